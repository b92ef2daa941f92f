/*
 * A ground tile that holds a motionless creature built from its SpanData config and releases it
 * into the level on a countdown, counting released units as claimed slots against a limit of
 * config.level. Each tick, updateRingColor turns pickColor into the ring colour and sets
 * countingDown. While slots remain and countingDown is set, respawnTimer runs down from
 * config.count and the held creature speeds up. At zero, releaseSpawnee spawns the creature,
 * claims a slot and builds the next one. When active2 is set, draw shows two-digit timer, claimed
 * and limit counters and the held creature.
 */
package terrain;

import app.creature.Alliance;
import app.creature.Lifecycle;
import app.creature.SpanData;
import app.creature.StateContext;
import sprites.DigitSprites;
import app.screen.Group;
import app.screen.Log;
import app.screen.Pane;
import app.screen.RenderContext;
import engine.entity.Creature;
import engine.entity.Entity;
import com.badlogic.gdx.graphics.Color;
import geom.Position;
import geom.Vec2;

import java.util.ArrayList;
import java.util.List;

public class UnitSpawner extends ToggleTile implements Lifecycle {
	/**
	 * Offsets from the tile centre: the first two place the timer digits above it, the other four
	 * place the claimed and limit digits below.
	 */
	static final Vec2<Object> slotOffset0 = new Vec2<Object>(-2.25f, -15.25f);
	static final Vec2<Object> slotOffset1 = new Vec2<Object>( 0.75f, -15.25f);
	
	static final Vec2<Object> slotOffset2 = new Vec2<Object>(-5.75f, 13.75f);
	static final Vec2<Object> slotOffset3 = new Vec2<Object>(-2.75f, 13.75f);
	static final Vec2<Object> slotOffset4 = new Vec2<Object>(2.75f,  13.75f);
	static final Vec2<Object> slotOffset5 = new Vec2<Object>(5.75f, 13.75f);

	private final static Color alertColor = new Color(0.57f, 0.1f, 0.1f, 0.5f);
	private final static Color readyColor = new Color(0.34f, 0.71f, 1.0f, 0.5f);
	private final static Color warnColor = new Color(1.0f, 0.54f, 0.0f, 0.5f);
	private final static Color completeColor = new Color(0.0f, 1.0f, 0.0f, 0.5f);
	private final static Color idleColor = new Color(0.1f, 0.1f, 0.1f, 0.5f);
	private final static Color highlightColor = new Color(1.0f, 0.0f, 1.0f, 0.8f);

	protected Pane<Object> ringSprite;
	protected boolean countingDown;
	
	private Alliance spawneeEntity;
	private float cooldown;
	private float respawnTimer;
	protected Creature spawnee;
	private int claimedSlots = 0;
	/**
	 * Starting at 0.01 keeps pickColor out of warnColor at first. An entity inside resets idleTime
	 * to 0, which for a nonzero count pauses the countdown until idleTime climbs past 0.01 again.
	 */
	private float idleTime = 0.01f;
	public final SpanData config;
	
	private final int timerTens, timerOnes;
	private final int capacityTens, capacityOnes;

	private final Vec2<Object> timerTensOffset, timerOnesOffset;
	private final Vec2<Object> claimedTensOffset, claimedOnesOffset;
	private final Vec2<Object> capacityTensOffset, capacityOnesOffset;
	private final Color tint;
	protected Pane<Object> spiralSprite;

	public UnitSpawner(int x, int y, SpanData info, StateContext context) {
		super(x, y, Terrain.Height.GROUND, TerrainType.SPAWNER, context);
		config = info;

		// A count of 45 gives timer digits 4 and 5; only two digits are shown, so 123 would give a
		// tens index of 12.
		int timer = info.count;
		this.timerTens = timer / 10;
		this.timerOnes = timer % 10;
		
		int capacity = info.level;
		this.capacityTens = capacity / 10;
		this.capacityOnes = capacity % 10;
		
		Vec2<Object> center = getCenter();
		timerTensOffset = center.add(slotOffset0);
		timerOnesOffset = center.add(slotOffset1);
		claimedTensOffset =  center.add(slotOffset2);
		claimedOnesOffset =  center.add(slotOffset3);
		capacityTensOffset =  center.add(slotOffset4);
		capacityOnesOffset =  center.add(slotOffset5);

		// A zero count is tinted magenta; otherwise red rises with the count, e.g. 45 gives (0.5,
		// 0.5, 0) and 90 is pure red.
		this.tint = info.count == 0 ? new Color(1.0f, 0.0f, 1.0f, 1.0f)
									: new Color(timer / 90.0f, 1.0f - timer / 90.0f, 0.0f, 1.0f);

		this.spiralSprite = new Pane<>(context.getTexture("terrain/spawner_spiral"));
		createSpawnee(0.0f);
	}
	
