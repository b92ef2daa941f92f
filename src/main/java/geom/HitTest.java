package geom;

import app.util.Hittable;

/** Hit tests against rectangles given by their centre and size. */
public final class HitTest {

	private HitTest() {
	}

	/** Whether (x, y) lies in the rectangle centred on the position's (x, y) with the size's width and height. */
	public static boolean contains(float x, float y, Hittable<?> position, Hittable<?> size) {
		return inRect(x, y, position.getX(), position.getY(), size.getWidth(), size.getHeight());
	}

	/** Whether (x, y) lies in the rectangle of the given centre and size. */
	public static boolean inRect(float x, float y, float centerX, float centerY, float width, float height) {
		// Edges count as inside. Example: centre (10, 10) with size 4 by 6 holds (12, 13) but not
		// (12.1, 10).
		return Math.abs(x - centerX) <= width / 2f && Math.abs(y - centerY) <= height / 2f;
	}
}
