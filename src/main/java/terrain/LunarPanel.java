/*
 * Power source that is on only at night. The constructor starts or stops it from the level
 * controller's day state, and onTick compares that state with isPowered. On a change it calls
 * setActive and initSprite, which switches between the on and off textures.
 */
package terrain;

import app.creature.Lifecycle;
import app.creature.StateContext;
import app.screen.Pane;
import app.screen.Sized;

public class LunarPanel extends PoweredTile implements Lifecycle {
    public LunarPanel(int i, int i2, StateContext stateContext) {
        super(i, i2, Terrain.Height.GROUND, TerrainType.LUNAR_PANEL, stateContext);
        if (this.level.controller.isDay()) {
            stop();
        } else {
            start();
        }
    }

    @Override
    protected Sized<Object> createSprite() {
        return new Pane(this.context.getTexture(isPowered() ? "terrain/lunar_panel_on" : "terrain/lunar_panel_off"));
    }

    @Override
    public void start() {
        setActive(true);
        initSprite();
    }

    @Override
    public void stop() {
        setActive(false);
        initSprite();
    }

    @Override
    public void onTick(float f, boolean z) {
        boolean z2 = !this.level.controller.isDay();
        // The sprite is rebuilt only when the state changes, not on every tick.
        if (z2 != isPowered()) {
            setActive(z2);
            initSprite();
        }
    }
}
