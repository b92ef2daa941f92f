package app.screen;

import app.util.Hittable;
import app.util.Layered;
import geom.HitTester;

/** Something drawn on screen that can be placed and hit. */
public interface Component<T> extends Drawable, Hittable<T>, Layered<T>, HitTester<T> {
}
