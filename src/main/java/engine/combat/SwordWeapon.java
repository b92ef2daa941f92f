/*
 * Defines a melee weapon on AutoFireWeapon. fire(delta) starts a swing by zeroing swordTimer and
 * swordStage and cutting once. fire(delta, triggered) then adds delta each frame and advances one
 * stage whenever the running timer passes that stage's threshold, cutting again each time. Stage 4
 * means idle. swordStage picks both the stance and the katana sprite, so every stage change
 * reloads the body sprite.
 */
package engine.combat;

import app.creature.StateContext;
import app.screen.Group;
import app.screen.Pane;
import engine.entity.Creature;
import engine.entity.Entity;
import engine.entity.ShirtType;
import geom.Vec2;
import projectile.Projectile;
import util.RandomUtil;

public class SwordWeapon extends AutoFireWeapon {

	/**
	 * The thresholds are cumulative times since the swing began, one per stage 0 to 3. The offset
	 * arrays are indexed by the sprite index from render, not by the stage.
	 */
	private static final float[] swordCutThresholds = { 0.03f, 0.08f, 0.2f, 0.25f }, swordOffsetsX = { -14.5f, -23, -21 }, swordOffsetsY = { -2.5f, 5, 8 };

	/**
	 * Starts idle: stage 4 with the timer at the final threshold.
	 */
	private float swordTimer = swordCutThresholds[3];
	private int swordStage = 4;

	public SwordWeapon(StateContext assets) {
		super(assets, swordCutThresholds[3], 0, swordTuning);
	}

	// Knocks back nearby creatures and projectiles around the unit
	private void cutSlashes() {
		// Reach is 2.5 times the unit's radius.
		float range = unit.getRadius() * 2.5f;
		for (Creature target : unit.level.entities.findWithin(unit.x, unit.y, range, unit.getAlliance())) {
			// Ghost targets are skipped unless the wielder is itself intangible.
			if (target.getMobility() == Entity.UnitState.GHOST && !unit.isIntangible()) continue;
			// If nextFloat lies in 0 to 1, the push strength falls between about 105 and 500.
			target.onPoint(104.99999f + RandomUtil.nextFloat() * 395, Vec2.angle(target.x, target.y, unit.x, unit.y), new Vec2<>(unit.x, unit.y));
		}
		float rangeSquared = range * range;
		// All projectiles in the level are checked, with no alliance test, comparing squared
		// distances against the squared range.
		for (Projectile projectile : unit.level.units) {
			if (Vec2.distanceSquared(unit.x, unit.y, projectile.x, projectile.y) > rangeSquared) continue;
			projectile.onPoint(104.99999f + RandomUtil.nextFloat() * 395, Vec2.angle(projectile.x, projectile.y, unit.x, unit.y), new Vec2<>(unit.x, unit.y));
		}
	}

	@Override
	public void render(Group<Object> group) {
		// Stages 0 and 4 map to sprite 0, stage 2 to sprite 2, and stages 1 and 3 to sprite 1.
		int index = swordStage == 0 || swordStage == 4 ? 0 : swordStage == 2 ? 2 : 1;
		Pane<Object> pane = new Pane<>(assets.getAtlas().findRegion("units/held_weapons/katana" + index));
		pane.centerOrigin(swordOffsetsX[index], swordOffsetsY[index]);
		group.addChild(pane);
	}

	@Override
	public WeaponType getType() {
		return WeaponType.SWORD;
	}

	@Override
	protected float getRange() {
		return 0;
	}

	@Override
	public boolean isAimed() {
		return true;
	}

	@Override
	public ShirtType getStance() {
		return swordStage == 2 ? ShirtType.ARMED : ShirtType.SLANT;
	}

	@Override
	public void fire(float delta, boolean triggered) {
		super.fire(delta, triggered);
		if (swordStage == 4) return;
		// Only one stage can advance per call; for example, a 0.1 frame at stage 0 reaches only
		// stage 1 and waits for the next call.
		if ((swordTimer += delta) < swordCutThresholds[swordStage]) return;
		swordStage++ ;
		cutSlashes();
		unit.body.loadSprite();
	}

	@Override
	protected float getAimOffset() {
		return 0;
	}

	@Override
	protected void fire(float delta) {
		swordTimer = 0;
		swordStage = 0;
		unit.body.loadSprite();
		cutSlashes();
	}

	public static final WeaponStats swordTuning = new WeaponStats(125, 25, 12.5f);

}
