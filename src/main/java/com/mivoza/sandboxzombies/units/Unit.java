package com.mivoza.sandboxzombies.units;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.IOHelper;
import com.mivoza.elliotutil.Logger;
import com.mivoza.elliotutil.StandardRenderable;
import com.mivoza.elliotutil.TexturedGroup;
import com.mivoza.sandboxzombies.Affliction;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.Push;
import com.mivoza.sandboxzombies.SmokeEffect;
import com.mivoza.sandboxzombies.SpawnData;
import com.mivoza.sandboxzombies.Team;
import com.mivoza.sandboxzombies.UnitType;
import com.mivoza.sandboxzombies.terrain.Spawner;
import com.mivoza.sandboxzombies.terrain.Terrain;
import com.mivoza.sandboxzombies.weapons.Weapon;
import com.mivoza.sandboxzombies.weapons.WeaponType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Base for every moving unit. The subclass supplies AI, its UnitType and its image. The shared
 * save and load format lives here.
 */
abstract public class Unit extends Mobile {
	// Speed
	public static final float BASE_SPEED = 70f;
	public static final float BASE_SPEED_VARIATION = 20f;
	/**
	 * getSpeed() and push movement are multiplied by this while mudSlowed is set, so speed 80
	 * becomes 40.
	 */
	protected static final float MUD_SLOW_FACTOR = 0.5f;

	// Combat
	public static final float STANDARD_HEALTH = 100f;

	// Drawing
	protected static final float ROT_SPEED = 6;
	public StandardRenderable drawable;
	protected float rotSpeed = ROT_SPEED;
	protected Color tint = new Color(1, 1, 1, 1);

	// General Behavior
	public static final float WANDER_SPEED_PERCENT = 0.4f;
	public static final float PATHFINDING_EDGE_BUFFER = 10.5f;
	/**
	 * Set through mudSlow() during a tick and cleared at the end of tick(). It therefore affects
	 * only the tick in which it was set.
	 */
	protected boolean mudSlowed = false; // For each tick, defaults to false until set true during a tick

	// Graphics
	private float scaleFactor = 0;

	// Other
	protected Alliance alliance;
	protected float speed;
	public Spawner source; // The spawner that spawned this unit; null if none
	public ArrayList<Push> pushes;

	public Unit(float posX, float posY, float rot, Spawner source, float radius, Alliance alliance, Mobility mobility, float speed, Level level) {
		super(posX, posY, rot, radius, mobility, level);
		this.alliance = alliance;
		this.speed = speed;
		this.source = source;
		pushes = new ArrayList<Push>();
	}
	
	public Unit(float posX, float posY, float rot, Spawner source, float radius, Alliance alliance, Mobility mobility, float speed, Level level, float preloadedScaleFactor) {
		super(posX, posY, rot, radius, mobility, level);
		this.alliance = alliance;
		this.speed = speed;
		this.source = source;
		scaleFactor = preloadedScaleFactor;
		pushes = new ArrayList<Push>();
	}
	
	public float getScaleFactor() {
		return scaleFactor;
	}

	public Alliance getAlliance() {
		return alliance;
	}

	public float getSpeed() {
		return speed * (mudSlowed ? MUD_SLOW_FACTOR : 1);
	}

	/**
	 * Example: rand() of 0.5 with base 70 and variation 20 gives 80.
	 */
	protected static float variedSpeed(float baseSpeed, float speedVariation) {
		return E_Math.rand() * speedVariation + baseSpeed;
	}

	/**
	 * generateImage() must run before scaleBy(), because doScaleBy() scales the drawable it
	 * creates.
	 */
	public void onCreate() {
		generateImage();
		if (scaleFactor == 0) {
			scaleFactor = naturalScale();
		}
		scaleBy(scaleFactor);
	}

	protected float onScale(float scaleFactor) {
		return scaleFactor;
	}

	protected float naturalScale() {
		return 1;
	}

	public final void turnTowards(float goal, float dt) {
		turnTowards(goal, dt, rotSpeed);
	}

	public final void turnTowards(Unit target, float dt) {
		turnTowards(target.pos.angleBetween(pos), dt);
	}

	public void setTint(Color c) {
		tint = c;
		drawable.setColor(tint);
	}

	@Override
	public void deactivate() {
		//Free the lair slot if source exists
		if(isActive() && source != null) source.freeSlot();
		super.deactivate();
	}

	/**
	 * Subclasses may adjust the factor in onScale() before it is applied.
	 */
	public void scaleBy(float scaleFactor) {
		scaleFactor = onScale(scaleFactor);
		doScaleBy(scaleFactor);
	}

