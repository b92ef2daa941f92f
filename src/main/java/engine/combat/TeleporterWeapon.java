/*
 * Defines an EffectWeapon whose UnitEffect teleports the creature it reaches to a random spot,
 * drawn in one of two colors picked at random.
 */
package engine.combat;

import app.creature.StateContext;
import engine.entity.Creature;
import engine.entity.ShirtType;
import util.RandomUtil;

public class TeleporterWeapon extends EffectWeapon {

	public static UnitEffect teleporterStats = new UnitEffect(0, 15, 3) {

		@Override
		public float[] getColors() {
			// A new array is returned on each call, with either color chosen by the sign of
			// nextSignedFloat.
			return RandomUtil.nextSignedFloat() > 0 ? new float[] { 0.93f, 0.63f, 0.28f, 1 } : new float[] { 0.2f, 0.5f, 0.55f, 1 };
		}

		@Override
		public void applyEffect(Creature creature) {
			// applyEffect is overridden so a hit calls teleportRandom(true) on the creature.
			creature.teleportRandom(true);
		}

	};

	public TeleporterWeapon(StateContext assets) {
		super(teleporterStats, assets, 0.75f, 5f, teleporterTuning);
	}

	@Override
	public WeaponType getType() {
		return WeaponType.TELEPORTER;
	}

	@Override
	protected float getRange() {
		return 27.3f;
	}

	@Override
	public ShirtType getStance() {
		return ShirtType.ARMED;
	}

	@Override
	protected float getAimOffset() {
		return -0.147f;
	}

	@Override
	protected float getSpread() {
		return 0.1f;
	}

	public static final WeaponStats teleporterTuning = new WeaponStats(2000, 350, 150);

}
