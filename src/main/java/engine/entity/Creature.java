/*
 * Models a game creature whose powers, stored by slot in `motors`, decide most of its state:
 * whether it counts as vampiric, lycanthropic, zombified, possessed or armed. Each update
 * refreshes the cached radius and mobility, replans the AI on a jittered cooldown, and takes
 * either the AI's action or the player's joystick input. That action is applied to the motor
 * ability, then passive powers, the bite attack, knockbacks and revive progress run. Death goes
 * through die and then onDeath, which may leave a skeleton that inherits the powers. deactivate
 * releases any claimed spawner slots, and toSpawnData and fromData convert the creature to and
 * from save data.
 */
package engine.entity;

import app.ai.Action;
import app.ai.ActionSource;
import app.ai.AiController;
import app.creature.Alliance;
import app.creature.Level;
import app.creature.SpanData;
import app.creature.StateContext;
import app.creature.Wobble;
import app.save.SaveManager;
import app.save.SpawnSaveData;
import app.ui.DualAnchor;
import app.ui.Joystick;

import abilities.ArmorAbility;
import abilities.BrainWormAbility;
import abilities.BreathAbility;
import abilities.DivineAbility;
import abilities.HaloAbility;
import abilities.MotorAbility;
import abilities.OrbitingEffect;
import abilities.PossessionAbility;
import abilities.ScalableAbility;
import abilities.WeaponAbility;

import effects.Decal;
import effects.Dust;
import effects.Particle;
import effects.Casing;
import effects.Smoke;

import game.monster.CreatureType;
import game.monster.MonsterBehavior;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.badlogic.gdx.graphics.Color;
import util.Colors;

import terrain.Terrain;
import terrain.UnitSpawner;

import app.screen.Pane;
import app.screen.RenderContext;
import app.screen.Sized;

import util.MathUtil;
import util.RandomUtil;
import util.Trig;

import sprites.DigitSprites;

import geom.Point;
import geom.Position;
import geom.Vec2;

import engine.combat.Injector;
import engine.combat.SwordWeapon;
import engine.combat.WaterThrowerWeapon;
import com.badlogic.gdx.math.MathUtils;

public class Creature extends Entity {

	/**
	 * Copied from and back to the save's alwaysActive flag; when true, joystick input replaces the
	 * AI's movement and a spinning ring is drawn.
	 */
	public boolean isPlayer;
	/**
	 * Set by reduceReviveProgress once progress is zero; while set with zero progress, update
	 * deals steady damage each frame and nearby creatures may lose progress. Cleared by
	 * addReviveProgress and clearReviving.
	 */
	public boolean reviving;
	/**
	 * Capped at 2 by addReviveProgress and decays by 0.05 per second. At 1 or more, any positive
	 * hit shatters the creature, and values from 0 to 1 slow its motor proportionally.
	 */
	public float reviveProgress;

	public MonsterBehavior body;

	public AiController ai;

	/**
	 * Accumulates the health fraction restored by heal. Each time it exceeds 10, one Dust effect
	 * spawns and 10 is subtracted.
	 */
	public float distanceTravelled = 0.0f;

	private float spinAngle = RandomUtil.nextAngle();

	/**
	 * canJoin treats WHITE, Colors.LOCKED or null as unassigned, using reference comparison.
	 */
	public Color team = Color.WHITE; // which team the creature is on
	public float multiplier = 1.0f;
	// Countdown until the AI plans again
	private float spawnCooldown = 0;
	/**
	 * Zeroed at the start of every update unless it already meets the canSplit threshold. Only
	 * growth added between two updates counts.
	 */
	public int growth = 0;                // Compared against the body area in canSplit()
	public Alliance targetAlliance = Alliance.AGAINST_ALL; // Alliance forced onto the skeleton left behind on death
	/**
	 * Each Wobble pushes the creature along its angle at its speed until its tick reports
	 * completion.
	 */
	public ArrayList<Wobble> knockbacks = new ArrayList<>();

	/**
	 * One-frame multiplier for knockback, where 0 means unscaled. update clears it after use, so
	 * setKnockbackScale must run before update in the same frame.
	 */
	public float knockbackScale = 0f;
	public PowerHolder motors = new PowerHolder();
	public boolean immune = false;
	/**
	 * Position of the last damage source, kept for 0.5 s by impulseTimer and cleared when an
	 * attacked target dies.
	 */
	public Vec2<Object> impulse = null;
	public float impulseTimer = 0f;
	/**
	 * Random per-creature factor that scales getMaxHealth, not movement.
	 */
	public final float speedFactor = RandomUtil.nextSignedFloat() * 0.1f + 1f;
	/**
	 * Scales getAttackCooldown.
	 */
	public final float attackFactor = RandomUtil.nextSignedFloat() * 0.2f + 1f;
	/**
	 * Scales computeRadius.
	 */
	public final float radiusFactor = RandomUtil.nextSignedFloat() * 0.1f + 1f;
	/**
	 * Spawner whose slot this creature holds; the slot is released in deactivate, and the tile is
	 * saved only while the spawner is alive.
	 */
	public UnitSpawner home;
	ActionSource aiContext;
	/**
	 * Cached by the constructor and at the start of each update; getRadius and getMobility return
	 * these cached values.
	 */
	float radius;
	private UnitState mobilityType;

