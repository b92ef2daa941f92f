/*
 * Three spawn categories: none, unit or terrain.
 */
package com.mivoza.sandboxzombies;

public enum SpawnType {
    NONE, UNIT, TERRAIN;
}
