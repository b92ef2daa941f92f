/*
 * Defines an EffectWeapon that fires five effect shots per trigger with a wide spread. The
 * casingPending flag, set around the repeated super.fire calls, lets only the first of the five
 * produce a casing.
 */
package engine.combat;

import app.creature.StateContext;
import app.screen.Pane;
import effects.Casing;
import engine.entity.ShirtType;
import util.RandomUtil;

public class ShotgunWeapon extends EffectWeapon {

	public static UnitEffect shotgunStats = new UnitEffect(40, 3, 2) {

		final float[] colors = { 0.6f, 0.6f, 0.55f, 1 };

		@Override
		public float[] getColors() {
			return colors;
		}

		@Override
		public float getLifetime() {
			// Lifetime varies around 200 by 30 times nextSignedFloat; with a result between −1 and
			// 1, that spans 170 to 230.
			return RandomUtil.nextSignedFloat() * 30 + 200;
		}

	};

	/**
	 * True only while the first pellet of a volley is being fired.
	 */
	private boolean casingPending = false;

	public ShotgunWeapon(StateContext assets) {
		super(shotgunStats, assets, 0.65f, 6f, shotgunTuning);
	}

	@Override
	public WeaponType getType() {
		return WeaponType.SHOTGUN;
	}

	@Override
	protected float getRange() {
		return 28.64f;
	}

	@Override
	public ShirtType getStance() {
		return ShirtType.ARMED;
	}

	@Override
	protected Casing createCasing() {
		if (!casingPending) return null;
		// The shotgun casing region is drawn at double size, 7 by 2.
		return new Casing(unit.x, unit.y, unit.angle, new Pane<>(assets.getAtlas().findRegion("effects/casings/shotgun"), 3.5f * 2, 1f * 2), unit.level);
	}

	@Override
	protected void fire(float delta) {
		// Five pellets per shot, only the first one ejects a casing
		casingPending = true;
		for (int i = 0; i < 5; i++) {
			super.fire(delta);
			// Cleared after each call, so pellets two to five see false, and createCasing returns
			// null for them.
			casingPending = false;
		}
	}

	@Override
	protected float getAimOffset() {
		return -0.21f;
	}

	@Override
	protected float getSpread() {
		// 0.50265485 is 0.16π radians.
		return 0.50265485f;
	}

	public static final WeaponStats shotgunTuning = new WeaponStats(240, 200, 130);

}
