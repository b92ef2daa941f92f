/*
 * Four compass directions with no fields or methods.
 */
package geom;

public enum Direction {
	EAST, WEST, NORTH, SOUTH
}
