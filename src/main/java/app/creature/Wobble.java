package app.creature;

/**
 * A knock-back push on a unit: it moves the unit along angle, at speed (px/s) fading to zero over its duration.
 */
public class Wobble {
	public final float angle;
	public float speed;
	private float remaining;

	public Wobble(float angle, float speed, float duration) {
		this.angle = angle;
		this.speed = speed;
		this.remaining = duration;
	}

	/** Counts the push down and fades its speed; true once it is over. */
	public boolean tick(float dt) {
		if (dt >= remaining) {
			remaining = 0;
			return true;
		}
		speed -= speed * dt / remaining;
		remaining -= dt;
		return false;
	}
}
