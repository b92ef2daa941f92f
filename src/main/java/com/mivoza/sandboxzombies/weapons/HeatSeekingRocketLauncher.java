/*
 * Defines a projectile weapon that launches HeatSeekingRocket projectiles from 24.864 units out at
 * -.24 radians. It has a 1.5 second cooldown and a spread constant of pi/32 radians.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.sandboxzombies.Stance;
import com.mivoza.sandboxzombies.projectiles.HeatSeekingRocket;
import com.mivoza.sandboxzombies.projectiles.Projectile;

public class HeatSeekingRocketLauncher extends ProjectileWeapon {

    private static final float COOLDOWN = 1.5f;
	private static final float ACCURACY = (float)Math.PI*.03125f;

	public HeatSeekingRocketLauncher() {
		super(COOLDOWN, ACCURACY, 2, 12, 200, 550, 200);
	}

	@Override
	Projectile createBullet() {
		return new HeatSeekingRocket(owner.getAlliance(), shotOriginX(), shotOriginY(), decideRot(), owner.level);
	}

	@Override
	protected float shotOffsetDist() {
		return 24.864f;
	}

	@Override
	protected float shotOffsetAngle() {
		return -.24f;
	}

	@Override
	public WeaponType getType() {
		return WeaponType.HEAT_SEEKING_ROCKET_LAUNCHER;
	}
    
    @Override
	public Stance stance() {
		return Stance.ARMED;
	}

}
