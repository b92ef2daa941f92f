/*
 * Projectile weapon that fires one PulseProjectile per shot with random spread, and kicks the
 * owner backwards on each shot.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.sandboxzombies.Stance;
import com.mivoza.sandboxzombies.projectiles.Projectile;
import com.mivoza.sandboxzombies.projectiles.PulseProjectile;

public class PulseGun extends ProjectileWeapon {

    private static final float ACCURACY = 0.19634955f;
    private static final float COOLDOWN = 1.7f;

    public PulseGun() {
        // Recoil 3 pushes the owner 3 units back per shot; screen shake 14, fire distance 2000,
        // range distance 450, threat distance 100.
        super(COOLDOWN, ACCURACY, 3f, 14f, 2000f, 450f, 100f);
    }

    @Override
    Projectile createBullet() {
        return new PulseProjectile(owner.getAlliance(), shotOriginX(), shotOriginY(), decideRot(), owner.level);
    }

    @Override
    protected float shotOffsetDist() {
        return 26.7f;
    }

    @Override
    protected float shotOffsetAngle() {
        return -0.227f;
    }

    @Override
    public WeaponType getType() {
        return WeaponType.PULSE_GUN;
    }

    @Override
    public Stance stance() {
        return Stance.ARMED;
    }
}
