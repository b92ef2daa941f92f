package scene;

import app.util.Hittable;
import app.util.Layered;
import geom.Vec2;

/** A widget placed by the centre it keeps in {@link #position}. */
public abstract class Widget<T> implements Hittable<T>, Layered<T> {
	public Vec2<T> position = new Vec2<>();

	@Override
	public float getX() {
		return position.x;
	}

	@Override
	public float getY() {
		return position.y;
	}

	@Override
	public void setX(float x) {
		position.x = x;
	}

	@Override
	public void setY(float y) {
		position.y = y;
	}
}
