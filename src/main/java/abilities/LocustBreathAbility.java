/*
 * Breath power firing LocustProjectile shots. Each shot gets a random boolean and a factor of 1
 * plus 0.2 times a signed random float. Shots come with a random gap of up to 0.1, and the aim
 * spread of 2π/10 ≈ 0.63 radians is the wider of the two breath powers.
 */
package abilities;

import engine.entity.PowerSlot;
import engine.entity.PowerType;
import app.ai.AiController;
import projectile.LocustProjectile;
import projectile.Projectile;
import geom.Position;
import util.RandomUtil;

public class LocustBreathAbility extends BreathAbility
{

    public LocustBreathAbility()
    {
        super(1f / 10f, ((float) Math.PI * 2) / 10f);
    }

    @Override
    public PowerType getType() { return PowerType.LOCUSTBREATH; }

    @Override
    public PowerSlot getSlot() { return PowerSlot.BREATH; }

    @Override
    public Projectile createProjectile(Position<Object> direction) {
        return new LocustProjectile(owner, owner.getAlliance(), direction, owner.context, RandomUtil.nextBoolean(), 1+RandomUtil.nextSignedFloat()*0.2f);
    }

    @Override
    public float getRange() {
        return 86436f;
    }

    @Override
    public AiController.ActionType getAttackType() {
        return AiController.ActionType.ATTACK;
    }
}
