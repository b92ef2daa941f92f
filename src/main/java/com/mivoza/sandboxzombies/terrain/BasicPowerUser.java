package com.mivoza.sandboxzombies.terrain;

import com.mivoza.elliotutil.StandardRenderable;
import com.mivoza.sandboxzombies.Level;

public abstract class BasicPowerUser extends Terrain implements PowerUser {
	protected boolean on;
	
	public BasicPowerUser(int r, int c, Terrain.Palpability palp, StandardRenderable drawable, TerrainType type, Level lev) {
		super(r, c, palp, drawable, type, lev);
	}

	public BasicPowerUser(int r, int c, Terrain.Palpability palp, TerrainType type,  Level lev) {
		super(r, c, palp, type, lev);
	}

	@Override
	public void enable() {
		on = true;
		setDrawable();
	}

	@Override
	public void disable() {
		on = false;
		setDrawable();
	}
	
	@Override
	public void checkIndependence() {
		// With no PowerProvider in any of the four orthogonal neighbours, the user turns itself
		// on. Otherwise on is left unchanged.
		if (!(level.getTerrain(this.gridX, this.gridY+1) instanceof PowerProvider) &&
				!(level.getTerrain(this.gridX, this.gridY-1) instanceof PowerProvider) &&
				!(level.getTerrain(this.gridX+1, this.gridY) instanceof PowerProvider) &&
				!(level.getTerrain(this.gridX-1, this.gridY) instanceof PowerProvider)) {
			this.enable();
		}
	}
}
