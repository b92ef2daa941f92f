/*
 * Read-only numbers a rule can query: facing, distance, health and move limits, and the terrain at
 * a tile.
 */
package app.ai;

import engine.entity.Creature;

import terrain.Terrain;

public interface UnitStats {
    byte getFacing(Creature n);

    int getDistance(int dx, int dy);

    int getMaxHealth();

    int getMaxMoves();

    Terrain tileAt(int dx, int dy);
}
