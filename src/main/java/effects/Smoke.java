/*
 * Sets up a drifting puff of smoke. Each puff takes a random starting rotation, and that angle
 * also fixes its drift direction. While not paused, update moves the puff at SPEED, spins it at
 * ROT_SPEED and fades its alpha to zero over MAX_LIFESPAN, and draw places the pane at the current
 * position and rotation. Once the lifespan runs out, isFinished reports true.
 */
package effects;

import app.creature.StateContext;
import app.screen.Pane;
import app.screen.RenderContext;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import geom.Vec2;
import util.RandomUtil;

/** A puff of smoke that drifts along its velocity, turns and fades out within a second. */
public class Smoke implements VisualEffect {
    public static final Color BLUE = new Color(0.2f, 0.5f, 0.55f, 1f);
    public static final Color ORANGE = new Color(0.93f, 0.63f, 0.28f, 1f);

    private static final float SPEED = 25f;
    private static final float ROT_SPEED = 5f;
    private static final float MAX_LIFESPAN = 1f;

    public enum SmokeColor {
        GREY, ORANGE, BLUE
    }

    /** Direction of the drift (unit length); the puff moves at SPEED along it. */
    public Vec2<Object> velocity;
    private float x, y;
    private float rotation;
    private final Pane<Object> puff;
    private float lifespan = MAX_LIFESPAN;

    public Smoke(float x, float y, SmokeColor color, TextureAtlas atlas) {
        this(x, y, 1f, atlas);
        // GREY keeps the pane's own colour from the atlas region, and the other two values tint
        // it.
        if (color != SmokeColor.GREY)
            puff.setColor(color == SmokeColor.ORANGE ? ORANGE : BLUE);
    }

    public Smoke(float x, float y, float scale, TextureAtlas atlas) {
        this.x = x;
        this.y = y;
        rotation = RandomUtil.nextAngle();
        // The direction comes from the random starting angle, so the puff drifts the way it first
        // faced; the later spin in update never changes it.
        velocity = Vec2.polar(rotation, 1f);
        puff = new Pane<>(atlas.findRegions("effects/puff").random(), 22f * scale, 22f * scale);
    }

    public Smoke(float x, float y, StateContext context, float scale) {
        this(x, y, scale, context.getAtlas());
    }

    @Override
    public void update(float delta, boolean paused) {
        if (paused) return;
        // Alpha is the fraction of life left, e.g. 0.25 s remaining gives 0.25; Math.max keeps it
        // from going negative.
        puff.batch.setAlpha(Math.max(lifespan, 0) / MAX_LIFESPAN);
        x += velocity.x * SPEED * delta;
        y += velocity.y * SPEED * delta;
        rotation += ROT_SPEED * delta;
        lifespan -= delta;
    }

    @Override
    public boolean isFinished() {
        return lifespan <= 0;
    }

    @Override
    public void draw(RenderContext context) {
        puff.setPosition(x, y);
        puff.setRotation(rotation);
        puff.draw(context);
    }
}
