package app.util;

/** The centre and size that HitTest reads. */
public interface Hittable<T> {
	/**
	 * Implementations report the centre, so a corner-based position must be shifted by half the
	 * size.
	 */
	float getX();

	float getY();

	float getWidth();

	float getHeight();
}
