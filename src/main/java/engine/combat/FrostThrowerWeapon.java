/*
 * Defines a ShotWeapon throwing two FrostProjectile shots per fire over a 25 range. It matches the
 * flame thrower except for its projectile and a looser target filter.
 */
package engine.combat;

import app.creature.StateContext;
import engine.entity.Condition;
import engine.entity.Creature;
import engine.entity.ShirtType;
import java.util.ArrayList;
import java.util.List;
import projectile.FrostProjectile;
import projectile.Projectile;

public class FrostThrowerWeapon extends ShotWeapon {

	public FrostThrowerWeapon(StateContext assets) {
		super(assets, 0.05f, 0.19634955f, 0, 4, frostTuning);
	}

	@Override
	public WeaponType getType() {
		return WeaponType.FROST_THROWER;
	}

	@Override
	public List<Condition> getTargetFilters() {
		// A fresh list is returned each call, holding only the static frost filter.
		List<Condition> list = new ArrayList<>();
		list.add(frostTargetFilter);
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
		return new FrostProjectile(unit, unit.getAlliance(), createTrajectory(), assets, true);
	}

	public static final WeaponStats frostTuning = new WeaponStats(250, 150, 60);

	private static final Condition frostTargetFilter = new Condition() {

		@Override
		public boolean test(float x, float y, Creature creature) {
			// The cutoff is 1.25, far looser than the flame filter's 0.25. A creature at 1.0
			// passes here but is rejected by the flame thrower.
			return creature.reviveProgress <= 1.25f;
		}

	};

}
