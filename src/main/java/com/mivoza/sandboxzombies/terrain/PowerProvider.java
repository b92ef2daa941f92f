package com.mivoza.sandboxzombies.terrain;

/**
 * A terrain block that provides power
 */
public interface PowerProvider extends ElectricTerrain {

    /**
     * Whether this block is currently supplying power to its neighbours.
     */
    public boolean isEnabled();

}
