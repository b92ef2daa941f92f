/*
 * Abstract Terrain subtype with no state or behaviour of its own; each constructor forwards its
 * arguments unchanged to the matching Terrain constructor.
 */
package com.mivoza.sandboxzombies.terrain;

import com.mivoza.elliotutil.StandardRenderable;
import com.mivoza.sandboxzombies.Level;

public abstract class TerrainNode extends Terrain{

	

	public TerrainNode(int gridX, int gridY, Palpability p, StandardRenderable d, TerrainType terrainType, Level level) {
		super(gridX, gridY, p, d, terrainType, level);
	}

	public TerrainNode(int gridX, int gridY, Palpability p, TerrainType terrainType, Level level) {
		super(gridX, gridY, p, terrainType, level);
	}

}