	/**
	 * The motor ability is activated before the saved powers, and each saved power is synced with
	 * its data before activation. Radius and mobility are computed only after all powers are
	 * attached, because afflictions change both; the sprite is loaded last.
	 */
	public Creature(CreatureType form, List<SpanData.SpanEntry> spans, Position<Object> spawnTile, UnitSpawner home, StateContext state) {
		super(spawnTile, state);
		this.home = home;
		form.getBehavior().attachTo(this);
		new MotorAbility().activate(this, false);
		for (SpanData.SpanEntry power : spans) {
			Power a = power.type.create();
			a.onSync(power.data, state);
			a.activate(this, false);
		}
		aiContext = new AiController(state, AiController.createRules()).attach(this);
		this.radius = computeRadius();
		this.mobilityType = computeMobility();
		body.loadSprite();
	}

	/**
	 * The spawner slot is reclaimed only if the owner tile is still a UnitSpawner with a free
	 * slot; otherwise the creature loads without a home. Index errors during loading become
	 * SaveLoadException.
	 */
	public static Creature fromData(SpawnSaveData spawnSaveData, StateContext state) throws SaveManager.SaveLoadException {
		try {
			Point owner = spawnSaveData.owner;
			UnitSpawner ns = null;
			if (owner != null) {
				Terrain t = state.state.getTile(owner.x, owner.y);
				if (t instanceof UnitSpawner) {
					UnitSpawner ts = (UnitSpawner) t;
					if (ts.tryClaimSlot()) {
						ns = ts;
					}
				}
			}
			Creature newUnit = new Creature(spawnSaveData.definition.building, spawnSaveData.definition.entries, spawnSaveData.position, ns, state);
			newUnit.home = ns;

			newUnit.isPlayer = spawnSaveData.definition.alwaysActive;
			newUnit.health = spawnSaveData.health;
			// Subtracting 99 leaves the fresh progress at zero and sets reviving, unless the type
			// resists or a water thrower is held. The saved progress then overwrites it.
			if (spawnSaveData.reviving) {
				newUnit.reduceReviveProgress(99f);
			}

			newUnit.reviveProgress = spawnSaveData.reviveProgress;
			return newUnit;
		} catch (ArrayIndexOutOfBoundsException ex) {
			throw new SaveManager.SaveLoadException();
		}
	}

	/**
	 * Reach comes from the type, with zombified, night-vampire or night-werewolf creatures raised
	 * to at least 1.25. The range test compares squared distance with the squared sum of radii
	 * times reach: radii 10 and 10 with reach 1.25 give 400 × 1.25 = 500, so contact extends to
	 * about 22.4. Damage is a rate multiplied by elapsed. For example, type damage 0.5 gives 50
	 * per second, or 250 as a werewolf. onCollide receives the health drop measured around
	 * onPoint.
	 */
	private void tryAttack(float elapsed) {
		boolean canAttack = true;
		float jawSize = body.getMonsterType().reach;
		boolean isWolf = isLycanthropic();
		boolean vampire = isVampiric();
		if (isZombified() || vampire || isWolf) {
			jawSize = Math.max(1.25f, jawSize);
		}
		if (jawSize == 0) {
			canAttack = false;
		}
		Entity target = ai.results.get(AiController.ActionType.ATTACK);
		// Damage the attack target when it faces this creature and is within reach
		if (canAttack && target != null && MathUtil.isWithinAngle(Vec2.angle(target.x, target.y, x, y), this.angle, 0.62831855f) && target.isAlive() && canAttack(target)) {
			float dist = Vec2.distanceSquared(x, y, target.x, target.y);
			float maxDist = this.getRadius() + target.getRadius();
			if (dist < maxDist * maxDist * jawSize) {
				float damage = body.getMonsterType().damage * 100f;
				ScalableAbility holder = motors.getClaw();
				if (holder != null) {
					damage *= holder.getSpeed();
				}
				if (isWolf) {
					damage *= 5f;
				}
				if (vampire) {
					damage *= 2f;
				}
				damage *= elapsed;
				float prev = target.getHealth();
				target.onPoint(damage, this.angle, new Vec2<>(x, y));
				onCollide(target, elapsed, prev - target.getHealth());
			}
		}
	}

