/*
 * Names the two axes, horizontal and vertical.
 */
package geom;

public enum Orientation {
	HORIZONTAL, VERTICAL
}
