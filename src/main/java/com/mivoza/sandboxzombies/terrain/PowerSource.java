/*
 * Base for blocks that generate power. Subclasses switch it through setEnabled. Switching on
 * pushes enable into the four grid neighbours via flash, while switching off or deactivating calls
 * level.flashPower() instead of touching neighbours.
 */
package com.mivoza.sandboxzombies.terrain;

import com.mivoza.elliotutil.StandardRenderable;
import com.mivoza.sandboxzombies.Level;

public abstract class PowerSource extends Terrain implements PowerProvider {

    /**
     * Private, so subclasses must go through setEnabled and its neighbour updates.
     */
    private boolean enabled;

    public PowerSource(int x, int y, Palpability palp, StandardRenderable drawable, TerrainType type, Level level) {
        super(x, y, palp, drawable, type, level);
        enabled = false;
    }

    public PowerSource(int x, int y, Palpability palp, TerrainType type, Level level) {
        super(x, y, palp, type, level);
        enabled = false;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    protected void setEnabled(boolean toEnable) {
        // Repeated calls with the same value do nothing, so no extra flashes occur.
        if(enabled != toEnable) {
            enabled = toEnable;
            if (enabled) {
                flash();
            } else {
                level.flashPower();
            }
        }
    }

    public void flash() {
        // Does nothing while the source is off.
        if(enabled) {
            enableAdjacent(gridX + 1, gridY);
            enableAdjacent(gridX - 1, gridY);
            enableAdjacent(gridX, gridY + 1);
            enableAdjacent(gridX, gridY - 1);
        }
    }

    private void enableAdjacent(int x, int y) {
        Terrain t = level.getTerrain(x, y);
        // Any PowerInflow neighbour is enabled with no isActive check; empty cells fail
        // instanceof.
        if(t instanceof PowerInflow) {
            ((PowerInflow) t).enable();
        }
    }

    public void deactivate() {
        super.deactivate();
        level.flashPower();
    }

}
