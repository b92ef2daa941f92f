package app.creature;

import engine.entity.RenderMode;

/**
 * Tells whether a line of sight between two points is clear; the level is one.
 */
public interface SightChecker {
	boolean isPathClear(float x1, float y1, float x2, float y2, RenderMode mode);
}
