/*
 * Animates a thrown-off sprite until it lands. The constructor picks a random launch heading,
 * speed, spin, flight time and darker tint. update moves it while it is in flight, and draw
 * detects the landing and hands the sprite to level.hud, after which isFinished reports true.
 */
package effects;

import app.creature.Level;
import app.screen.Pane;
import app.screen.RenderContext;
import com.badlogic.gdx.graphics.Color;
import util.RandomUtil;
import util.Trig;
import com.badlogic.gdx.math.MathUtils;

/**
 * A piece thrown off to the side (a spent casing, a splinter, a shard, a scrap of a corpse): it flies,
 * spins and slows, then lands and is baked into the level's ground layer (level.hud).
 */
public class Casing implements VisualEffect {
    private final Pane<Object> sprite;
    private final Level level;
    private float x, y;
    private float rotation;
    private final float velocityX, velocityY;
    private final float rotSpeed;
    private float life;
    private boolean landed = false;

    @SuppressWarnings("unchecked")
    public Casing(float x, float y, float angle, Pane<?> sprite, Level level) {
        this.sprite = (Pane<Object>) sprite;
        this.level = level;
        this.x = x;
        this.y = y;
        // Launches a quarter turn back from angle, plus a random offset of up to 1.0471976 radians
        // either way.
        rotation = angle - MathUtils.HALF_PI - RandomUtil.nextSignedFloat() * 1.0471976f;
        float speed = 15f + RandomUtil.nextFloat() * 85f;
        velocityX = Trig.cos(rotation) * speed;
        velocityY = Trig.sin(rotation) * speed;
        rotSpeed = 0.01f + RandomUtil.nextFloat() * 0.49f;
        life = 0.1f + RandomUtil.nextFloat() * 0.65f;
        Color color = this.sprite.getColor().cpy();
        float shade = RandomUtil.nextFloat() * 0.4f;
        // Darkens all three colour channels by the same random amount, up to 0.4, and keeps alpha
        // as it is.
        this.sprite.batch.setColor(color.r - shade, color.g - shade, color.b - shade, color.a);
    }

    @Override
    public void update(float delta, boolean paused) {
        if (paused || landed) return;
        life -= delta;
        x += velocityX * delta;
        y += velocityY * delta;
        rotation += rotSpeed * delta;
    }

    @Override
    public boolean isFinished() {
        return landed;
    }

    @Override
    public void draw(RenderContext context) {
        sprite.setPosition(x, y);
        sprite.setRotation(rotation);
        // Landing is decided in draw, not in update, so a casing that is never drawn never lands
        // or finishes. On the landing frame the sprite is passed to level.hud instead of being
        // drawn here.
        if (life <= 0 && !landed) {
            level.hud.addSprite(sprite);
            landed = true;
            return;
        }
        sprite.draw(context);
    }
}
