/*
 * Powers a tile when activated and spreads that activation to its four orthogonal neighbours,
 * which flood-fills connected Activatable tiles; the sprite is refreshed after each change.
 */
package terrain;

import app.creature.ScreenComponent;
import app.creature.StateContext;

public abstract class SwitchableTile extends Terrain implements Powered, Activatable {
    protected boolean active4;

    public SwitchableTile(int i, int i2, Terrain.Height height, TerrainType terrainType, StateContext stateContext) {
        super(i, i2, height, terrainType, stateContext);
    }

    private void activateNeighbor(int i, int i2) {
        ScreenComponent tile = this.level.getTile(i, i2);
        // Neighbours are skipped unless they are Activatable and alive.
        if ((tile instanceof Activatable) && tile.isAlive()) {
            ((Activatable) tile).activate();
        }
    }

    @Override
    public boolean isPowered() {
        return this.active4;
    }

    @Override
    public void activate() {
        // This early return ends the spread, since two adjacent tiles would otherwise activate
        // each other endlessly.
        if (this.active4) {
            return;
        }
        this.active4 = true;
        activateNeighbor(this.tileX + 1, this.tileY);
        activateNeighbor(this.tileX - 1, this.tileY);
        activateNeighbor(this.tileX, this.tileY + 1);
        activateNeighbor(this.tileX, this.tileY - 1);
        initSprite();
    }

    /**
     * Clears only this tile and does not reach its neighbours.
     */
    public void deactivate2() {
        this.active4 = false;
        initSprite();
    }

    @Override
    public void deactivate() {
        super.deactivate();
    }
}
