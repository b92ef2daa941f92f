package com.mivoza.sandboxzombies.terrain;

/**
 * The interface for a terrain block that can be powered.
 */
public interface PowerInflow extends ElectricTerrain {

    /**
     * Called by an adjacent provider when power reaches this block.
     */
    public void enable();

}