	@Override
	public UnitState getMobility() {
		return mobilityType;
	}

	@Override
	public float getRadius() {
		return radius;
	}

	@Override
	public void update(float elapsed) {
		// Refreshed first so that day or night and affliction changes apply to everything later in
		// this frame.
		radius = computeRadius();
		mobilityType = computeMobility();
		if (canSplit()) {
			// A creature past the split threshold dies here, and the isAlive check below ends the
			// update.
			die(true);
		} else {
			growth = 0;
		}
		if (!isAlive()) return;
		spawnCooldown -= elapsed;
		if (spawnCooldown <= 0) {
			spawnCooldown = RandomUtil.nextSignedFloat() * 0.25f * 0.2f + 0.25f;
			resetBehavior();
		}
		if (impulse != null) {
			impulseTimer -= elapsed;
			if (impulseTimer <= 0) {
				impulse = null;
			}
		}
		// Every power is reset before the action is chosen and applied.
		Iterator<Power> resetIterator = motors.iterator();
		while (resetIterator.hasNext()) {
			resetIterator.next().reset();
		}
		Action a = ai.selectAction(elapsed, aiContext);
		DualAnchor canvas = level.camera;
		// Southpaw swaps the sticks. The move stick's angle and length become direction and speed.
		// Once the aim stick passes 0.1, rotation follows it; otherwise rotation follows the move
		// stick, with speed 0 when neither stick passes 0.1. Pushing the aim stick to 0.8 or more
		// readies the weapon (not for a night werewolf), breathes, and sets a divine ability to
		// attack mode.
		if (isPlayer && canvas != null) {
			Joystick al = screen.settings.southpawToggle.isEnabled() ?
				canvas.rightHandle :
				canvas.leftHandle;
			Joystick ar = screen.settings.southpawToggle.isEnabled() ?
				canvas.leftHandle :
				canvas.rightHandle;
			float posx = Vec2.angle(al.offsetX, al.offsetY);
			float posy = Vec2.length(al.offsetX, al.offsetY);
			float att_posx = Vec2.angle(ar.offsetX, ar.offsetY);
			float att_posy = Vec2.length(ar.offsetX, ar.offsetY);
			boolean attacking = att_posy > 0.1f;
			a.movement = new Action.MoveAction(posx, posy);
			a.rotation = new Action.RotAction(attacking ? att_posx : posx, !attacking && !(posy > 0.1f) ? 0 : 1);
			WeaponAbility claw = motors.getArmed();
			if (claw != null && !isLycanthropic()) {
				claw.ready = att_posy >= 0.8f;
			}
			BreathAbility breath = motors.getBreath();
			if (breath != null) {
				breath.active = att_posy >= 0.8f;
			}
			if (att_posy >= 0.8f) {
				HaloAbility st = motors.getDivine();
				if (st instanceof DivineAbility desperate) {
					desperate.mode = DivineAbility.Mode.ATTACK;
					desperate.active = true;
				}
			}
		}
		MotorAbility move = motors.getMove();
		if (move != null) {
			if (a.rotation != null) {
				move.setGoalRot(a.rotation.direction);
				move.clampRotSpeed(a.rotation.speed);
			}
			if (a.movement != null) {
				move.setMoveDir(a.movement.direction);
				move.setMoveSpeed(a.movement.speed);
			}
		}
		// Runs after the action is applied so that the revive slowdown multiplies the chosen
		// speeds.
		updateMotorState();
		Power.PowerIterator powers = new Power.PowerIterator(motors);
		while (powers.hasNext()) {
			powers.next().onPassive(elapsed);
		}
		body.onUpdate(elapsed);
		tryAttack(elapsed);
		// Finished knockbacks are removed in place, and stepping i back avoids skipping the
		// following entry.
		for (int i = 0; i < knockbacks.size(); i++) {
			Wobble knockback = knockbacks.get(i);
			if (knockback.tick(elapsed)) {
				knockbacks.remove(i);
				i--;
			} else {
				float scale = knockback.speed * elapsed;
				scale *= knockbackScale == 0f ? 1f : knockbackScale;
				x += Trig.cos(knockback.angle) * scale;
				y += Trig.sin(knockback.angle) * scale;
			}
		}
		knockbackScale = 0;

		// Clear invalid entities
		if (Float.isNaN(x) || Float.isNaN(y)) {
			deactivate();
		}
		// Progress decays at 0.05 per second, so a value of 1 takes 20 s to clear.
		if (reviveProgress > 0) {
			reviveProgress -= elapsed * 0.05f;
			if (reviveProgress <= 0) {
				reviveProgress = 0;
			}
		} else if (reviving) {
			onPoint(body.getShadowSize() * elapsed, RandomUtil.nextAngle(), null);
			if (RandomUtil.nextFloat() < 1.85f * elapsed) {
				Pane<Object> number = DigitSprites.puffs[(int) (RandomUtil.nextFloat() * DigitSprites.puffs.length)]
					.buildAtRotated(x, y, RandomUtil.nextAngle(), Level.randomGreyColor());
				this.level.hud.addSprite(number);
			}
		}
		// The base entity update runs last, after all position changes.
		super.update(elapsed);
	}

