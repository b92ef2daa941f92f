/*
 * Defines a rapid-fire EffectWeapon with the armed stance and moderate spread. It ejects a small 2
 * by 1 minigun casing at the unit's angle for each shot.
 */
package engine.combat;

import app.creature.StateContext;
import app.screen.Pane;
import effects.Casing;
import engine.entity.ShirtType;

public class TommyGunWeapon extends EffectWeapon {

	/**
	 * Its shared UnitEffect keeps one color array for every call.
	 */
	public static UnitEffect tommyGunStats = new UnitEffect(6.6666665f, 4, 1) {

		final float[] colors = { 1, 1, 0.5f, 0.8f };

		@Override
		public float[] getColors() {
			return colors;
		}

	};

	public TommyGunWeapon(StateContext assets) {
		super(tommyGunStats, assets, 0.17f, 1, tommyGunTuning);
	}

	@Override
	public WeaponType getType() {
		return WeaponType.TOMMY_GUN;
	}

	@Override
	protected float getRange() {
		return 26.93f;
	}

	@Override
	public ShirtType getStance() {
		return ShirtType.ARMED;
	}

	@Override
	protected Casing createCasing() {
		return new Casing(unit.x, unit.y, unit.angle, new Pane<>(assets.getAtlas().findRegion("effects/casings/minigun"), 2f, 1f), unit.level);
	}

	@Override
	protected float getAimOffset() {
		return -0.245f;
	}

	@Override
	protected float getSpread() {
		// 0.31415927 is π/10 radians, twice the AK-47's spread.
		return 0.31415927f;
	}

	public static final WeaponStats tommyGunTuning = new WeaponStats(2000, 350, 150);

}
