package engine.combat;

import app.creature.StateContext;
import engine.entity.ShirtType;
import projectile.Projectile;
import projectile.PulseProjectile;

public class PulseGun extends ShotWeapon {

	public PulseGun(StateContext context) {
		// Spread 0.19634955 is π/16. Interval 1.7, recoil 3, shockwave speed 14.
		super(context, 1.7f, 0.19634955f, 3, 14, stats10);
	}

	@Override
	public WeaponType getType() {
		return WeaponType.PULSE_GUN;
	}
	
	@Override
	public ShirtType getStance() {
		return ShirtType.ARMED;
	}

	/**
	 * The amount of radians between the unit's facing direction and the gun's angle
	 */
	@Override
	protected float getAimOffset() {
		return -0.227f;
	}
	/**
	 * The average length of the gun's barrel from the unit's center, in pixels
	 */
	@Override
	protected float getRange() {
		return 26.7f;
	}

	@Override
	Projectile createBullet() {
		return new PulseProjectile(unit, unit.getAlliance(), createTrajectory(), assets);
	}
	
	/**
	 * Its fire distance of 2000 is far beyond its range of 450, which WeaponStats accepts without
	 * a log.
	 */
	private static final WeaponStats stats10 = new WeaponStats(2000, 450, 125);

}
