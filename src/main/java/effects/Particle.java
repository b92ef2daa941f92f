/*
 * Moves one atlas mote in a straight line along rotation, spins its sprite separately, and fades
 * it linearly to transparent over 1.5 s. After that, isFinished is true.
 */
package effects;

import app.creature.StateContext;
import app.screen.Pane;
import app.screen.RenderContext;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import util.RandomUtil;
import util.Trig;

/** A small mote (dust, ember, scrap) that drifts along its rotation, spins and fades out. */
public class Particle implements VisualEffect {
    private static final float SPEED = 30f;
    private static final float MAX_LIFESPAN = 1.5f;

    /** Direction of the drift, radians. */
    public float rotation;
    private float x, y;
    private float spin;
    private final float spinSpeed;
    private final Pane<Object> sprite;
    private float lifespan = MAX_LIFESPAN;

    public Particle(float x, float y, TextureAtlas atlas) {
        this(x, y, atlas, 1f);
    }

    public Particle(float x, float y, StateContext context, float scale) {
        this(x, y, context.getAtlas(), scale);
    }

    private Particle(float x, float y, TextureAtlas atlas, float scale) {
        this.x = x;
        this.y = y;
        AtlasRegion region = atlas.findRegions("effects/particle").random();
        // The size is the region's pixel size times scale; the atlas-only constructor passes 1.
        sprite = new Pane<>(region, region.getRegionWidth() * scale, region.getRegionHeight() * scale);
        rotation = RandomUtil.nextAngle();
        spin = RandomUtil.nextAngle();
        spinSpeed = 0.31415927f + RandomUtil.nextFloat() * 2.8274333f;
    }

    @Override
    public void update(float delta, boolean paused) {
        if (paused) return;
        // Alpha is set before lifespan drops, from the fraction that remains: with 0.75 s left it
        // is 0.75 / 1.5 = 0.5. The clamp holds it at 0 on a late frame.
        sprite.batch.setAlpha(Math.max(lifespan, 0) / MAX_LIFESPAN);
        // rotation is read on every update, so a caller that sets it after construction changes
        // the drift direction.
        x += Trig.cos(rotation) * SPEED * delta;
        y += Trig.sin(rotation) * SPEED * delta;
        spin += spinSpeed * delta;
        lifespan -= delta;
    }

    @Override
    public boolean isFinished() {
        return lifespan <= 0;
    }

    @Override
    public void draw(RenderContext context) {
        sprite.setPosition(x, y);
        // The sprite turns by spin, not by rotation, so the mote's spin does not bend its path.
        sprite.setRotation(spin);
        sprite.draw(context);
    }
}