	/**
	 * Calls onAdd on every power each frame, then scales the motor by one minus revive progress
	 * limited to 0..1. Progress 0.25 leaves 75% move and turn speed, and 1 or more stops the
	 * creature; reviving then forces move speed to 1.
	 */
	protected void updateMotorState() {
		Iterator<Power> iterator = motors.iterator();
		while (iterator.hasNext()) {
			iterator.next().onAdd();
		}
		float weakness = MathUtil.clamp(reviveProgress, 1.0f, 0f);
		MotorAbility m = motors.getMove();
		if (m != null) {
			float fracWeakness = (1 - weakness);
			m.setMoveSpeed(m.getMoveSpeed() * fracWeakness);
			m.clampRotSpeed(fracWeakness * m.getRotSpeed());
			if (this.reviving) {
				m.setMoveSpeed(1f);
			}
		}
	}

	/**
	 * Priority order: brain-worm alliance, then possession (vampire, werewolf or ghost), zombie,
	 * vampire, werewolf, and finally the type's own alliance. Vampire and werewolf apply only at
	 * night.
	 */
	public Alliance getAlliance() {
		Alliance armor = getFormArmor();
		if (armor != null) {
			return armor;
		}
		if (isPossessed()) {
			if (isVampiric()) {
				return Alliance.VAMPIRE;
			}
			if (isLycanthropic()) {
				return Alliance.WEREWOLF;
			}
			return Alliance.GHOST;
		}
		if (isZombified()) {
			return Alliance.ZOMBIE;
		}
		if (isVampiric()) {
			return Alliance.VAMPIRE;
		}
		if (isLycanthropic()) {
			return Alliance.WEREWOLF;
		}
		return body.getMonsterType().alliance;
	}

	/**
	 * Walkers hover while vampiric, and a lycanthropic witch becomes GHOST.
	 */
	public UnitState computeMobility() {
		UnitState mobility = body.getMonsterType().mobility;
		if (mobility == UnitState.WALK && isVampiric()) {
			return UnitState.HOVER;
		}
		return body.getMonsterType() == CreatureType.WITCH && isLycanthropic() ? UnitState.GHOST : mobility;
	}

	/**
	 * For example, type radius 1.0 with radiusFactor 1.05 and animation speed 1 gives 10.5, or
	 * 15.75 for a werewolf at night.
	 */
	public float computeRadius() {
		float size = body.getMonsterType().radius * radiusFactor * 10f;
		return (isLycanthropic() ? size * 1.5f : size) * body.getAnimationSpeed();
	}

	/**
	 * A creature already on another team never joins, and a null alliance is always accepted.
	 * Werewolf and vampire packs refuse carriers of their own affliction unless brain worms are
	 * present. Zombies refuse holders of an Injector.
	 */
	public boolean canJoin(Alliance color) {
		if (team != Color.WHITE &&
			team != Colors.LOCKED &&
			team != null) {
			return false;
		}
		if (color == null) {
			return true;
		}
		switch (color) {
			case WEREWOLF:
				return getFormArmor() != null || !hasLycanthropy();
			case VAMPIRE:
				return getFormArmor() != null || !hasVampirism();
			case ZOMBIE:
				var claw = motors.getArmed();
				return claw == null || !(claw.getWeapon() instanceof Injector);
		}
		return true;
	}

	/**
	 * Ghosts can be hit only by intangible attackers, and non-creatures are always hittable. A
	 * sword holder cannot be hit when the direction from this creature to it lies within
	 * 0.62831855 of its facing.
	 */
	public boolean canAttack(Entity target) {
		if (target.getMobility() == UnitState.GHOST && !isIntangible()) {
			return false;
		}
		if (!(target instanceof Creature)) {
			return true;
		}
		Creature tC = (Creature) target;
		WeaponAbility motor = tC.motors.getArmed();
		if (motor != null && motor.getWeapon() instanceof SwordWeapon) {
			float angle = Vec2.angle(x, y, target.x, target.y);
			return !MathUtil.isWithinAngle(angle, target.angle, 0.62831855f);
		} else {
			return true;
		}
	}

