package shape;

/**
 * One-finger drag: where the pointer was and where it is now.
 */
public class Circle extends Element {
	public float previousX;
	public float previousY;
	public float x;
	public float y;
	public int button;

	public Circle(float previousX, float previousY, float x, float y, int button) {
		this.previousX = previousX;
		this.previousY = previousY;
		this.x = x;
		this.y = y;
		this.button = button;
	}

	/**
	 * Distance moved since the last drag event.
	 */
	public float getDelta() {
		return (float) Math.hypot(x - previousX, y - previousY);
	}
}
