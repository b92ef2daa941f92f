package geom;

/**
 * An area that can tell whether a point lies inside it.
 */
public interface Bounds<T> {
	boolean isInBounds(float x, float y);
}
