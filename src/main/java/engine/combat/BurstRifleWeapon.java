/*
 * Defines a three-round burst ShotWeapon. afterFire counts the shots and writes the inherited
 * cooldown, and fire holds the trigger down while a burst is unfinished, so the base fire logic
 * keeps shooting until burstCount returns to zero.
 */
package engine.combat;

import app.creature.StateContext;
import app.screen.Pane;
import effects.Casing;
import engine.entity.ShirtType;
import projectile.Projectile;
import projectile.ProjectileTemplate;
import com.badlogic.gdx.math.MathUtils;

public class BurstRifleWeapon extends ShotWeapon {

	public BurstRifleWeapon(StateContext assets) {
		super(assets, 0.5f, 0.05f, 0.7f, 5, burstRifleTuning);
	}

	@Override
	public WeaponType getType() {
		return WeaponType.BURST_RIFLE;
	}

	@Override
	public ShirtType getStance() {
		return ShirtType.ARMED;
	}

	@Override
	protected float getRange() {
		return 29f;
	}

	@Override
	protected float getAimOffset() {
		return -0.21f;
	}

	@Override
	public void fire(float delta, boolean triggered) {
		// Keep firing until the burst is finished
		super.fire(delta, burstCount != 0 || triggered);
	}

	@Override
	protected Casing createCasing() {
		// Adding π to the unit angle ejects the casing in the opposite direction to the other
		// casing weapons; it is sized 5 by 1.
		return new Casing(unit.x, unit.y, MathUtils.PI + unit.angle, new Pane<>(assets.getAtlas().findRegion("effects/casings/minigun"), 5f, 1f), unit.level);
	}

	/**
	 * Shots fired in the current burst. It is 0 when idle and only reaches 1 or 2 between calls,
	 * because the third shot resets it.
	 */
	int burstCount = 0;

	@Override
	Projectile createBullet() {
		return ProjectileTemplate.lightMinigun.create(assets, unit, unit.getAlliance(), createTrajectory(), true);
	}

	@Override
	protected void afterFire() {
		// Longer pause after every third shot
		float delay;
		// Trace: shot 1 gives count 1 and a 0.18 delay, shot 2 gives 2 and 0.18, and shot 3 gives
		// 3, which resets to 0 with a 0.5 delay and releases the held trigger in fire.
		if (++burstCount >= 3) {
			burstCount = 0;
			delay = 0.5f;
		} else {
			delay = 0.18f;
		}
		cooldown = delay;
	}

	public static final WeaponStats burstRifleTuning = new WeaponStats(1000, 500, 130);

}