	/**
	 * Radius is multiplied, so repeated calls compound: radius 10 scaled by 1.5 twice becomes
	 * 22.5.
	 */
	protected void doScaleBy(float scaleFactor) {
		drawable.scaleBy(scaleFactor);
		radius *= scaleFactor;
	}

	/**
	 * Calls the parent deactivate directly, so the spawner slot is not freed. The unit's
	 * replacement keeps occupying the slot.
	 */
	public void transform() {
		super.deactivate();
	}

	@Override
	public void draw(SpriteBatch batch) {
		drawable.setPos(pos);
		drawable.setRot(rot);
		drawable.draw(batch);
	}

	@Override
	protected void tick(float dt) {
		doTick(dt);
		AI(dt);
		//Update pushes
		for(int i = 0; i < pushes.size(); ++i) {
			Push push = pushes.get(i);
			boolean expired = push.tick(dt);
			if(expired) {
				// Step back after removal so the element that shifted into index i is not skipped.
				pushes.remove(i);
				--i;
			} else {
				// Push displacement is halved in mud, the same as walking speed.
				pos.add(E_Vector.unit(push.angle).scaleResult(push.force * dt * ((mudSlowed) ? MUD_SLOW_FACTOR : 1)));
			}
		}
		// Reset mudSlowed to false
		mudSlowed = false;
	}

	public void infrequentTick() {
		infrequentAITick();
	}

	protected void doTick(float dt) {}

	/*
	 * Create or recreate this unit's visible Drawable. May be called multiple
	 * times, if the unit's drawable changes, but will generally only be called
	 * once, during onCreate().
	 */
	public void generateImage() {
		drawable = addComponent();
	}

	// Return a standard body component. May add components regardless of general
	// type; works fine for survivors (though not generally used) and civilians
	protected TexturedGroup addComponent() {
		return new TexturedGroup();
	}

	@Override
	protected void checkTerrainCollision(Terrain ter) {
		// Check the trivial way:
		boolean col = ter.canCollide(this);
		boolean step = ter.canStep(this);
		if (col || step) {
			E_Vector intersect = ter.intersects(this);
			// A null intersection means no overlap, so neither collide nor step happens.
			if (intersect != null) {
				if (col) {
					ter.collide(this);
					// Only collidable terrain pushes the unit back out. Steppable terrain applies
					// its effect without moving it.
					pos.subtract(intersect);
				}
				if (step) {
					ter.step(this);
				}
			}
		}
	}

	abstract void AI(float dt);

	abstract protected void infrequentAITick();

	/**
	 * Rebuilds the unit from its type plus the same SpawnData fields that save() writes. Health
	 * and other state are not carried over.
	 */
	@Override
	public Unit clone() {
		Team t = null;
		if(this instanceof Survivor) t = ((Survivor)this).getTeam();
		
		boolean evil = false;
		if(this instanceof Priest && ((Priest)this).evil) evil = true;
		
		WeaponType weaponType = null;
		if(this instanceof ArmableUnit) {
			Weapon wpn = ((ArmableUnit)this).getWeapon();
			weaponType = (wpn != null) ? wpn.getType() : WeaponType.UNARMED;
		}
		
		Affliction.AfflictionType affliction = null;
		if(this instanceof Humanoid) {
			Affliction aff = ((Humanoid)this).getAffliction();
			if(aff != null) affliction = aff.getAfflictionType();
		}
		
		SpawnData data = new SpawnData(
				t,
				evil,
				weaponType,
				affliction);
		
		return Unit.createUnit(getType(), pos.x, pos.y, rot, data, level);
	}

	public void spawnClone(float x, float y) {
		Unit u = this.clone();
		u.pos = new E_Vector(x, y);
		level.spawnUnit(u);
	}
	
	public void spawnClone(float dir) {
		Unit u = this.clone();
		// Offsets the copy by one radius from the original's position in direction dir.
		u.pos.add(E_Vector.unit(dir).scaleResult(u.radius));
		level.spawnUnit(u);
	}

	/*
	 * Generate and return a unit with the designated UnitType. The creator needs
	 * only provide the unit type, the position and rotation, and the level; any
	 * associated custom data is provided through the SpawnData class.
	 */
	public static Unit createUnit(UnitType type, float x, float y, float rot, SpawnData spawnData, Level level) {
		return createUnit(type, x, y, rot, spawnData, null, level);
	}

