package app.screen;

import app.util.Hittable;
import app.util.Layered;
import geom.HitTester;

/** Something drawn on screen that can be placed and hit. */
public interface Component<T> extends Drawable, Hittable<T>, Layered<T>, HitTester<T> {
	/** Components that don't turn ignore a rotation. */
	default void setRotation(float rotation) {
	}

	default float getRotation() {
		return 0;
	}

	/** Components that don't fade ignore an alpha. */
	default void setAlpha(float alpha) {
	}

	default float getAlpha() {
		return 1;
	}
}
