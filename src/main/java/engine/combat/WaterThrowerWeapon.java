/*
 * Defines a ShotWeapon throwing two water projectiles per fire. createBullet switches to
 * HolyWaterProjectile for a HOLY unit that hasCarried, and the target filter skips creatures whose
 * armed weapon is a PaintballGun.
 */
package engine.combat;

import abilities.WeaponAbility;
import app.creature.Alliance;
import app.creature.StateContext;
import engine.entity.Condition;
import engine.entity.Creature;
import engine.entity.ShirtType;
import java.util.ArrayList;
import java.util.List;
import projectile.HolyWaterProjectile;
import projectile.Projectile;
import projectile.WaterProjectile;

public class WaterThrowerWeapon extends ShotWeapon {

	public WaterThrowerWeapon(StateContext assets) {
		super(assets, 0.05f, 0.19634955f, 0, 4, waterTuning);
	}

	@Override
	public WeaponType getType() {
		return WeaponType.WATER_THROWER;
	}

	@Override
	public List<Condition> getTargetFilters() {
		// Each call builds a new single-entry list around this instance's filter.
		List<Condition> list = new ArrayList<>();
		list.add(waterTargetFilter);
		return list;
	}

	@Override
	public ShirtType getStance() {
		return ShirtType.ARMED;
	}

	@Override
	protected float getAimOffset() {
		return -0.197f;
	}

	@Override
	protected float getRange() {
		return 25f;
	}

	@Override
	public int getShotCount() {
		return 2;
	}

	@Override
	Projectile createBullet() {
		// Both conditions must hold. A HOLY unit with hasCarried false still throws plain
		// WaterProjectile shots.
		if (unit.hasCarried() && unit.getAlliance() == Alliance.HOLY)
			return new HolyWaterProjectile(unit, unit.getAlliance(), createTrajectory(), assets, true);
		else
			return new WaterProjectile(unit, unit.getAlliance(), createTrajectory(), assets, true);
	}

	public static final WeaponStats waterTuning = new WeaponStats(250, 150, 60);

	/**
	 * Unlike the flame and frost filters, this filter is an instance field, so each weapon creates
	 * its own.
	 */
	private final Condition waterTargetFilter = new Condition() {

		@Override
		public boolean test(float x, float y, Creature creature) {
			WeaponAbility ability = creature.motors.getArmed();
			// A creature without an armed ability always passes the filter.
			if (ability == null) return true;
			Weapon weapon = ability.getWeapon();
			// Only a PaintballGun is rejected; any other weapon passes.
			return !(weapon instanceof PaintballGun);
		}

	};

}
