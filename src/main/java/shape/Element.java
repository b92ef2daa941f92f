/*
 * Base of all shape elements; every element starts disabled.
 */
package shape;

public abstract class Element {
	
	public boolean enabled = false;
}
