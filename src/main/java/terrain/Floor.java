/*
 * A Wall subtype whose deactivate does nothing and which reports that it blocks paths for every
 * entity.
 */
package terrain;

import app.creature.StateContext;
import engine.entity.Entity;

public class Floor extends Wall {
    public Floor(int i, int i2, StateContext stateContext) {
        super(i, i2, stateContext);
    }

    @Override
    public void deactivate() {
    }

    @Override
    public boolean blocksPath(Entity entity) {
        return true;
    }
}
