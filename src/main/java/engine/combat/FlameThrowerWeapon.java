/*
 * Defines a ShotWeapon spraying two Spark projectiles per fire over a short 25 range. A static
 * Condition narrows targeting to creatures whose reviveProgress is low.
 */
package engine.combat;

import app.creature.StateContext;
import engine.entity.Condition;
import engine.entity.Creature;
import engine.entity.ShirtType;
import java.util.ArrayList;
import java.util.List;
import projectile.Projectile;
import projectile.Spark;

public class FlameThrowerWeapon extends ShotWeapon {

	public FlameThrowerWeapon(StateContext assets) {
		super(assets, 0.05f, 0.19634955f, 0, 4, flameTuning);
	}

	@Override
	public WeaponType getType() {
		return WeaponType.FLAME_THROWER;
	}

	@Override
	public List<Condition> getTargetFilters() {
		// A new list is built on each call, so a caller that changes it leaves later calls
		// unaffected.
		List<Condition> list = new ArrayList<>();
		list.add(flameFuelFilter);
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
		return new Spark(unit, unit.getAlliance(), createTrajectory(), 1, assets, true);
	}

	public static final WeaponStats flameTuning = new WeaponStats(250, 150, 60);

	/**
	 * One static filter is shared by every flame thrower instance.
	 */
	private static final Condition flameFuelFilter = new Condition() {

		@Override
		public boolean test(float x, float y, Creature creature) {
			// Only creatures with reviveProgress up to 0.25 pass; for example, 0.3 is rejected and
			// 0.25 is accepted.
			return creature.reviveProgress <= 0.25f;
		}

	};

}
