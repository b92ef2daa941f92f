/*
 * Pairs the game screen with a level and offers texture atlas lookups through the screen's core.
 */
package app.creature;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

public class StateContext {
    public final GameScreen screen;
    /**
     * Not final, so the level can be swapped after construction.
     */
    public Level state;

    public StateContext(GameScreen screen, Level state) {
        this.screen = screen;
        this.state = state;
    }

    public AtlasRegion getTexture(String s) {
        // libGDX returns null when no region has this name.
        return getAtlas().findRegion(s);
    }

    public Array<AtlasRegion> getSprites(String path) {
        return getAtlas().findRegions(path);
    }

    public TextureAtlas getAtlas() {
        return screen.getCore().getAtlas();
    }

    public String toString() {
        return "Context with State: " + screen + " Level: " + state;
    }
}
