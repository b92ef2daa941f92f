package app.screen;

import app.util.Containing;
import app.util.Hittable;
import app.util.Layered;

public interface Scene<T> extends Drawable, Layered<T>, Hittable<T>, Containing<T> {

}
