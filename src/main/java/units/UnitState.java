package units;

import app.creature.LevelScreen;

/**
 * State of the power-wiring tool held by the placement template (SpanData.unit); the POWER tool of the
 * tool bar drags and ticks it.
 */
public interface UnitState {
	boolean isActive();

	boolean connectPower(float startX, float startY, float endX, float endY, LevelScreen screen);

	void updatePower(float delta, boolean paused, LevelScreen screen);
}
