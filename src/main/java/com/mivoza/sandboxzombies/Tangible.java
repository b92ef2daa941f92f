package com.mivoza.sandboxzombies;

import com.mivoza.elliotutil.E_Renderable;

public abstract class Tangible implements E_Renderable {
	
	/**
	 * Every tangible starts active; deactivate and reactivate only set this flag, so repeating
	 * either has no further effect.
	 */
	private boolean active;
	
	public final Level level;
	
	public Tangible (Level _level) {
		active = true;
		level = _level;
	}
	
	public boolean isActive () {return active;}
	
	public void deactivate () {
		active = false;
	}
	
	public void reactivate () {
		active = true;
	}
	
	/**
	 * Simulate a variable amount of time
	 * @param dt the time elapsed since the last simulation step
	 */
	protected abstract void simulate (float dt);
}
