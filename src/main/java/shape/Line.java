package shape;

/**
 * Two-finger pinch: the current positions of both pointers.
 */
public class Line extends Element {
	public float startX;
	public float startY;
	public float endX;
	public float endY;

	public Line(float previousX1, float previousY1, float x1, float y1,
			float previousX2, float previousY2, float x2, float y2) {
		this.startX = x1;
		this.startY = y1;
		this.endX = x2;
		this.endY = y2;
	}
}
