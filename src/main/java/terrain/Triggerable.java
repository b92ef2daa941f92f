/*
 * An Activatable that can also be pressed and released.
 */
package terrain;

public interface Triggerable extends Activatable {
	public void press();
	public void release();
}
