/*
 * Triggerable tile with an active2 flag. activate sets it and release clears it, each rebuilding
 * the sprite. press activates only when no orthogonal neighbour is Powered, so tiles next to a
 * powered device ignore direct presses.
 */
package terrain;

import app.creature.StateContext;
import app.screen.Sized;

public abstract class ToggleTile extends Terrain implements Triggerable {
    protected boolean active2;

    public ToggleTile(int i, int i2, Terrain.Height height, TerrainType terrainType, StateContext stateContext) {
        super(i, i2, height, terrainType, stateContext);
    }

    @Override
    public void activate() {
        this.active2 = true;
        initSprite();
    }

    @Override
    public void press() {
        if ((this.level.getTile(this.tileX, this.tileY + 1) instanceof Powered) || (this.level.getTile(this.tileX, this.tileY - 1) instanceof Powered) || (this.level.getTile(this.tileX + 1, this.tileY) instanceof Powered) || (this.level.getTile(this.tileX - 1, this.tileY) instanceof Powered)) {
            return;
        }
        activate();
    }

    @Override
    public void release() {
        this.active2 = false;
        initSprite();
    }

    /**
     * This constructor also takes an initial sprite for Terrain; Door uses it with a new Group.
     */
    public ToggleTile(int i, int i2, Terrain.Height height, Sized<Object> sized, TerrainType terrainType, StateContext stateContext) {
        super(i, i2, height, sized, terrainType, stateContext);
    }
}
