/*
 * Shape element holding a position.
 */
package shape;

public class Point extends Element {		
	public float posX;
	public float posY;

	public Point(float x, float y) {
		this.posX = x;
		this.posY = y;
	}
}
