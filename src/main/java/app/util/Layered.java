package app.util;

/** Something whose centre can be placed. */
public interface Layered<T> {
	/**
	 * Places the centre rather than a corner.
	 */
	void setX(float x);

	void setY(float y);
}
