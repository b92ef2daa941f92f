package com.mivoza.sandboxzombies;

import com.mivoza.elliotutil.E_Math;

/**
 * A shove applied to a unit: it moves the unit along angle, with a force that fades out over the duration.
 */
public class Push {
	public final float angle;
	public float force;
	private final float startForce;
	private final float duration;
	private float timeLeft;

	public Push(float angle, float force, float duration) {
		this.angle = angle;
		this.force = force;
		this.startForce = force;
		this.duration = duration;
		this.timeLeft = duration;
	}

	/**
	 * @return true once the push has run out
	 */
	public boolean tick(float dt) {
		timeLeft -= dt;
		if (timeLeft <= 0) {
			force = 0;
			return true;
		}
		force = startForce * E_Math.easeIn(2, timeLeft / duration);
		return false;
	}
}