	/**
	 * Possessed, carrying a divine power, or moving as a ghost.
	 */
	public boolean isIntangible() {
		boolean ghost = isPossessed();
		ghost |= hasCarried();
		ghost |= getMobility() == UnitState.GHOST;
		return ghost;
	}

	/**
	 * Possessors and non-solid bodies never harm anything. Werewolf and vampire carriers cannot
	 * harm each other at any time of day.
	 */
	public boolean canHarm(Creature target) {
		if (motors.findPossession() != null) {
			return false;
		}
		if (!body.isSolid()) {
			return false;
		}
		if (hasLycanthropy() && target.hasVampirism()) {
			return false;
		}
		if (hasVampirism() && target.hasLycanthropy()) {
			return false;
		}
		return true;
	}

	/**
	 * The move rule is listed only when it differs from the completing rule.
	 */
	public List<String> getInfoLines() {
		List<String> data = new ArrayList<>();
		data.add("Alliance: " + getAlliance());
		data.add("Mobility: " + getMobility());
		data.add("Radius: " + getRadius());
		data.add("Behavior: " + ai.completingRule);
		if (ai.movingRule != ai.completingRule) {
			data.add("Move Behavior: " + ai.movingRule);
		}
		data.add("Form: " + body.getMonsterType());
		data.add("Motors: ");
		Iterator<Power> iterator = motors.iterator();
		while (iterator.hasNext()) {
			data.addAll(iterator.next().getAbilityNames());
		}
		return data;
	}

	/**
	 * Each power's visual update runs here, separate from logic. While reviving, particles spawn
	 * with chance elapsed × 30 per frame, within half a radius of the centre.
	 */
	public void updateVisuals(float elapsed) {
		Iterator<Power> iterator = motors.iterator();
		while (iterator.hasNext()) {
			iterator.next().update(elapsed);
		}
		if (isPlayer) {
			spinAngle += -7.539823f * elapsed;
		}
		if (reviving && RandomUtil.nextFloat() < elapsed * 30f) {
			float r = getRadius();
			Particle part = new Particle(x + RandomUtil.nextSignedFloat() * r / 2f,
				y + RandomUtil.nextSignedFloat() * r / 2f,
				context,
				RandomUtil.nextSignedFloat() * 0.5f + 1f);
			part.rotation = (Vec2.wrapAngle(angle + RandomUtil.nextSignedFloat() * 2.5f));
			level.addEffect(part, true);
		}
	}

	/**
	 * Every power is saved in iteration order, including the motor ability.
	 */
	public SpawnSaveData toSpawnData() {
		Point hp = null;
		if (home != null && home.isAlive()) {
			hp = new Point(Level.pixelToTileX(home.getX()), Level.pixelToTileY(home.getY()));
		}
		SpanData def = new SpanData();
		def.alwaysActive = (isPlayer);
		def.building = body.getMonsterType();
		def.entries = (new ArrayList<>());
		Iterator<Power> iterator = motors.iterator();
		while (iterator.hasNext()) {
			Power a = iterator.next();
			def.entries.add(new SpanData.SpanEntry(a));
		}

		return new SpawnSaveData(new Position<>(x, y, angle), def, hp, health, reviving, reviveProgress);
	}

	/**
	 * For example, 1.8 plus 0.5 is capped at 2. Any gain also clears reviving.
	 */
	public final void addReviveProgress(float v) {
		reviveProgress += v;
		reviveProgress = Math.min(2f, reviveProgress);
		reviving = false;
	}

	public List<Condition> getRenderablesBelow() {
		List<Condition> conditions = createBaseConditions();
		Iterator<Power> iterator = motors.iterator();
		while (iterator.hasNext()) {
			iterator.next().applyConditions(conditions);
		}
		return conditions;
	}

	/**
	 * Health is a fraction of getMaxHealth. With a max of 100 and health 0.9, healing 30 gives
	 * 1.2, which is capped at 1, so 0.1 is added to distanceTravelled.
	 */
	public final void heal(float cost) {
		if (cost <= 0 || health >= 1) {
			return;
		}
		float d = getHealth();
		health += (cost / getMaxHealth());
		if (health > 1f) {
			health = 1f;
		}
		d = getHealth() - d;
		distanceTravelled += d;
		while (distanceTravelled > 10f) {
			level.addEffect(new Dust(x, y, context.getAtlas()), true);
			distanceTravelled = MathUtil.max(0, distanceTravelled - 10f);
		}
	}

	/**
	 * Zombies additionally skip locked targets.
	 */
	public List<Condition> getTargetConditions() {
		List<Condition> conditions = createBaseConditions();
		Iterator<Power> iterator = motors.iterator();
		while (iterator.hasNext()) {
			iterator.next().addTargetConditions(conditions);
		}
		if (isZombified()) {
			conditions.add(Condition.notLocked);
		}
		return conditions;
	}