	private void updateRingColor() {
		Color color = pickColor();
		// With a zero count, warnColor or null turns the ring to highlightColor and starts
		// counting; idle or alert stops it.
		if (config.count == 0) {
			if (color == warnColor || color == null) {
				ringSprite.setColor(highlightColor);
				countingDown = true;
				return;
			} else {
				countingDown = false;
				ringSprite.setColor(color);
			}
		} else {
			// A nonzero count counts down only on null: active, below both limits and not recently
			// stepped on. completeColor shows during the second after a release.
			countingDown = color == null;
			if (cooldown > 0) {
				ringSprite.setColor(completeColor);
			} else {
				ringSprite.setColor(countingDown ? readyColor : color);
			}
		}
	}
	private void createSpawnee(float timeOffset) {
		ArrayList<SpanData.SpanEntry> copy = new ArrayList<>();
		for (SpanData.SpanEntry entry : config.entries) {
			// Each creature gets its own copy of the entries with cloned data arrays, so writes to
			// those arrays do not reach config.
			copy.add(new SpanData.SpanEntry(entry.type, entry.data.clone()));
		}
		spawnee = new Creature(config.building, copy, new Position<>((tileX + 0.5f) * 42.0f, (tileY + 0.5f) * 42.0f), this, context);
		spawneeEntity = spawnee.getAlliance();
		
		spawnee.body.loadSprite();
		// Speed 0 holds the creature on the tile until release.
		spawnee.speedMultiplier = 0.0f;

		// Time by which a tick overshot zero comes off the next wait: a count of 5 and a timer at
		// -0.2 give 4.8.
		respawnTimer = Math.max(0.0f, config.count - timeOffset);
	}
	private void releaseSpawnee(float timeOffset) {
		spawnee.speedMultiplier = 1.0f;
		spawnee.isPlayer = config.alwaysActive;
		level.spawnUnit(spawnee);
		idleTime = 0.0f;
		// The released unit takes a slot here, and a new creature is built straight after.
		claimedSlots++;
		updateRingColor();
		createSpawnee(timeOffset);
		if (config.count != 0)
			cooldown = 1.0f;
	}
	@Override
	public void onEntityInside(Entity whom, float timePassed,
			Vec2<Object> collisionPoint) {
		// Any entity inside resets idleTime, which pickColor reads as warnColor until it passes
		// 0.01 again.
		idleTime = 0.0f;
	}
	public List<String> describe() {
		List<String> info = new ArrayList<>();
	
		info.add("Form: " + config.building);
		info.add("Motors:");
		for (SpanData.SpanEntry entry : config.entries) {
			String buff = "";
			for (int i = 0; i < entry.data.length; i++) {
				// Every value, including the last, is followed by " , ".
				buff += entry.data[i] + " , ";
			}
			info.add("  " + entry.type + ": " + buff);
		}
		if (spawnee != null) {
			info.add("Spawnee:");
			info.addAll(spawnee.getInfoLines());
		}
		return info;
	}
	
	@Override
	protected Group<Object> createSprite() {
		Group<Object> mainContainer = new Group<Object>();
		
		mainContainer.addChild(new Pane<Object>(context.getTexture("terrain/spawner"), 42.0f, 42.0f));
		ringSprite = new Pane<Object>(context.getTexture("terrain/spawner_ring"), 42.0f, 42.0f);
		mainContainer.addChild(ringSprite);
		return mainContainer;
	}
	public boolean tryClaimSlot() {
		// A claim is refused and logged once the count reaches config.level.
		if (this.claimedSlots < config.level) {
			this.claimedSlots++;
			updateRingColor();
			return true;
		} else {
			Log.info("Too many units claimed this spawner as their source. Cant be right. Maybe the save file is corrupted?");
			return false;
		}
	}

