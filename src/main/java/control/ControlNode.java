package control;

import app.screen.Drawable;
import geom.HitTester;

/** A panel of the side control UI (the non-classic selection UI): drawn, hit, stepped and shown. */
public abstract class ControlNode implements Drawable, HitTester<Object> {
	/** Width of the panel, in inches. */
	public float width;

	public abstract void update(float delta);

	public abstract void show();
}