	/**
	 * Water-thrower holders are unaffected. Progress floors at 0, and reviving is set whenever
	 * progress is zero, even if it was already zero, unless the type resists.
	 */
	public void reduceReviveProgress(float v) {
		WeaponAbility ws = motors.getArmed();
		if (ws != null && ws.getWeapon() instanceof WaterThrowerWeapon) {
			return;
		}
		if (reviveProgress > 0) {
			reviveProgress -= v;
			if (reviveProgress <= 0) {
				reviveProgress = 0;
			}
		}
		if (reviveProgress <= 0 && !body.getMonsterType().resistsReviving) {
			reviving = true;
		}
	}

	public void resetBehavior() {
		ai.plan(aiContext);
	}

	/**
	 * Vampirism and lycanthropy take effect only at night, whereas hasVampirism and hasLycanthropy
	 * ignore the time of day.
	 */
	public boolean isVampiric() {
		return hasVampirism() && !level.controller.isDay();
	}

	public boolean isLycanthropic() {
		return hasLycanthropy() && !level.controller.isDay();
	}

	public boolean hasCarried() {
		return motors.getDivine() != null;
	}

	public boolean hasVampirism() {
		Power sh = motors.getAffliction();
		return sh != null && sh.getType() == PowerType.VAMPIRISM;
	}

	@Override
	public void onPoint(float dmg, float angle, Vec2<Object> source) {
		if (dmg <= 0) {
			return;
		}
		if (reviveProgress >= 1f) {
			spawnFrozenRemains(angle);
			die(false);
		} else {
			health -= dmg / getMaxHealth();
			body.spawnParticle(dmg, angle);
			if (health <= 0f) {
				die(true);
				health = 0;
			} else {
				body.onIdle();
				Iterator<Power> iterator = motors.iterator();
				while (iterator.hasNext()) {
					iterator.next().onEnd();
				}
				if (source != null) {
					impulse = source;
					impulseTimer = 0.5f;
				}
			}
		}
	}

	public boolean hasLycanthropy() {
		Power sh = motors.getAffliction();
		return sh != null && sh.getType() == PowerType.LYCANTHROPY;
	}

	public boolean isPossessed() {
		Power sh = motors.getPossession();
		return sh != null && sh.getType() == PowerType.GHOST_POSSESSION;
	}

	public void restartOrbs() {
		OrbitingEffect behind = motors.findAffliction();
		if (behind != null) {
			behind.restartOrbs();
		}
	}

	public boolean isZombified() {
		Power p = motors.getZombification();
		return p != null && p.getType() == PowerType.ZOMBIFIED;
	}

	/**
	 * Does nothing for a creature that is already dead. A large death adds body effects and 7
	 * particles sized by max health before onDeath and deactivate.
	 */
	public final void die(boolean greatly) {
		if (!isAlive()) {
			return;
		}
		health = 0;
		if (greatly) {
			body.spawnEffects();
			for (int i = 0; i < 7; i++) {
				body.spawnParticle(getMaxHealth(), RandomUtil.nextAngle());
			}
		}
		onDeath();
		deactivate();
	}

	public void spawnOrbs() {
		OrbitingEffect behind = motors.findAffliction();
		if (behind != null) {
			behind.resetOrbs();
		}
	}

	public Alliance getFormArmor() {
		BrainWormAbility hb = motors.getBrainWorms();
		return hb == null ? null : hb.wormType;
	}

	public void setKnockbackScale(float power) {
		knockbackScale = power;
	}

	/**
	 * Once the target dies, the impulse and AI results are cleared so a new target is chosen.
	 */
	public void onCollide(Entity target, float elapsed, float cost) {
		// Hurt entity
		body.onDamaged(target, elapsed, cost);
		Power.PowerIterator powers = new Power.PowerIterator(motors);
		while (powers.hasNext()) {
			powers.next().onCollide(target, elapsed, cost);
		}
		if (!target.isAlive()) {
			impulse = null;
			ai.clearResults();
		}
	}

	@Override
	public boolean isSameRealm(Creature a) {
		if (!super.isSameRealm(a)) {
			return false;
		}
		return (getMobility() == UnitState.GHOST) ==
			(a.getMobility() == UnitState.GHOST);
	}

