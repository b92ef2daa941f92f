/*
 * Fires a stream of projectiles from its owner while active is true, paced by a cooldown that
 * onPassive lowers by dt each tick. Subclasses choose the projectile, range and AI action type.
 * reset only clears active, so any leftover cooldown carries over.
 */
package abilities;

import engine.entity.Power;
import app.ai.AiController;
import projectile.Projectile;
import geom.Position;
import util.Trig;
import util.RandomUtil;

public abstract class BreathAbility extends Power
{
    public boolean active;
    protected float cooldown;

    protected final float cooldownRate;
    protected final float aimSpread;


    public BreathAbility(float cooldownRate, float aimSpread) {
        this.cooldownRate = cooldownRate;
        this.aimSpread = aimSpread;
    }

    @Override
    public void onAdd() { }

    @Override
    public void reset() {
        active = false;
    }

    @Override
    public void onPassive(float dt)
    {
        if (cooldown > 0) cooldown -= dt;

        // Each shot adds cooldownRate times a random fraction, so several shots can fire in one
        // tick until cooldown turns positive. A shot spawns 13 units out along the owner's facing,
        // jittered by a random angle over 25, and aims at the facing plus a signed random share of
        // aimSpread.
        while (active && cooldown <= 0f)
        {
            final float offset = 13;
            cooldown += cooldownRate * RandomUtil.nextFloat();
            float theta = owner.angle + RandomUtil.nextAngle() / 25f;
            owner.level.addUnit(createProjectile(
                    new Position<>(
                            Trig.cos(theta) * offset + owner.x,
                            Trig.sin(theta) * offset + owner.y,
                            owner.angle + RandomUtil.nextSignedFloat()*aimSpread)));
        }
    }



    abstract Projectile createProjectile(Position<Object> direction);

    public abstract float getRange();

    public abstract AiController.ActionType getAttackType();
}
