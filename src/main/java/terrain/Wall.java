/*
 * A tile built TALL with no sprite, so draw shows nothing and non-ghost movement is blocked.
 */
package terrain;

import app.creature.StateContext;
import app.screen.Sized;

public class Wall extends Terrain {
    public Wall(int tileX, int tileY, StateContext screenState) {
        super(tileX, tileY, Height.TALL, null, TerrainType.WALL, screenState);
    }

    @Override protected Sized<Object> createSprite() { return null; }
}
