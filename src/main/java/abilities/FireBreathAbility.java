/*
 * Breath power shooting Spark projectiles, with a random gap of up to 0.03 per shot and an aim
 * spread of 2π/25 ≈ 0.25 radians. Starting it puffs eight grey smoke effects at the owner.
 */
package abilities;

import engine.entity.PowerSlot;
import engine.entity.PowerType;
import app.ai.AiController;
import effects.Smoke;
import projectile.Projectile;
import projectile.Spark;
import geom.Position;

public class FireBreathAbility extends BreathAbility
{
    public FireBreathAbility()
    {
        super(3f / 100f, ((float) Math.PI * 2) / 25f);
    }

    @Override
    public PowerType getType() { return PowerType.FIREBREATH; }

    @Override
    public void onStart()
    {
        for (int i = 0; i < 8; i++) {
            owner.level.addEffect(new Smoke(owner.x, owner.y, Smoke.SmokeColor.GREY, owner.context.getAtlas()), true);
        }
    }

    @Override
    public PowerSlot getSlot() { return PowerSlot.BREATH; }

    @Override
    public void onPassive(float dt)
    {
        super.onPassive(dt);

        // After each tick's shots, an owner whose monster type does not breathe fire gets its
        // reviving flag set. An owner that does breathe fire is left unchanged.
        if (!owner.body.getMonsterType().breathesFire)
            owner.reviving = true;
    }

    @Override
    public Projectile createProjectile(Position<Object> direction) {
        return new Spark(owner, owner.getAlliance(), direction, 2.5f, owner.context, true);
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
