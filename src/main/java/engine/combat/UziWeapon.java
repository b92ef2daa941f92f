/*
 * Defines a dual-wield EffectWeapon. After each shot, fire flips uziAlternate, and getAimOffset
 * and createCasing read that flag, so both the muzzle side and the casing direction swap from shot
 * to shot.
 */
package engine.combat;

import app.creature.StateContext;
import app.screen.Pane;
import effects.Casing;
import engine.entity.ShirtType;
import util.RandomUtil;
import com.badlogic.gdx.math.MathUtils;

public class UziWeapon extends EffectWeapon {

	public static UnitEffect uziStats = new UnitEffect(6.6666665f, 3, 0.5f) {

		final float[] colors = { 1, 1, 1, 0.8f };

		@Override
		public float[] getColors() {
			return colors;
		}

		@Override
		public float getLifetime() {
			return RandomUtil.nextSignedFloat() * 30 + 200;
		}

	};

	// Shots alternate between the two hands
	private boolean uziAlternate = true;

	public UziWeapon(StateContext assets) {
		super(uziStats, assets, 0.02f, 1f, uziTuning);
	}

	@Override
	public WeaponType getType() {
		return WeaponType.UZI;
	}

	@Override
	protected float getRange() {
		return 20.6f;
	}

	@Override
	public ShirtType getStance() {
		return ShirtType.NORMAL;
	}

	@Override
	protected Casing createCasing() {
		Pane casing = new Pane<>(assets.getAtlas().findRegion("effects/casings/minigun"));
		casing.batch.setSize(1.5f, 0.75f);
		// While uziAlternate is true, the casing heads opposite the unit angle by adding π;
		// otherwise it follows the angle.
		return new Casing(unit.x, unit.y, unit.angle + (uziAlternate ? MathUtils.PI : 0), casing, unit.level);
	}

	@Override
	protected float getAimOffset() {
		// The sign picks the hand. The first shot, with the flag true, uses 0.4, and the next uses
		// −0.4.
		return uziAlternate ? 0.4f : -0.4f;
	}

	@Override
	protected float getSpread() {
		// 0.43982297 is 0.14π radians.
		return 0.43982297f;
	}

	@Override
	protected void fire(float delta) {
		super.fire(delta);
		// The flag flips only after super.fire returns, so the offset and casing within one shot
		// read the same side.
		uziAlternate = !uziAlternate;
	}

	public static final WeaponStats uziTuning = new WeaponStats(220, 165, 100);

}
