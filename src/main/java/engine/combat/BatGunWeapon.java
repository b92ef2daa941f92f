/*
 * Defines a ShotWeapon whose shots are BatProjectile objects. Each one is built from the wielding
 * unit, its alliance and a fresh createTrajectory() result. The constructor numbers and
 * batGunTuning go to the ShotWeapon base, and the overrides set the type, stance, aim offset and
 * range.
 */
package engine.combat;

import app.creature.StateContext;
import engine.entity.ShirtType;
import projectile.BatProjectile;
import projectile.Projectile;

public class BatGunWeapon extends ShotWeapon {

	public BatGunWeapon(StateContext assets) {
		super(assets, 0.8f, 0, 2, 6, batGunTuning);
	}

	@Override
	public WeaponType getType() {
		return WeaponType.BAT_GUN;
	}

	@Override
	public ShirtType getStance() {
		return ShirtType.ARMED;
	}

	@Override
	protected float getAimOffset() {
		return -0.1471f;
	}

	@Override
	protected float getRange() {
		return 27.3f;
	}

	@Override
	protected Projectile createBullet() {
		return new BatProjectile(unit, unit.getAlliance(), createTrajectory(), assets);
	}

	public static final WeaponStats batGunTuning = new WeaponStats(2000, 550, 200);

}
