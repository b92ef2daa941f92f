package com.mivoza.sandboxzombies.terrain;

/**
 * Marker interface for electric terrain.
 */
public interface ElectricTerrain {

}
