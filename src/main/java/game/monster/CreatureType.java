/*
 * Each constant fixes one form's tuning figures, alliance, movement state, three flags, colour and
 * default powers, all held in public final fields. getBehavior maps each form to a new body
 * object: demon and witch share FormBehavior, and every form without its own case, the human and
 * team forms, ninja, soldier, angel and both priests, falls back to HumanBehavior.
 */
package game.monster;

import java.util.Arrays;
import java.util.List;

import app.creature.Alliance;

import engine.entity.Entity.UnitState;
import engine.entity.PowerType;

/**
 * The unit forms: stats, side, movement, default powers and the body each form gets. The ordinal is saved.
 * Stats are relative: radius x10 px, maxHealth x100 hp, damage x100 hp/s, attackCooldown x60 px/s (the move speed),
 * turnRate x270 deg/s; reach scales the squared bite range (0: no bite).
 */
public enum CreatureType {
	/**
	 * The human and the four team forms share every figure and differ only in alliance; reach 0
	 * here, as for angel, priests, witch and worm.
	 */
	HUMAN(0f, 1f, 1f, 1.27f, 1.17f, 1f, 1f, Alliance.SURVIVOR, UnitState.WALK, false, false, false, Blood.RED),
	/**
	 * NINJA has turnRate 3.82 and attackCooldown 2.33, three and two times a human's, and is
	 * active, with TELE_LOG.
	 */
	NINJA(0f, 1f, 1f, 3.82f, 2.33f, 1f, 1f, Alliance.SURVIVOR, UnitState.WALK, false, false, true, Blood.RED, PowerType.TELE_LOG),
	SOLDIER(0f, 1f, 1f, 1.27f, 1.17f, 1.5f, 1f, Alliance.SURVIVOR, UnitState.WALK, false, false, false, Blood.RED, PowerType.ARMED),
	GREEN_TEAM(0f, 1f, 1f, 1.27f, 1.17f, 1f, 1f, Alliance.GREEN_TEAM, UnitState.WALK, false, false, false, Blood.RED),
	BLUE_TEAM(0f, 1f, 1f, 1.27f, 1.17f, 1f, 1f, Alliance.BLUE_TEAM, UnitState.WALK, false, false, false, Blood.RED),
	YELLOW_TEAM(0f, 1f, 1f, 1.27f, 1.17f, 1f, 1f, Alliance.YELLOW_TEAM, UnitState.WALK, false, false, false, Blood.RED),
	RED_TEAM(0f, 1f, 1f, 1.27f, 1.17f, 1f, 1f, Alliance.RED_TEAM, UnitState.WALK, false, false, false, Blood.RED),
	GHOUL(1.25f, 0.25f, 1f, 1.27f, 2.5f, 1f, 0.5f, Alliance.ZOMBIE, UnitState.WALK, false, false, false, Blood.GREEN, PowerType.DEVOUR),
	/**
	 * MUMMY has maxHealth 5, five times a human's, and two powers; forms like it pass their own
	 * colour array where the others pass a Blood colour.
	 */
	MUMMY(1.25f, 4f, 1f, 1.27f, 1.58f, 5f, 0.25f, Alliance.ZOMBIE, UnitState.WALK, false, false, true,
		new float[] {0.98f, 0.95f, 0.9f, 1f}, PowerType.LOCUSTBREATH, PowerType.REGENERATION),
	/**
	 * SKELETON has damage 7 against maxHealth 0.33, a drainRate of 0 and no default powers.
	 */
	SKELETON(1.25f, 7f, 1f, 1.27f, 2.45f, 0.33f, 0f, Alliance.ZOMBIE, UnitState.WALK, false, false, true,
		new float[] {0.9f, 0.9f, 0.85f, 1f}),
	/**
	 * GHOST is the only form moving as UnitState.GHOST, the state Projectiles.create skips when
	 * testing shots.
	 */
	GHOST(1.25f, 1f, 1f, 1.27f, 1.75f, 1f, 0f, Alliance.GHOST, UnitState.GHOST, true, false, false,
		new float[] {0.396f, 0.8f, 0.572f, 0.8f}, PowerType.POSSESSOR),
	/**
	 * DEMON is the only form with breathesFire set; it and GHOST are the only ones with
	 * resistsReviving set.
	 */
	DEMON(1.1f, 1f, 1f, 1.27f, 2.45f, 2f, 0.5f, Alliance.DEMONIC, UnitState.HOVER, true, true, false,
		new float[] {0.165f, 0.047f, 0.047f, 1f}, PowerType.FIREBREATH, PowerType.REGENERATION, PowerType.CONVERSION),
	ANGEL(0f, 1f, 1f, 1.27f, 1.63f, 1f, 1f, Alliance.HOLY, UnitState.HOVER, false, false, false, Blood.RED,
		PowerType.ARMED, PowerType.DIVINE),
	PRIEST(0f, 1f, 1f, 1.27f, 1.63f, 1f, 1f, Alliance.HOLY, UnitState.WALK, false, false, false, Blood.RED, PowerType.DIVINE),
	RED_PRIEST(0f, 1f, 1f, 1.27f, 1.63f, 1f, 1f, Alliance.DEMONIC, UnitState.WALK, false, false, false, Blood.RED, PowerType.DIVINE),
	WITCH(0f, 1f, 1f, 1.27f, 1.17f, 1f, 1f, Alliance.DEMONIC, UnitState.HOVER, false, false, true,
		new float[] {0.3f, 0.5f, 0.25f, 1f}),
	WORM(0f, 0f, 0.5f, 1.27f, 0.5f, 0.25f, 0.25f, Alliance.AGAINST_ALL, UnitState.WALK, false, false, false,
		new float[] {0.45f, 0.2f, 0.2f, 1f});

