/*
 * Block that both receives and passes on power. When enabled, it forwards enable to each active
 * PowerInflow among its four grid neighbours, so power spreads tile by tile through a chain of
 * connectors. It starts disabled, and disable clears only its own flag without spreading.
 */
package com.mivoza.sandboxzombies.terrain;

import com.mivoza.elliotutil.StandardRenderable;
import com.mivoza.sandboxzombies.Level;

public abstract class PowerConnector extends Terrain implements PowerProvider, PowerInflow {

    protected boolean enabled;

    public PowerConnector(int x, int y, Palpability palp, StandardRenderable drawable, TerrainType type, Level level) {
        super(x, y, palp, drawable, type, level);
        enabled = false;
    }

    public PowerConnector(int x, int y, Palpability palp, TerrainType type, Level level) {
        super(x, y, palp, type, level);
        enabled = false;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void disable() {
        enabled = false;
        setDrawable();
    }

    @Override
    public void enable() {
        // This guard ends the spread: a neighbour that calls back into a connector that is already
        // enabled returns at once, so loops of connectors terminate.
        if(!enabled) {
            enabled = true;
            causeUpdate(gridX + 1, gridY);
            causeUpdate(gridX - 1, gridY);
            causeUpdate(gridX, gridY + 1);
            causeUpdate(gridX, gridY - 1);
            setDrawable();
        }
    }

    private void causeUpdate(int x, int y) {
        Terrain t = level.getTerrain(x, y);
        // Inactive neighbours are skipped, and empty cells or non-PowerInflow blocks fail the
        // check.
        if(t instanceof PowerInflow && t.isActive()) {
            ((PowerInflow) t).enable();
        }
    }

    public void deactivate() {
        super.deactivate();
    }
}
