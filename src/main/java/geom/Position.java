package geom;

/** A point with a heading (radians), where a unit or a projectile starts. */
public class Position<T> extends Vec2<T> {

	public float angle;

	public Position(float x, float y) {
		super(x, y);
	}

	public Position(float x, float y, float angle) {
		super(x, y);
		this.angle = angle;
	}
}
