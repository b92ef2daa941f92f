/*
 * startAbility restarts the 10-unit timer and builds the injection sprite, tinted by getSprite.
 * update spins it about 1.88 radians per second. onEvent draws it body.getYOffset() units ahead of
 * the owner, 12 times owner radius over 10 wide.
 */
package abilities;

import app.screen.Pane;
import app.screen.RenderContext;
import engine.entity.Power;
import util.RandomUtil;
import util.Trig;
import com.badlogic.gdx.graphics.Color;

/**
 * InfectionAbility2 shows an injection sprite on its owner and, once its timer runs out,
 * removes itself and calls onExpire.
 */
public abstract class InfectionAbility2 extends Power {

    Pane<Object> injectSprite;
    private float angle;
    private float timer = 10f;

    @Override
    public void startAbility() {
        super.startAbility();
        injectSprite = new Pane<>(owner.context.getAtlas().findRegion("effects/projectiles/injection"));
        injectSprite.setColor(getSprite());
        // Provisional size only; onEvent resizes the sprite every frame from the owner's radius.
        injectSprite.batch.setSize(12, 12 * injectSprite.batch.getHeight() / injectSprite.batch.getWidth());
        injectSprite.batch.setOriginCenter();

        angle = RandomUtil.nextAngle();
        timer = 10f;
    }

    @Override
    public void onEvent(RenderContext ctx) {
        float distance = owner.body.getYOffset();
        float influenceSpriteX = (owner.x + Trig.cos(owner.angle) * distance);
        float influenceSpriteY = (owner.y + Trig.sin(owner.angle) * distance);

        // Height keeps the texture's aspect ratio, so an owner of radius 20 gets a width of 24.
        float size = owner.getRadius()/10;
        injectSprite.batch.setSize(12 * size, 12 * size * injectSprite.batch.getHeight() / injectSprite.batch.getWidth());
        injectSprite.batch.setOriginCenter();
        injectSprite.setPosition(influenceSpriteX, influenceSpriteY);
        injectSprite.setRotation(angle);
        injectSprite.setAlpha(owner.speedMultiplier);
        injectSprite.draw(ctx);
    }

    @Override
    public void update(float dt) {
        angle += 1.8849558f * dt;
        if (angle >= 2 * (float) Math.PI)
            angle %= 2 * (float) Math.PI;
    }

    @Override
    public void onPassive(float dt) {
        // The timer > 0 guard makes expiry fire once. With 0.01 left and dt 0.016 the timer drops
        // to -0.006 and expires, and later ticks skip the block.
        if (timer > 0 && (timer -= dt) <= 0) {
            owner.motors.remove(getSlot());
            onExpire();
        }
    }

    abstract Color getSprite();

    abstract void onExpire();
}
