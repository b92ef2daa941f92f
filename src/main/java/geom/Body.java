package geom;

/**
 * The camera's body: where it looks in the level and how far it is zoomed.
 */
public class Body {

	public Vec2<Object> position = new Vec2<>(0, 0);
	public float zoom = 1f;
	public float defaultZoom = 1f;
	public float minZoom;
	public float maxZoom;

	/** A plain body stays where it is put; {@code MomentumBody} moves. */
	public void update(float delta, boolean restricted) {
	}

	@Override
	public String toString() {
		return "Position: " + position + " Zoom: " + zoom;
	}
}
