/*
 * Fog tile drawn only through FogWisp effects; draw itself paints nothing. The constructor creates
 * ten wisps, each advanced by a random time of up to 1.5 so they start out of step. onTick adds a
 * new wisp every 0.9 time units. The tile blocks units only in RenderMode.REGULAR.
 */
package terrain;

import app.creature.StateContext;
import app.screen.RenderContext;
import effects.FogWisp;
import engine.entity.RenderMode;
import util.RandomUtil;

public class Fog extends Terrain {
    private float fogTimer;

    public Fog(int i, int i2, StateContext stateContext) {
        super(i, i2, Terrain.Height.AURA, TerrainType.FOG, stateContext);
        this.fogTimer = 0.0f;
        for (int i3 = 0; i3 < 10; i3++) {
            FogWisp fogWisp = new FogWisp(this, getCenter(), stateContext.getAtlas());
            fogWisp.update(RandomUtil.nextFloat() * 1.5f, false);
            this.level.addEffect(fogWisp, true);
        }
    }

    @Override
    public void draw(RenderContext renderContext) {
    }

    @Override
    public boolean blocksUnit(RenderMode renderMode) {
        return renderMode == RenderMode.REGULAR;
    }

    @Override
    public void onTick(float f, boolean z) {
        float f2 = this.fogTimer - f;
        this.fogTimer = f2;
        if (f2 <= 0.0f) {
            this.level.addEffect(new FogWisp(this, getCenter(), this.context.getAtlas()), true);
            // fogTimer starts at 0, so the first tick already spawns a wisp before the 0.9
            // interval begins.
            this.fogTimer = 0.9f;
        }
    }
}
