/*
 * Drives one fading puff sprite for a Fog tile. The constructor places it behind the given point
 * along a random heading and fixes a drift velocity. update fades, moves and spins it. isFinished
 * ends it when its lifespan runs out or the fog is no longer alive.
 */
package effects;

import app.screen.Pane;
import app.screen.RenderContext;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import geom.Vec2;
import terrain.Fog;
import util.RandomUtil;
import util.Trig;
import com.badlogic.gdx.math.MathUtils;

/** A wisp of a fog tile: drifts slowly, fades in and out, and goes when its tile is gone. */
public class FogWisp implements VisualEffect {
    private static final float MAX_LIFESPAN = 10f;
    private static final float SPEED = 4f;
    private static final float ROT_SPEED = 0.5f;

    private final Fog fog;
    private final Pane<Object> puff;
    private float x, y;
    private float rotation;
    private final float dirX, dirY;
    private final float maxLifespan;
    private float lifespan;

    public FogWisp(Fog fog, Vec2<Object> pos, TextureAtlas atlas) {
        this.fog = fog;
        rotation = RandomUtil.nextAngle();
        float back = 20f * (RandomUtil.nextFloat() * 0.7f + 0.7f);
        x = pos.x - Trig.cos(rotation) * back;
        y = pos.y - Trig.sin(rotation) * back;
        // The heading is jittered after the start point is chosen, and the drift is fixed from the
        // new heading. Later spin changes only how the sprite is drawn.
        rotation += RandomUtil.nextSignedFloat() * 0.62831855f;
        dirX = Trig.cos(rotation) * SPEED;
        dirY = Trig.sin(rotation) * SPEED;
        maxLifespan = MAX_LIFESPAN + RandomUtil.nextSignedFloat();
        lifespan = maxLifespan;
        puff = new Pane<>(atlas.findRegions("effects/puff").random(), 27.5f, 27.5f);
        // Alpha starts at 0, so the puff never shows at full opacity before its first update.
        puff.batch.setAlpha(0);
    }

    @Override
    public void update(float delta, boolean paused) {
        if (paused) return;
        lifespan -= delta;
        // The fade follows a sine over the lifespan: 0 at the start, 1 halfway and 0 at the end.
        // With a max of 10 and 5 left, this gives sin(PI / 2) = 1.
        puff.batch.setAlpha(Trig.sin(MathUtils.PI * Math.max(lifespan, 0) / maxLifespan));
        x += dirX * delta;
        y += dirY * delta;
        rotation += ROT_SPEED * delta;
    }

    @Override
    public boolean isFinished() {
        return lifespan <= 0 || !fog.isAlive();
    }

    @Override
    public void draw(RenderContext context) {
        puff.setPosition(x, y);
        puff.setRotation(rotation);
        puff.draw(context);
    }
}
