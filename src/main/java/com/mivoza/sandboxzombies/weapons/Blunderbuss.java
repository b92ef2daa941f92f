/*
 * Defines a projectile weapon that creates BlunderbussBullet projectiles at a muzzle 27.3 units
 * out, at -.147 radians from the facing. It reports a burstCount of 14, and onFire puts smoke at
 * the muzzle.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.sandboxzombies.SmokeEffect;
import com.mivoza.sandboxzombies.Stance;
import com.mivoza.sandboxzombies.projectiles.BlunderbussBullet;
import com.mivoza.sandboxzombies.projectiles.Projectile;

public class Blunderbuss extends ProjectileWeapon {

    private static final float COOLDOWN = .8f;
    private static final float ACCURACY = 0.44879895f;

    public Blunderbuss() {
        super(COOLDOWN, ACCURACY, 6, 6  , 350, 225, 100);
    }

    @Override
    protected float shotOffsetDist() {
        return 27.3f;
    }

    @Override
    protected float shotOffsetAngle() {
        return -.147f;
    }

    @Override
	public WeaponType getType() {
		return WeaponType.BLUNDERBUSS;
	}

	@Override
	public Stance stance() {
		return Stance.ARMED;
	}

    @Override
    Projectile createBullet() {
        // Each bullet takes the owner's alliance and level, and its rotation comes from decideRot.
        return new BlunderbussBullet(owner.getAlliance(), shotOriginX(), shotOriginY(), decideRot(), owner.level, true);
    }

    @Override
    protected void onFire() {
        owner.level.addVisualEffect(new SmokeEffect(shotOrigin(), .75f), true);
    }

    @Override
    protected int burstCount() {
        return 14;
    }

}
