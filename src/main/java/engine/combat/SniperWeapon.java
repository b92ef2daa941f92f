/*
 * Defines a single-shot EffectWeapon with no spread and a long reload time. It ejects a minigun
 * casing stretched to 4 by 1.
 */
package engine.combat;

import app.creature.StateContext;
import app.screen.Pane;
import effects.Casing;
import engine.entity.ShirtType;

public class SniperWeapon extends EffectWeapon {

	public static UnitEffect sniperStats = new UnitEffect(200, 16, 2) {

		final float[] colors = { 1, 1, 0.5f, 0.9f };

		@Override
		public float[] getColors() {
			return colors;
		}

	};

	public SniperWeapon(StateContext assets) {
		super(sniperStats, assets, 1.1f, 8f, sniperTuning);
	}

	@Override
	public WeaponType getType() {
		return WeaponType.SNIPER;
	}

	@Override
	protected float getRange() {
		return 28.54f;
	}

	@Override
	public ShirtType getStance() {
		return ShirtType.ARMED;
	}

	@Override
	protected Casing createCasing() {
		Pane casing = new Pane<>(assets.getAtlas().findRegion("effects/casings/minigun"));
		// The size is set on the pane's batch after construction, rather than passed to the
		// constructor as the other casing weapons do.
		casing.batch.setSize(4, 1);
		return new Casing(unit.x, unit.y, unit.angle, casing, unit.level);
	}

	@Override
	protected float getAimOffset() {
		return -0.194f;
	}

	@Override
	protected float getSpread() {
		// Zero spread sends every shot exactly along the aim.
		return 0;
	}

	public static final WeaponStats sniperTuning = new WeaponStats(2001, 2000, 220);

}
