/*
 * A heal sparkle placed 7 times RandomUtil.nextSignedFloat off the given point on each axis, which
 * rises 20 px per second and fades out over 0.8 s; update does nothing while paused, and draw
 * moves the sprite to the current position each frame.
 */
package effects;

import app.screen.Pane;
import app.screen.RenderContext;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import util.RandomUtil;

/** The sparkle of a heal: rises from the healed unit and fades out. */
public class Dust implements VisualEffect {
    private static final float SPEED = 20f;
    private static final float MAX_LIFESPAN = 0.8f;

    private final float x;
    private float y;
    private final Pane<Object> sprite;
    private float lifespan = MAX_LIFESPAN;

    public Dust(float x, float y, TextureAtlas atlas) {
        this.x = x + RandomUtil.nextSignedFloat() * 7f;
        this.y = y + RandomUtil.nextSignedFloat() * 7f;
        sprite = new Pane<>(atlas.findRegion("effects/heal_effect"));
    }

    @Override
    public void update(float delta, boolean paused) {
        if (paused) return;
        // Alpha is lifespan over 0.8, clamped at zero: with 0.4 s left it is 0.5.
        sprite.batch.setAlpha(Math.max(lifespan, 0) / MAX_LIFESPAN);
        y += SPEED * delta;
        lifespan -= delta;
    }

    @Override
    public boolean isFinished() {
        return lifespan <= 0;
    }

    @Override
    public void draw(RenderContext context) {
        sprite.setPosition(x, y);
        sprite.draw(context);
    }
}