	public void releaseSlot() {
		// The count never drops below zero; an extra release is only logged.
		if (claimedSlots == 0) {
			Log.infoTagged("Spawner", "Tried to free slot when no slots are full!");
		} else
			claimedSlots--;
		updateRingColor();
	}
	
	protected void renderSpawnee(RenderContext offset) {
		if (this.active2)
			spawnee.draw(offset);
	}

	protected Color pickColor() {
		if (!this.active2) {
			return idleColor;
		}
		// Checks run in order: inactive gives idle, a full spawner or a level at entity capacity
		// gives alert, recent contact gives warn, and null means ready to count.
		if (claimedSlots >= config.level || level.getUnitCount() >= level.entities.capacity) {
			return alertColor;
		}
		return idleTime < 0.01f ? warnColor : null;
	}

	@Override
	public void start() {
		if (spawnee != null) spawnee.spawnOrbs();
	}

	@Override
	public void stop() {
		if (spawnee != null) spawnee.restartOrbs();
	}
	
	@Override
	public void draw(RenderContext offset) {
		super.draw(offset);
		
		if (active2) {
			Pane<Object>[] digits = DigitSprites.sprites;
			// The claimed and limit digits shift from green to red as slots fill: 3 of 4 gives
			// (0.75, 0.25, 0).
			float ratio = (float)claimedSlots / config.level;
			Color color = new Color(ratio, 1.0f - ratio, 0.0f, 1.0f);

			digits[this.timerTens].setPosition(timerTensOffset);
			digits[this.timerTens].setColor(tint);
			digits[this.timerTens].draw(offset);
			
			digits[this.timerOnes].setPosition(timerOnesOffset);
			digits[this.timerOnes].setColor(tint);
			digits[this.timerOnes].draw(offset);

			digits[this.capacityTens].setPosition(capacityTensOffset);
			digits[this.capacityTens].setColor(color);
			digits[this.capacityTens].draw(offset);

			digits[this.capacityOnes].setPosition(capacityOnesOffset);
			digits[this.capacityOnes].setColor(color);
			digits[this.capacityOnes].draw(offset);

			digits[this.claimedSlots/10].setPosition(claimedTensOffset);
			digits[this.claimedSlots/10].setColor(color);
			digits[this.claimedSlots/10].draw(offset);
			
			digits[this.claimedSlots % 10].setPosition(claimedOnesOffset);
			digits[this.claimedSlots % 10].setColor(color);
			digits[this.claimedSlots % 10].draw(offset);
		}

		if (spawneeEntity != null) {
			spawneeEntity.highlightSprite.batch.setScale(2.5f, 2.5f);
			spawneeEntity.highlightSprite.batch.setOriginCenter();
			spawneeEntity.highlightSprite.batch.setRotation(0);
			spawneeEntity.highlightSprite.setPosition(getX(), getY());
			spawneeEntity.highlightSprite.draw(offset);
		}

		if (config.alwaysActive) {
			spiralSprite.setPosition(getX(), getY());
			spiralSprite.draw(offset);
		}
		
		renderSpawnee(offset);
	}
	@Override
	public void onTick(float timePassed, boolean halted) {
		// Ring colour and creature visuals update before the halted check, so they stay current
		// while halted.
		updateRingColor();
		if (spawnee != null) spawnee.updateVisuals(timePassed);

		if (halted)
			return;

		// idleTime stops growing just past 0.01, which is enough to leave warnColor.
		if (idleTime <= 0.01f) idleTime += timePassed;
		
		if (claimedSlots < config.level) {
			if (countingDown) {
				respawnTimer -= timePassed;
				
				// A zero count releases a creature on every counting tick until the slots are
				// full.
				if (config.count == 0) {
					releaseSpawnee(0);
					spawnee.speedMultiplier = 0.0f;
				} else {
					if (respawnTimer <= 0.0f) {
						releaseSpawnee(-respawnTimer);
						spawnee.speedMultiplier = 0.0f;
					} else {
						// The held creature's speed ramps up with the countdown: a count of 10
						// with 2.5 left gives 0.75.
						spawnee.speedMultiplier = 1.0f - respawnTimer/config.count;
					}
				}
			}
		} else {
			// While full, the timer stays reset, so a freed slot restarts a full wait.
			respawnTimer = config.count;
		}
		
		if (cooldown > 0)
			cooldown -= timePassed;
	}
}
