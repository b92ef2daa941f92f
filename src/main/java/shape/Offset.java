/*
 * Shape element holding a displacement of dx and dy.
 */
package shape;

public class Offset extends Element {	
	public float dx;
	public float dy;
	
	public Offset(float dx, float dy) {
		this.dx = dx;
		this.dy = dy;
	}
}
