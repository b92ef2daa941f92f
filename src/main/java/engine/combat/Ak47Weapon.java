/*
 * Defines an automatic rifle on EffectWeapon. The shared UnitEffect ak47Stats supplies the effect
 * colors and ak47Tuning supplies the WeaponStats, while the overrides fix the type, range, armed
 * stance, aim offset, spread and ejected casing.
 */
package engine.combat;

import app.creature.StateContext;
import app.screen.Pane;
import effects.Casing;
import engine.entity.ShirtType;

public class Ak47Weapon extends EffectWeapon {

	public static UnitEffect ak47Stats = new UnitEffect(8.333333f, 8, 1) {

		final float[] colors = { 1, 0.7f, 0.5f, 0.9f };

		@Override
		public float[] getColors() {
			return colors;
		}

	};

	public Ak47Weapon(StateContext assets) {
		super(ak47Stats, assets, 0.05f, 0.35f, ak47Tuning);
	}

	@Override
	public WeaponType getType() {
		return WeaponType.AK47;
	}

	@Override
	protected float getRange() {
		return 27f;
	}

	@Override
	public ShirtType getStance() {
		return ShirtType.ARMED;
	}

	@Override
	protected Casing createCasing() {
		// Each casing starts at the unit's position and angle, using the minigun casing region
		// sized 3 by 1.
		return new Casing(unit.x, unit.y, unit.angle, new Pane<>(assets.getAtlas().findRegion("effects/casings/minigun"), 3f, 1f), unit.level);
	}

	@Override
	protected float getAimOffset() {
		return -0.254f;
	}

	@Override
	protected float getSpread() {
		// 0.15707964 is π/20 radians.
		return 0.15707964f;
	}

	public static WeaponStats ak47Tuning = new WeaponStats(2000, 350, 175);

}
