package app.screen;

import geom.HitTester;
import app.util.Hittable;
import app.util.Layered;

public interface Scene<T> extends Drawable, Layered<T>, Hittable<T>, HitTester<T> {

}
