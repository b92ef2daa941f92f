/*
 * Defines a ShotWeapon that fires Debris projectiles, with 14 shots per fire instead of the base
 * count, and leaves a Smoke effect after each fire.
 */
package engine.combat;

import app.creature.StateContext;
import effects.Smoke;
import engine.entity.ShirtType;
import projectile.Debris;
import projectile.Projectile;

public class BlunderbussWeapon extends ShotWeapon {

	public BlunderbussWeapon(StateContext assets) {
		// The second value, 0.44879895, is π/7.
		super(assets, 0.8f, 0.44879895f, 6, 6, blunderbussTuning);
	}

	@Override
	public WeaponType getType() {
		return WeaponType.BLUNDERBUSS;
	}

	@Override
	public ShirtType getStance() {
		return ShirtType.ARMED;
	}

	@Override
	protected float getAimOffset() {
		return -0.147f;
	}

	@Override
	protected float getRange() {
		return 27.3f;
	}

	@Override
	protected int getShotCount() {
		return 14;
	}

	@Override
	Projectile createBullet() {
		return new Debris(unit, unit.getAlliance(), createTrajectory(), assets, true);
	}

	@Override
	protected void afterFire() {
		// The smoke is placed at the current target point from getTargetX and getTargetY, not at
		// the unit.
		unit.level.addEffect(new Smoke(getTargetX(), getTargetY(), 0.75f, assets.getAtlas()), true);
	}

	public static final WeaponStats blunderbussTuning = new WeaponStats(375, 270, 125);

}
