package app.util;

/** Advanced once a frame by UiRoot (the screen manager's transitions). */
public interface Timed {
	/**
	 * Called with each frame's delta. Scale state by delta instead of counting calls.
	 */
	void tick(float delta);
}
