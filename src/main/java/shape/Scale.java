/*
 * Shape element holding separate x and y scale factors.
 */
package shape;

public class Scale extends Element {

	public float scaleX;
	public float scaleY;
	
	public Scale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}
}
