package com.mivoza.sandboxzombies.terrain;

import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;

public class EdgeCrate extends ToughCrate {

	public EdgeCrate(int r, int c, Level level) {
		super(r, c, level);
	}

	/**
	 * An edge crate ignores deactivation and collides with every mobile.
	 */
	@Override
	public void deactivate() {}
	
	@Override
	public boolean canCollide(Mobile mob) {
		return true;
	}
}