	/*
	 * Generate and return a unit with the designated UnitType. The creator needs
	 * only provide the unit type, the position and rotation, the level, and the
	 * link to this units associated spawner; any other custom data is provided
	 * through the SpawnData class.
	 */
	public static Unit createUnit(UnitType type, float x, float y, float rot, SpawnData spawnData, Spawner source,
			Level level) {
		Unit result;
		switch (type) {
		case ZOMBIE:
		// Unknown types are logged and become a zombie rather than failing.
		default:
			if (type != UnitType.ZOMBIE)
				Logger.e("Unit", "Unit type not recognized");
			result = new Zombie(x, y, rot, source, level);
			break;
		case SURVIVOR:
			result = new Survivor(x, y, rot, source, spawnData.team, level);
			break;
		case GHOST:
			result = new Ghost(x, y, rot, source, level);
			break;
		case DEMON:
			result = new Demon(x, y, rot, source, level);
			break;
		case PRIEST:
			result = new Priest(x, y, rot, source, spawnData.evil, level);
			break;
		case ANGEL:
			result = new Angel(x, y, rot, source, level);
			break;
		case WEREWOLF:
			Logger.e("Unit", "Cannot create werewolf through createUnit!");
			// These types need a day form, which createUnit cannot supply, so the caller gets
			// null.
			return null;
		case VAMPIRE:
			Logger.e("Unit", "Cannot create vampire through createUnit!");
		case NINJA:
			result = new Ninja(x, y, rot, source, level);
			break;
		case WITCH:
			result = new Witch(x, y, rot, source, level);
			break;
		case SKELETON:
			result = new Skeleton(x, y, rot, source, level);
			break;
		case GHOUL:
			result = new Ghoul(x, y, rot, source, level, 0);
			break;
		case MUMMY:
			result = new Mummy(x, y, rot, source, level);
			break;
		}
		// spawnData must be non-null for survivors, priests and any armable unit, because its
		// fields are read here and in the switch.
		if (result instanceof ArmableUnit) {
			((ArmableUnit) result).setWeapon(Weapon.createWeapon(spawnData.weaponType), false);
		}
		if (result instanceof Humanoid && spawnData.affliction != null) {
			((Humanoid) result).afflict(Affliction.createAffliction(spawnData.affliction));
		}
		// Runs last, so the image is generated after the weapon and affliction have been applied.
		result.onCreate();
		return result;
	}

	abstract public UnitType getType();

	protected static Alliance teamToAlliance(Team team) {
		Alliance alliance;
		switch (team) {
		case NONE:
		// Any team other than the four colours is logged and treated as a plain survivor.
		default:
			if (team != Team.NONE)
				Logger.e("Unit", "teamToAlliance(): Alliance not accepted by SURVIVOR: " + team);
			alliance = Alliance.SURVIVOR;
			break;
		case RED:
			alliance = Alliance.RED_GANG;
			break;
		case BLUE:
			alliance = Alliance.BLUE_GANG;
			break;
		case GREEN:
			alliance = Alliance.GREEN_GANG;
			break;
		case YELLOW:
			alliance = Alliance.YELLOW_GANG;
			break;
		}
		return alliance;
	}

	protected void wander(float dt) {
		E_Vector unitDir = wanderPrep(dt);

		// Check against directions we can't go
		byte dirs = level.directionsAllowed(this);
		// Bits 1 and 16 block positive and negative x; bits 4 and 64 block positive and negative
		// y. A blocked axis is zeroed so the unit turns along the open one.
		if ((unitDir.x > 0 && (dirs & 1) == 1) || (unitDir.x < 0 && (dirs & 16) == 16)) {
			unitDir.x = 0;
		}
		if ((unitDir.y > 0 && (dirs & 4) == 4) || (unitDir.y < 0 && (dirs & 64) == 64)) {
			unitDir.y = 0;
		}
		// Turn in the valid direction
		turnTowards(unitDir.angle(), dt);
	}

	/**
	 * Adds a small random turn, then moves forward at 40% of current speed: speed 80 gives 32
	 * units per second.
	 */
	protected E_Vector wanderPrep(float dt) {
		turnTowards(rot + E_Math.rand() * 0.08f, dt);
		// Move forwards
		E_Vector unitDir = E_Vector.unit(rot);
		E_Vector dir = unitDir.scaleResult(getSpeed() * WANDER_SPEED_PERCENT * dt);
		pos.add(dir);
		return unitDir;
	}

	public void mudSlow() {
		mudSlowed = true;
	}

	public void teleport(boolean colored) {
		// Find a valid teleport slot
		ArrayList<int[]> grids = new ArrayList<int[]>();
		// Don't accept the outer ring
		for (int x = 1; x < level.width - 2; ++x) {
			for (int y = 1; y < level.height - 2; ++y) {
				Terrain t = level.getTerrain(x, y);
				// If the slot is null, go with it!
				if (t == null) {
					grids.add(new int[] { x, y });
				} else if (t.canStep(this)) {
					grids.add(new int[] { x, y });
				}
			}
		}
		//If there is at least one valid terrain
		if (grids.size() != 0) {
			//Select random grid
			int[] grid = grids.get((int) (E_Math.randPos() * grids.size()));
			
			//Add original smoke effects
			for (int s = 0; s < 8; ++s) {
				level.addVisualEffect(new SmokeEffect(pos, (colored) ? SmokeEffect.SmokeColor.ORANGE : SmokeEffect.SmokeColor.GREY), true);
			}
			
			//Move to the center of the selected grid cell
			pos.set((grid[0] + 0.5f) * 42f, (grid[1] + 0.5f) * 42f);
			
			//Add new smoke effects
			for (int s = 0; s < 8; ++s) {
				level.addVisualEffect(new SmokeEffect(pos, (colored) ? SmokeEffect.SmokeColor.BLUE : SmokeEffect.SmokeColor.GREY), true);
			}
		}
	}

