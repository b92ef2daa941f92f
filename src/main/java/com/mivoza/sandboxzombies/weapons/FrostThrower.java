/*
 * Defines a projectile weapon that sprays Frost projectiles, with the same muzzle offset,
 * cooldown, spread and burstCount as FlameThrower but its own target rule.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.sandboxzombies.SearchRule;
import com.mivoza.sandboxzombies.Stance;
import com.mivoza.sandboxzombies.projectiles.Frost;
import com.mivoza.sandboxzombies.projectiles.Projectile;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Unit;

public class FrostThrower extends ProjectileWeapon {

	/**
	 * Mortal units stay acceptable up to freeze level 1.25, a wider band than FlameThrower's .25,
	 * so it keeps targeting units that are already partly frozen. Units that aren't mortal always
	 * pass.
	 */
	private static final SearchRule rule = new SearchRule() {
		@Override
		public boolean accept(Unit unit) {
			if (unit instanceof MortalUnit) {
				MortalUnit mortalUnit = (MortalUnit)unit;
				return mortalUnit.getFreezeLevel() <= 1.25f;
			}

			return true;
		}
	};

    private static final float COOLDOWN = .05f;
	private static final float ACCURACY = (float)Math.PI*.0625f;

	public FrostThrower() {
		super(COOLDOWN, ACCURACY, 0, 4, 250, 150, 60);
	}

	@Override
	public SearchRule[] searchRules() {
		return new SearchRule[]{rule};
	}

	@Override
	Projectile createBullet() {
		return new Frost(owner.getAlliance(), shotOriginX(), shotOriginY(), decideRot(), owner.level, true);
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
	public WeaponType getType() {
		return WeaponType.FROST_THROWER;
	}

    @Override
    public Stance stance() {
        return Stance.ARMED;
    }

	@Override
	public int burstCount() {
		return 2;
	}

}
