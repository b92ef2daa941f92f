/*
 * Projectile weapon that sprays two water drops per shot. Drops are Water unless the owner is a
 * Priest that is not evil, in which case they are HolyWater. Its wander behaviour looks for the
 * nearest friendly unit matching the on-fire search rule, turns and walks toward it, and sprays
 * once in fire range. It returns whether such a unit was found.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.elliotutil.E_Vector;
import com.mivoza.sandboxzombies.SearchRule;
import com.mivoza.sandboxzombies.Stance;
import com.mivoza.sandboxzombies.projectiles.HolyWater;
import com.mivoza.sandboxzombies.projectiles.Projectile;
import com.mivoza.sandboxzombies.projectiles.Water;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Priest;

public class WaterThrower extends ProjectileWeapon {

    private static final float ACCURACY = 0.19634955f;
    private static final float COOLDOWN = 0.05f;

    public WaterThrower() {
        // Recoil 0, screen shake 4, fire distance 250, range distance 150 and threat distance 60.
        super(COOLDOWN, ACCURACY, 0, 4f, 250f, 150f, 60f);
    }

    @Override
    Projectile createBullet() {
        // Checked on each projectile, so a Priest's evil state is read at the moment of each drop.
        return !(owner instanceof Priest) || ((Priest) owner).isEvil() ?
                new Water(owner.getAlliance(), shotOriginX(), shotOriginY(), decideRot(), owner.level, true) :
                new HolyWater(owner.getAlliance(), shotOriginX(), shotOriginY(), decideRot(), owner.level, true);
    }

    @Override
    public boolean wanderAI(float dt) {
        boolean fight = false;
        // The true argument and onFireRule come straight from the call; the result is cast to
        // MortalUnit.
        MortalUnit friendly = (MortalUnit) owner.level.findClosestFriendly(owner, true, SearchRule.onFireRule);
        if (friendly != null) {
            fight = true;

            //Turning
            owner.turnTowards(friendly, dt);

            //Moving forward
            E_Vector add = E_Vector.unit(owner.rot).scale(owner.getSpeed() * dt);
            // The owner takes a full step every tick even when already in range.
            owner.pos.add(add);

            float dist = owner.pos.dist(friendly.pos);
            // fireDistSqrd is 250 squared, 62500, so this sprays within 250 units.
            if (dist * dist < fireDistSqrd) {           //Attack target
                // Going through tick keeps spraying paced by the 0.05 cooldown and its jitter.
                tick(dt, true);
            }
        }
        return fight;
    }

    @Override
    protected float shotOffsetDist() {
        return 25f;
    }

    @Override
    protected float shotOffsetAngle() {
        return -0.197f;
    }

    @Override
    public WeaponType getType() {
        return WeaponType.WATER_THROWER;
    }

    @Override
    public Stance stance() {
        return Stance.ARMED;
    }

    @Override
    public int burstCount() {
        // Each shot spawns two drops, each with its own random angle from decideRot.
        return 2;
    }
}