	/**
	 * Non-corporeal bodies leave nothing behind. Past the split threshold, a homeless skeleton
	 * spawns and receives every power, then gets brain worms only if its alliance differs from
	 * targetAlliance. Otherwise a decal is left when the creature is inside the level.
	 */
	protected void onDeath() {
		body.onDeath();

		Power.PowerIterator powers = new Power.PowerIterator(motors);
		while (powers.hasNext()) {
			powers.next().onStart();
		}

		if (!body.isCorporeal()) {
			return;
		}
		if (canSplit()) {
			Creature p = new Creature(CreatureType.SKELETON, new ArrayList<>(), new Position<>(x, y, angle), null, context);
			Iterator<Power> iterator = motors.iterator();
			while (iterator.hasNext()) {
				iterator.next().activate(p, false);
			}
			p.body.loadSprite();
			level.spawnUnit(p);
			if (p.getAlliance() != targetAlliance) {
				BrainWormAbility hb = new BrainWormAbility(targetAlliance);
				hb.activate(p, true);
			}
		} else {
			if (level.isInside(x, y)) {
				level.addAmbientEffect(new Decal(x, y, context, motors));
			}
		}
	}

	public void resetSpawnCooldown() {
		spawnCooldown = 0;
	}

	@Override
	public void deactivate() {
		PossessionAbility sp = motors.findPossession();
		if (isAlive() && sp != null) {
			UnitSpawner sptr = sp.possessed;
			if (sptr != null) {
				sptr.releaseSlot();
			}
		}
		if (isAlive()) {
			if (home != null) {
				home.releaseSlot();
			}
		}
		super.deactivate();
	}

	public void spawnFrozenRemains(float angle) {
		for (int i = 0; i < 10; i++) {
			level.addEffect(new Casing(x, y, angle + 90f,
					new Pane<>(context.getTexture("effects/remains/frozen"), 10, 5), level),
				false);
		}
	}

	public final void clearReviving() {
		reviving = false;
	}

	public float getTurnRate() {
		return body.getMonsterType().turnRate * 4.712389f;
	}

	@Override
	public void draw(RenderContext ctx) {
		if (isPlayer) {
			float size = getRadius();
			// The ring is drawn at 4.2 times the radius and the revive glow at 3.2 times, with the
			// glow's alpha equal to progress capped at 1.
			DigitSprites.ring.batch.setSize(size * 42 / 10, size * 42 / 10);
			DigitSprites.ring.batch.setOriginCenter();
			DigitSprites.ring.setPosition(x, y);
			DigitSprites.ring.setRotation(spinAngle);
			DigitSprites.ring.draw(ctx);
		}
		body.updateSprite(ctx);
		Iterator<Power> iterator = motors.iterator();
		while (iterator.hasNext()) {
			iterator.next().onEvent(ctx);
		}
		if (reviveProgress > 0) {
			DigitSprites.glow.batch.setSize(getRadius() * 32 / 10, getRadius() * 32 / 10);
			DigitSprites.glow.batch.setOriginCenter();
			DigitSprites.glow.setPosition(x, y);
			DigitSprites.glow.batch.setAlpha(Math.min(1f, reviveProgress));
			DigitSprites.glow.draw(ctx);
		}
	}

	/**
	 * Tiles are 42 px wide, so tile (2, 3) has its centre at (105, 147); the returned speed is
	 * always 1.
	 */
	public Action.MoveAction getSeekTarget(Point target) {
		float screenX = (target.x + 0.5f) * 42f;
		float screenY = (target.y + 0.5f) * 42f;
		float rot = Trig.atan2(screenY - y, screenX - x);
		return new Action.MoveAction(rot, 1);
	}

	/**
	 * Excludes this creature and filters by line of sight in its own visibility mode.
	 */
	public List<Condition> createBaseConditions() {
		List<Condition> conditions = new ArrayList<>();
		conditions.add(Conditions.excluding(this));
		conditions.add(Conditions.lineOfSight(level, getVisibility()));
		return conditions;
	}

	@Override
	public boolean isInteractive() {
		ArmorAbility ws = motors.getArmor();
		return ws != null && ws.isShielded();
	}

	/**
	 * Leaving the LOCKED team removes a TELE_LOG armor power and reloads the sprite; the sprite is
	 * then tinted with the team color.
	 */
	public void setTeam(Color targetTeam) {
		team = targetTeam;
		if (targetTeam != Colors.LOCKED) {
			Power affl = motors.getArmor();
			if (affl != null && affl.getType() == PowerType.TELE_LOG) {
				motors.remove(PowerSlot.ARMOR);
				body.loadSprite();
			}
		}
		Sized<Object> c = body.sprite;
		if (c != null) {
			c.setColor(team);
		}
	}

