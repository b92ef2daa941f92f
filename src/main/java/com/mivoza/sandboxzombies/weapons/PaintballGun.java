/*
 * Projectile weapon that fires one Paintball per shot with no spread, from a muzzle 21.9 units out
 * and -0.263 radians from the owner's facing.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.sandboxzombies.Stance;
import com.mivoza.sandboxzombies.projectiles.Paintball;
import com.mivoza.sandboxzombies.projectiles.Projectile;

public class PaintballGun extends ProjectileWeapon {

    private static final float COOLDOWN = 0.3f;
    /**
     * With zero accuracy, decideRot returns owner.rot exactly, because the random term is
     * multiplied by zero.
     */
    private static final float ACCURACY = 0f;

    public PaintballGun() {
        // Recoil 0, screen shake 2, fire distance 200, range distance 650 and threat distance 250.
        super(COOLDOWN, ACCURACY, 0f, 2f, 200f, 650f, 250f);
    }

    @Override
    Projectile createBullet() {
        return new Paintball(owner.getAlliance(), shotOriginX(), shotOriginY(), decideRot(), owner.level, true);
    }

    @Override
    protected float shotOffsetDist() {
        return 21.9f;
    }

    @Override
    protected float shotOffsetAngle() {
        return -0.263f;
    }

    @Override
    public WeaponType getType() {
        return WeaponType.PAINTBALL_GUN;
    }

    @Override
    public Stance stance() {
        return Stance.ARMED;
    }
}
