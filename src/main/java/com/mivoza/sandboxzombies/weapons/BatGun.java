/*
 * Fires Bat projectiles through ProjectileWeapon: createBullet builds each bat on the owner's
 * alliance, at the shot origin, with the rotation decideRot picks, and the overrides give the
 * muzzle offset.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.sandboxzombies.Stance;
import com.mivoza.sandboxzombies.projectiles.Bat;
import com.mivoza.sandboxzombies.projectiles.Projectile;

public class BatGun extends ProjectileWeapon {

    private static final float COOLDOWN = 0.8f;
    /**
     * Zero spread; each bat still turns toward the nearest hostile after launch.
     */
    private static final float ACCURACY = 0f;

    public BatGun() {
        super(COOLDOWN, ACCURACY, 2f, 6f, 2000f, 550f, 200f);
    }

    @Override
    Projectile createBullet() {
        return new Bat(owner.getAlliance(), shotOriginX(), shotOriginY(), decideRot(), owner.level);
    }

    @Override
    protected float shotOffsetDist() {
        return 27.3f;
    }

    @Override
    protected float shotOffsetAngle() {
        return -0.1471f;
    }

    @Override
    public WeaponType getType() {
        return WeaponType.BAT_GUN;
    }

    @Override
    public Stance stance() {
        return Stance.ARMED;
    }
}