	public final float reach, damage, radius, turnRate, attackCooldown, maxHealth, drainRate;
	public final Alliance alliance;
	public final UnitState mobility;
	/**
	 * active is true only for NINJA, MUMMY, SKELETON and WITCH.
	 */
	public final boolean resistsReviving, breathesFire, active;
	public final float[] color;
	/**
	 * Made with Arrays.asList over the varargs array, so the list has a fixed size; forms with no
	 * powers get an empty list.
	 */
	public final List<PowerType> powerTypes;

	CreatureType(float reach, float damage, float radius, float turnRate, float attackCooldown, float maxHealth,
			float drainRate, Alliance alliance, UnitState mobility, boolean resistsReviving, boolean breathesFire,
			boolean active, float[] color, PowerType... powerTypes) {
		this.reach = reach;
		this.damage = damage;
		this.radius = radius;
		this.turnRate = turnRate;
		this.attackCooldown = attackCooldown;
		this.maxHealth = maxHealth;
		this.drainRate = drainRate;
		this.alliance = alliance;
		this.mobility = mobility;
		this.resistsReviving = resistsReviving;
		this.breathesFire = breathesFire;
		this.active = active;
		this.color = color;
		this.powerTypes = Arrays.asList(powerTypes);
	}

	/** A new body of this form; attachTo(creature) gives it to a unit. */
	public MonsterBehavior getBehavior() {
		// Each call builds a new object, so no two units share a body.
		switch (this) {
			case GHOUL: return new GhoulBehavior();
			case MUMMY: return new MummyBehavior();
			case SKELETON: return new SkeletonBehavior();
			case GHOST: return new GhostBehavior();
			case DEMON:
			case WITCH: return new FormBehavior(this);
			case WORM: return new WormBehavior();
			default: return new HumanBehavior(this);
		}
	}

	/**
	 * Forms using one of these colours hold the same array instance.
	 */
	private static final class Blood {
		static final float[] RED = {0.398f, 0f, 0f, 1f};
		static final float[] GREEN = {0.1054f, 0.2539f, 0f, 1f};
	}
}
