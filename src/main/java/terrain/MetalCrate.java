/*
 * Switchable crate with two sprites, on and off, each created the first time createSprite runs and
 * reused afterwards. createSprite returns one of them according to active4.
 */
package terrain;

import app.creature.StateContext;
import app.screen.Pane;
import app.screen.Sized;
import util.RandomUtil;

public class MetalCrate extends SwitchableTile {
    Pane<Object> offSprite;
    Pane<Object> onSprite;

    public MetalCrate(int i, int i2, StateContext stateContext) {
        super(i, i2, Terrain.Height.TALL, TerrainType.METAL_CRATE, stateContext);
    }

    @Override
    protected Sized<Object> createSprite() {
        if (this.onSprite == null) {
            this.onSprite = new Pane<>(this.context.getTexture("terrain/metal_crate_on"));
        }
        if (this.offSprite == null) {
            this.offSprite = new Pane<>(this.context.getTexture("terrain/metal_crate_off"));
        }
        return this.active4 ? this.onSprite : this.offSprite;
    }

    @Override
    public void refresh() {
        initSprite();
    }

    @Override
    public boolean isInteractive() {
        // A fresh random roll on every call, so the crate reports itself interactive about 85% of
        // the time.
        return RandomUtil.nextFloat() > 0.15f;
    }
}
