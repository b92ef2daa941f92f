/*
 * Defines a line-shot weapon whose shot deals zero damage but freezes the unit it hits, firing
 * every .5 seconds. Its target rule uses the same 1.25 freeze cutoff as FrostThrower.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.sandboxzombies.SearchRule;
import com.mivoza.sandboxzombies.Stance;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Unit;

public class IceRifle extends LineShotWeapon {

    private static final float COOLDOWN = .5f;

    /**
     * Mortal units are targetable only at freeze level 1.25 or below, so heavily frozen ones are
     * passed over; all other units pass.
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

    public IceRifle() {
        super(COOLDOWN, 5, 2000, 350, 150);
    }

    @Override
    public SearchRule[] searchRules() {
        return new SearchRule[]{rule};
    }

    /**
     * LineShotWeapon calls this only for a hit that is both Damagable and a Unit, and only after
     * dealing the zero damage.
     */
    @Override
    protected void onHitTarget(Unit unit) {
        if (unit instanceof MortalUnit) {
            ((MortalUnit)unit).freeze(999);
        }
    }

	@Override
	protected float accuracy() {
		return .1f;
	}

	@Override
    protected float shotOffsetDist() {
		return 27;
	}

	@Override
	protected float shotOffsetAngle() {
		return -.254f;
	}

	@Override
	protected float damage() {
		return 0;
	}

	@Override
	public WeaponType getType() {
		return WeaponType.ICE_RIFLE;
	}

	@Override
	public Stance stance() {
		return Stance.ARMED;
	}

	@Override
	protected float effectWidth() {
		// Width, colour and shake of the beam that LineShotWeapon.fire draws and applies.
		return 3;
	}

	@Override
	protected float[] effectColor() {
		return new float[]{0.2f, 0.7f, .7f, 1f};
	}

	@Override
	protected float screenShake() {
		return 5;
	}

}
