/*
 * Runs a small animated critter as a visual effect. update flips between two atlas frames, jitters
 * the heading and moves the critter at a speed fixed when it is built. Once it crosses the level's
 * inner border it is marked finished. draw shows the current frame at the current position and
 * rotation.
 */
package effects;

import app.creature.Level;
import app.screen.Pane;
import app.screen.RenderContext;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import util.MathUtil;
import util.RandomUtil;
import util.Trig;

/** A rat, cockroach or turtle that wanders across the level on two animation frames until it leaves it. */
public class Critter implements VisualEffect {
    private static final float FRAME_TIME = 0.4f;

    public enum Kind {
        RAT(4f, 42f, 126f, 42f, 10f),
        COCKROACH(7f, 21f, 84f, 17.25f, 9.75f),
        TURTLE(0.5f, 16.8f, 33.6f, 30f, 24f);

        /**
         * Per-kind turn rate, the range the critter's speed is drawn from, and the sprite width
         * and height.
         */
        final float rotSpeed, minSpeed, maxSpeed, width, height;

        Kind(float rotSpeed, float minSpeed, float maxSpeed, float width, float height) {
            this.rotSpeed = rotSpeed;
            this.minSpeed = minSpeed;
            this.maxSpeed = maxSpeed;
            this.width = width;
            this.height = height;
        }
    }

    private final Kind kind;
    private final Level level;
    private final float speed;
    private final Pane<Object> frame1, frame2;
    private float x, y;
    private float rotation;
    private float animation;
    private boolean firstFrame;
    private boolean wanderRight;
    private boolean active = true;

    public Critter(Kind kind, float x, float y, float angle, Level level) {
        this.kind = kind;
        this.level = level;
        this.x = x;
        this.y = y;
        this.rotation = angle;
        speed = kind.minSpeed + RandomUtil.nextFloat() * (kind.maxSpeed - kind.minSpeed);
        TextureAtlas atlas = level.levelState.getAtlas();
        // Regions are looked up by the lowercased kind name, at indices 0 and 1; for RAT the path
        // is effects/critters/rat.
        String path = "effects/critters/" + kind.name().toLowerCase();
        frame1 = new Pane<>(atlas.findRegion(path, 0), kind.width, kind.height);
        frame2 = new Pane<>(atlas.findRegion(path, 1), kind.width, kind.height);
    }

    @Override
    public void update(float delta, boolean paused) {
        if (paused) return;
        animation += delta;
        if (animation > FRAME_TIME) {
            firstFrame = !firstFrame;
            // Subtracting instead of zeroing keeps the overshoot, so frames swap every 0.4 s on
            // average at any frame rate.
            animation -= FRAME_TIME;
        }
        // Each update may flip the wobble side, so the path meanders both ways instead of curling
        // one way.
        if (RandomUtil.nextFloat() > 0.8f) wanderRight = !wanderRight;
        float wobble = 0.08f * RandomUtil.nextFloat() * (wanderRight ? 1 : -1);
        rotation = MathUtil.approach(rotation + wobble, rotation, kind.rotSpeed * delta);
        x += Trig.cos(rotation) * speed * delta;
        y += Trig.sin(rotation) * speed * delta;
        // The bounds run from 21 to (size - 0.5) * 42 on each axis; a level 20 wide gives a right
        // bound of 19.5 * 42 = 819. active is never set back to true, so a critter that leaves
        // stays finished.
        if (x < 21f || x > (level.getWidth() - 0.5f) * 42f || y < 21f || y > (level.getHeight() - 0.5f) * 42f)
            active = false;
    }

    @Override
    public boolean isFinished() {
        return !active;
    }

    @Override
    public void draw(RenderContext context) {
        Pane<Object> frame = firstFrame ? frame1 : frame2;
        frame.setPosition(x, y);
        frame.setRotation(rotation);
        frame.draw(context);
    }
}
