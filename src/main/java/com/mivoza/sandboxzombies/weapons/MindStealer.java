/*
 * Projectile weapon that fires one InsanityBullet per shot from a muzzle 25 units out and -0.18
 * radians from the owner's facing, with random spread.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.sandboxzombies.Stance;
import com.mivoza.sandboxzombies.projectiles.InsanityBullet;
import com.mivoza.sandboxzombies.projectiles.Projectile;

public class MindStealer extends ProjectileWeapon {

    private static final float COOLDOWN = 1.3f;
    private static final float ACCURACY = 0.19634955f;

    public MindStealer() {
        // Arguments in order: cooldown, accuracy, recoil 0, screen shake 7, fire distance 650,
        // range distance 450 and threat distance 200, all distances squared by LoadableWeapon.
        super(COOLDOWN, ACCURACY, 0f, 7f, 650f, 450f, 200f);
    }

    @Override
    Projectile createBullet() {
        return new InsanityBullet(owner.getAlliance(), shotOriginX(), shotOriginY(), decideRot(), owner.level);
    }

    @Override
    protected float shotOffsetDist() {
        return 25f;
    }

    @Override
    protected float shotOffsetAngle() {
        return -0.18f;
    }

    @Override
    public WeaponType getType() {
        return WeaponType.MIND_STEALER;
    }

    @Override
    public Stance stance() {
        return Stance.ARMED;
    }
}
