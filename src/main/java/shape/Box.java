/*
 * Shape element with a width, a height and an integer layer.
 */
package shape;

public class Box extends Element {		
	/**
	 * width/height
	 */
	public float width;
	public float height;
	
	public int layer;

	public Box(float width, float height, int layer) {
		this.width = width;
		this.height = height;
		this.layer = layer;
	}
}
