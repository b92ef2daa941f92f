package engine.combat;

import app.creature.StateContext;
import engine.entity.ShirtType;
import projectile.Projectile;
import projectile.RocketProjectile;

public class RocketLauncher extends ShotWeapon {

	public RocketLauncher(StateContext context) {
		// Spread 0.09817477 is π/32, half the pulse gun's. Interval 1.5, recoil 2, shockwave speed
		// 12.
		super(context, 1.5f, 0.09817477f, 2, 12, stats12);
	}

	@Override
	public WeaponType getType() {
		return WeaponType.ROCKET_LAUNCHER;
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
		// Negative like the other single guns, so the muzzle sits on the same side of the facing.
		return -0.24f;
	}
	/**
	 * The average length of the gun's barrel from the unit's center, in pixels
	 */
	@Override
	protected float getRange() {
		// Used by getTargetX/Y for the spawn point, not as a hit distance.
		return 24.864f;
	}

	@Override
	Projectile createBullet() {
		return new RocketProjectile(unit, unit.getAlliance(), createTrajectory(), assets, true);
	}
	
	private static final WeaponStats stats12 = new WeaponStats(1000, 600, 200);

}
