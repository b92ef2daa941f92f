package geom;

/** Anything that can tell whether a point lies on it. */
public interface HitTester<T> {
	boolean contains(float x, float y);
}
