package com.mivoza.sandboxzombies;

import com.mivoza.sandboxzombies.units.MortalUnit;

/**
 * An infection carried by a unit: after its duration it takes effect, once.
 */
public abstract class Infection {
	protected final MortalUnit host;
	private final float duration;
	private float time = 0;
	private boolean complete = false;

	public Infection(MortalUnit host, float duration) {
		this.host = host;
		this.duration = duration;
	}

	public void tick(float dt) {
		time += dt;
		if (!complete && time >= duration) {
			complete = true;
			onInfectionCompletion();
		}
	}

	abstract void onInfectionCompletion();
}