	/**
	 * For example, a type cooldown of 0.5 with attackFactor 1 gives 30. Zombified and vampiric
	 * gives 30 × 1.2 × 1.5 = 54, and a sword multiplies by a further 1.5.
	 */
	public float getAttackCooldown() {
		float cooldown = body.getMonsterType().attackCooldown * attackFactor * 60f;
		if (isZombified()) {
			cooldown *= 1.2f;
		}
		if (isVampiric()) {
			cooldown *= 1.5f;
		} else if (isLycanthropic()) {
			cooldown *= 2f;
		}
		WeaponAbility weapon = motors.getArmed();
		if (weapon != null && weapon.getWeapon() instanceof SwordWeapon) {
			cooldown *= 1.5f;
		}
		cooldown *= body.getCollisionScale();
		return cooldown;
	}

	/**
	 * The threshold is 1.5π(r/10)². A radius of 10 needs a growth of about 4.71, so a growth of 5
	 * triggers the split.
	 */
	public boolean canSplit() {
		float size = getRadius() / 10f;
		return growth >= MathUtils.PI * size * size * 1.5f;
	}

	/**
	 * Zombies are always attackable; otherwise the creature must hold a weapon that is not a
	 * sword.
	 */
	public boolean canBeAttacked() {
		if (isZombified()) {
			return true;
		}
		WeaponAbility h = motors.getArmed();
		return !(h == null || h.getWeapon() instanceof SwordWeapon);
	}

	@Override
	protected void updatePhysics(float delta) {
		forEachTileInRange(delta);
	}

	/**
	 * Candidates are interior tiles, excluding the one-tile border, that are empty or allow entry.
	 * With none, the creature stays put. Smoke marks both ends, orange and then blue when
	 * declared, grey otherwise.
	 */
	public void teleportRandom(boolean isDeclared) {
		// Collect candidate tiles inside the border
		ArrayList<int[]> safeTiles = new ArrayList<>();
		for (int i = 1; i < level.getWidth() - 1; i++) {
			for (int j = 1; j < level.getHeight() - 1; j++) {
				Terrain occupier = level.getTile(i, j);
				if (occupier == null || occupier.letsInside(this)) {
					safeTiles.add(new int[]{i, j});
				}
			}
		}
		if (safeTiles.size() == 0) {
			return;
		}
		// Select a random candidate tile
		final int[] xx = safeTiles.get((int) (RandomUtil.nextFloat() * safeTiles.size()));

		// Spawn smoke
		for (int i = 0; i < 8; i++) {
			level.addEffect(new Smoke(x, y, isDeclared ? Smoke.SmokeColor.ORANGE : Smoke.SmokeColor.GREY, context.getAtlas()), true);
		}
		// Move to the chosen tile
		x = (xx[0] + 0.5f) * 42f;
		y = (xx[1] + 0.5f) * 42f;
		// Spawn smoke
		for (int i = 0; i < 8; i++) {
			level.addEffect(new Smoke(x, y, isDeclared ? Smoke.SmokeColor.BLUE : Smoke.SmokeColor.GREY, context.getAtlas()), true);
		}
	}

	@Override
	protected void interactWithTile(Terrain t, float dt) {
		boolean blocksPath = t.blocksPath(this);
		boolean letsInside = t.letsInside(this);
		if (!(blocksPath || letsInside)) {
			return;
		}
		Vec2 off = t.projectileHit(this);
		if (off != null) {
			if (blocksPath) {
				t.onEnter(this);
				this.x -= off.x;
				this.y -= off.y;

				Terrain t2 = this.level.getTile((int) (this.x / 42.0f), (int) (this.y / 42.0f));
				if (t2 != null &&
					t2.blocksPath(this) && t2.height == Terrain.Height.TALL
					&& t2.projectileHit(this) != null) {
					die(true);
				}
			}

			if (letsInside) {
				t.onEntityInside(this, dt, off);
			}
		}
	}

	public boolean isImmune() {
		return immune;
	}

	/**
	 * Carriers of vampirism are infrared at any time of day.
	 */
	public RenderMode getVisibility() {
		if (getMobility() == UnitState.GHOST) {
			return RenderMode.GHOST;
		}
		if (body.getMonsterType() == CreatureType.NINJA || hasVampirism()) {
			return RenderMode.INFRARED;
		}
		return RenderMode.REGULAR;
	}

	@Override
	public void onNearbyUnit(Entity entity, float seconds) {
		super.onNearbyUnit(entity, seconds);
		if (reviving && entity instanceof Creature && screen.settings.unitFireToggle.isEnabled()) {
			if (RandomUtil.nextFloat() > 1 - ((Creature) entity).body.getMass() * seconds) {
				((Creature) entity).reduceReviveProgress(0.02f);
			}
		}
	}

	@Override
	public float getMaxHealth() {
		float prog = body.getMonsterType().maxHealth * speedFactor * 100f;
		if (isVampiric()) {
			prog *= 1.2f;
		} else if (isLycanthropic()) {
			prog *= 5f;
		}
		return prog * body.getSizeFactor();
	}
}
