/*
 * Projectile weapon that fires one Rocket per shot from a muzzle 24.864 units out and -0.24
 * radians from the owner's facing, with slow cooldown and recoil.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.sandboxzombies.Stance;
import com.mivoza.sandboxzombies.projectiles.Projectile;
import com.mivoza.sandboxzombies.projectiles.Rocket;

public class RocketLauncher extends ProjectileWeapon {

    private static final float ACCURACY = 0.09817477f; // 5.6 degrees
    private static final float COOLDOWN = 1.5f;

    public RocketLauncher() {
        // Recoil 2, screen shake 12, fire distance 200, range distance 550 and threat distance
        // 200.
        super(COOLDOWN, ACCURACY, 2f, 12f, 200f, 550f, 200f);
    }

    @Override
    Projectile createBullet() {
        return new Rocket(owner.getAlliance(), shotOriginX(), shotOriginY(), decideRot(), owner.level, true);
    }

    @Override
    protected float shotOffsetDist() {
        return 24.864f;
    }

    @Override
    protected float shotOffsetAngle() {
        return -0.24f;
    }

    @Override
    public WeaponType getType() {
        return WeaponType.ROCKET_LAUNCHER;
    }

    @Override
    public Stance stance() {
        return Stance.ARMED;
    }
}
