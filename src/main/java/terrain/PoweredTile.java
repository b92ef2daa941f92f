/*
 * Base for tiles with an on/off power state read through isPowered. Switching on calls activate on
 * each Activatable tile directly east, west, south or north. Switching off, or deactivate, makes
 * the level rebuild its grid.
 */
package terrain;

import app.creature.StateContext;

public abstract class PoweredTile extends Terrain implements Powered {
	private boolean active;
	public PoweredTile(int x, int y, Terrain.Height height, TerrainType eType,
			StateContext context) {
		super(x, y, height, eType, context);
		active = false;
	}
	private void notifyAt(int x, int y) {
		Terrain adjacent = level.getTile(x, y);
		if (adjacent instanceof Activatable) {
			((Activatable)adjacent).activate();
		}
	}
	
	public void notifyNeighbours() {
		if (active) {
			notifyAt(tileX + 1, tileY);
			notifyAt(tileX - 1, tileY);
			notifyAt(tileX, tileY + 1);
			notifyAt(tileX, tileY - 1);
		}
	}
	/* Turning on notifies the neighbours, turning off triggers a grid rebuild */
	protected void setActive(boolean active) {
		// Setting the current state again does nothing, so repeated calls neither re-activate
		// neighbours nor rebuild the grid.
		if (this.active == active)
			return;

		this.active = active;
		if (active) 
			notifyNeighbours();
		else
			level.rebuildGrid();
	}
	@Override
	public final boolean isPowered() { return active; }

	@Override
	public void deactivate() {
		super.deactivate();
		level.rebuildGrid();
	}
}
