/*
 * Defines a projectile weapon that sprays Flame projectiles from 25 units out at -.197 radians. It
 * has a .05 second cooldown and a burstCount of 2, and its search rule limits which units count as
 * targets.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.sandboxzombies.SearchRule;
import com.mivoza.sandboxzombies.Stance;
import com.mivoza.sandboxzombies.projectiles.Flame;
import com.mivoza.sandboxzombies.projectiles.Projectile;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Unit;

public class FlameThrower extends ProjectileWeapon {

	/**
	 * Units that aren't a MortalUnit always pass. Mortal ones pass only at freeze level .25 or
	 * below, so a unit frozen past that is skipped.
	 */
	private static final SearchRule rule = new SearchRule() {
		@Override
		public boolean accept(Unit unit) {
			if (unit instanceof MortalUnit) {
				MortalUnit mortalUnit = (MortalUnit)unit;
				return mortalUnit.getFreezeLevel() <= .25f;
			}

			return true;
		}
	};

    private static final float COOLDOWN = .05f;
	private static final float ACCURACY = (float)Math.PI*.0625f;

	public FlameThrower() {
		super(COOLDOWN, ACCURACY, 0, 4, 250, 150, 60);
	}

	@Override
	public SearchRule[] searchRules() {
		return new SearchRule[]{rule};
	}

	@Override
    protected float shotOffsetDist() {
		return 25;
	}

	@Override
	protected float shotOffsetAngle() {
		return -.197f;
	}

    @Override
	public Stance stance() {
		return Stance.ARMED;
	}

	@Override
	public WeaponType getType() {
		return WeaponType.FLAME_THROWER;
	}

	@Override
	Projectile createBullet() {
		return new Flame(owner.getAlliance(), shotOriginX(), shotOriginY(), decideRot(), 1, owner.level, true);
	}

	@Override
	public int burstCount() {
		return 2;
	}

}