	/**
	 * The field order here must match load(): type, position, rotation, then optional team, evil
	 * flag, weapon, affliction, source coordinates and extra data. out.write keeps only the low 8
	 * bits, so ordinals and grid coordinates must stay within 0 to 255.
	 */
	public void save(BufferedOutputStream out) throws IOException {
		// Write the type
		out.write(getType().ordinal());
		// Write position and rotation
		IOHelper.saveVector2(out, pos);
		IOHelper.saveFloat(out, rot);
		if (this instanceof Survivor) {
			Team team = Team.NONE;
			switch (((Humanoid) this).shirt) {
			case 14:
				team = Team.RED;
				break;
			case 13:
				team = Team.BLUE;
				break;
			case 12:
				team = Team.GREEN;
				break;
			case 11:
				team = Team.YELLOW;
				break;
			}
			out.write(team.ordinal());
		}
		// If priest, save whether evil
		if (getType() == UnitType.PRIEST) {
			IOHelper.saveBoolean(out, ((Priest) this).evil);
		}
		// If it is armed, save weapon
		if (this instanceof ArmableUnit) {
			Weapon wpn = ((ArmableUnit) this).getWeapon();
			if (wpn == null) {
				out.write(WeaponType.UNARMED.ordinal());
			} else {
				out.write(wpn.getType().ordinal());
			}
		}
		// If it is a humanoid, save affliction
		if (this instanceof Humanoid) {
			Affliction aff = ((Humanoid) this).getAffliction();
			if (aff == null) {
				out.write(Affliction.AfflictionType.NONE.ordinal());
			} else {
				out.write(aff.getAfflictionType().ordinal());
			}
		}
		// An inactive spawner is saved as no source, so load() never looks up a removed lair.
		boolean hasSource = source != null && source.isActive();
		// Write if the unit originated at a lair
		IOHelper.saveBoolean(out, hasSource);
		if (hasSource) {
			// Write lair grid coordinates
			out.write(source.getGridX());
			out.write(source.getGridY());
		}
		extraSave(out);
	}

	/*
	 * Load the unit from the given stream and return the result. The SpawnData
	 * needed to construct the unit is read from the stream.
	 */
	public static Unit load(BufferedInputStream in, Level level, int fileVersion) throws IOException {
		// Get type, position, rotation
		UnitType type = UnitType.values()[in.read()];
		float posX = IOHelper.loadFloat(in);
		float posY = IOHelper.loadFloat(in);
		float rot = IOHelper.loadFloat(in);
		// Prepare input SpawnData; variables to be determined by file reading
		SpawnData data = new SpawnData(
				// If a Survivor type, load team
				(type == UnitType.SURVIVOR) ? Team.values()[in.read()] : Team.NONE,
				// If a priest, read if evil
				(type == UnitType.PRIEST) ? (IOHelper.loadBoolean(in)) : false, type.armable ? WeaponType.values()[in.read()] : WeaponType.UNARMED,
				// If a humanoid, load affliction
				type.humanoid ? Affliction.AfflictionType.values()[in.read()] : Affliction.AfflictionType.NONE
				);
		// Load if in Lair and if so, its grid coordinates
		boolean spawnedAtLair = IOHelper.loadBoolean(in);
		Spawner source = null;
		if (spawnedAtLair) {
			// The cell at the saved coordinates must hold a Spawner, or the cast fails.
			source = (Spawner) level.getTerrain(in.read(), in.read());
			// Take up a slot in the spawner
			source.fillSlot();
		}
		// The unit is created without a source and the loaded one is attached afterwards. The slot
		// was already filled above.
		Unit unit = createUnit(type, posX, posY, rot, data, level);
		// Override loaded unit's lair origin with the one which was saved
		unit.source = source;
		unit.extraLoad(in, fileVersion);
		return unit;
	}

	//To be overridden by subclasses to save any more necessary data
	protected void extraSave(BufferedOutputStream out) throws IOException {}
	
	//To be overridden by subclasses to load any more necessary data
	protected void extraLoad(BufferedInputStream in, int fileVersion) throws IOException {}
}
