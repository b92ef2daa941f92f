/*
 * Holds one tile-based play field and runs it: terrain in a width-by-height grid of 42-pixel tiles
 * ringed by edge crates, units grouped by alliance, projectiles, visual effects, decals and the
 * day/night clock. Each frame, simulate advances everything, removes what became inactive, then
 * merges the alliance changes and additions that were queued during the step; render then draws
 * floor, decals, terrain, units, overlays, projectiles and front effects in that order. Three
 * per-tile byte masks of blocked movement directions are kept in step with terrain through
 * setTerrain and palpChange and read by directionsAllowed. Line queries walk the grid column by
 * column, and save and load write and read the whole level as one byte stream in a local autosave
 * file.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.IOHelper;
import com.mivoza.elliotutil.Logger;
import com.mivoza.elliotutil.Textured;
import com.mivoza.elliotutil.TexturedBlueprint;
import com.mivoza.sandboxzombies.projectiles.BlunderbussBullet;
import com.mivoza.sandboxzombies.projectiles.Flame;
import com.mivoza.sandboxzombies.projectiles.Projectile;
import com.mivoza.sandboxzombies.terrain.EdgeCrate;
import com.mivoza.sandboxzombies.terrain.Fog;
import com.mivoza.sandboxzombies.terrain.PowerConnector;
import com.mivoza.sandboxzombies.terrain.PowerProvider;
import com.mivoza.sandboxzombies.terrain.PowerSource;
import com.mivoza.sandboxzombies.terrain.PowerUser;
import com.mivoza.sandboxzombies.terrain.SpookyMark;
import com.mivoza.sandboxzombies.terrain.Terrain;
import com.mivoza.sandboxzombies.units.Ghost;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Unit;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Instances come only from create or load, so the constructor's setup is always followed by
 * onCreate's edge crates.
 */
public final class Level {
	/**
	 * Written as the first byte of each save; load rejects any file whose first byte is below
	 * LAST_SUPPORTED_FILE_VERION.
	 */
	public static final int 				FILE_VERSION = 15;
	public static final int 				LAST_SUPPORTED_FILE_VERION = 13; // oldest file version that can still be loaded
	private static final String    			AUTO_SAVE_FILENAME = "autosave.sbz";
	/**
	 * Compared against a uniform roll times dt each unpaused frame; at dt = 1/60 the per-frame
	 * chance is 0.00025, about one creature every 67 seconds on average.
	 */
	private static final float 				CREATURE_CHANCE_PER_SECOND = 0.015f;

	/**
	 * Times of day as fractions of a full cycle held in time, which wraps from 1 back to 0; isDay
	 * uses its own bounds of 0.25 and 0.75, not these values.
	 */
	public static final float 				MIDNIGHT = 0;
	public static final float 				DAWN_START = 0.175f;
	public static final float 				DAY_START = 0.325f;
	public static final float 				NOON = 0.5f;
	public static final float 				DUSK_START = 0.675f;
	public static final float 				NIGHT_START = 0.825f;
	public static final float 				DUSK_DAWN_LENGTH = 0.15f;
	
	/**
	 * One bit per compass direction, counterclockwise from east, so a whole neighbourhood fits in
	 * one byte; SOUTHEAST_PATH is -128 because bit 7 of a signed byte is its sign bit.
	 */
	public static final byte 				EAST_PATH = 1;
	public static final byte 				NORTHEAST_PATH = 2;
	public static final byte 				NORTH_PATH = 4;
	public static final byte 				NORTHWEST_PATH = 8;
	public static final byte 				WEST_PATH = 16;
	public static final byte 				SOUTHWEST_PATH = 32;
	public static final byte 				SOUTH_PATH = 64;
	public static final byte 					SOUTHEAST_PATH = -128;

	/**
	 * Seconds between calls to each unit's infrequentTick, measured by timeSinceInfrequentTick in
	 * simulate.
	 */
	public static final float 				INFREQUENT_TICK_DELAY = 0.25F;
	
	public enum GroundEffects {
		NONE, NONGORE, ALL
	}
	
	/**
	 * When NONE, addExplosion leaves no scorch decals; the other values are not tested in the code
	 * shown.
	 */
	public GroundEffects groundEffects = GroundEffects.ALL;

	/**
	 * Starts at the full delay so the first simulate call already counts as an infrequent tick.
	 */
	private float							timeSinceInfrequentTick = INFREQUENT_TICK_DELAY;
	
	// Disabling various features
	public boolean sidebarEnabled = true;
	public boolean removalButtonEnabled = true;
	public boolean mopButtonEnabled = true;
	public boolean placementEnabled = true;
	public boolean terrainDragEnabled = true;

	public final int width;
	public final int height;
	
	/**
	 * Spawn cap checked by the spawnUnit overloads against unitCount.
	 */
	public int	maxUnits;
	
	/**
	 * Day-cycle position in [0, 1), advanced in simulate and saved as the last float of the file.
	 */
	public float time;

	/**
	 * One list per alliance so alliance-filtered iterators can skip whole groups; a unit's list
	 * has to match its alliance, which is why changes go through changeAlliance.
	 */
	private EnumMap<Alliance, ArrayList<Unit>>			units;
	private ArrayList<Projectile>						projectiles;
	private ArrayList<VisualEffect>						highVisualEffects; // drawn last
	private ArrayList<VisualEffect>						lowVisualEffects; // behind units

	// These items are added to their corresponding lists at the end of the simulate phase
	private ArrayList<Unit>								unitsToAdd;
	private ArrayList<Projectile>						projectilesToAdd;
	private ArrayList<VisualEffect>						highVisualEffectsToAdd;
	private ArrayList<VisualEffect>						lowVisualEffectsToAdd;

	/**
	 * Concurrent queue, so erase requests may be queued from any thread; they are drained into the
	 * decal buffer in renderDecals.
	 */
	private final ConcurrentLinkedQueue<float []>		eraseLocations; // x, y, radius, alpha

	/**
	 * Applied at the end of simulate, after every unit list has been iterated, so units never move
	 * between lists during a loop.
	 */
	private ArrayList<AllianceChangeOrder>				allianceChanges;

	/**
	 * Indexed [x][y] in tile units; the outer ring holds the edge crates and any entry may be null
	 * for open floor.
	 */
	private Terrain[][]									terrain;

	/**
	 * Each byte covers one interior tile, at index [x - 1][y - 1], and a set bit means movement
	 * from that tile in that direction is blocked; ground, hovering and ghost units each read
	 * their own grid.
	 */
	private byte[][]									groundPaths;
	private byte[][]									hoverPaths;
	private byte[][]									ghostPaths;

	public ArrayList<ScreenShake>						screenShakes;
	public ArrayList<PostProcessEffect>					postProcessEffects;

	public Tutorial										tutorial;

	private Textured									concreteTile;

	/**
	 * Symmetric table answering isHostile, while hostilities and friendships keep the same answer
	 * as lists for the alliance-filtered iterators; setAlliance is the only place that writes all
	 * three.
	 */
	private EnumMap<Alliance, EnumMap<Alliance, Boolean>> allianceChart;
	private EnumMap<Alliance, ArrayList<Alliance>>      hostilities; // which alliances each alliance is hostile to
	private EnumMap<Alliance, ArrayList<Alliance>>      friendships;

	/**
	 * Decals are queued here and drawn into the persistent decal buffer on the next renderDecals
	 * call.
	 */
	private final ConcurrentLinkedQueue<Textured>		pendingDecals;
	private Textured                  decalsTextured;
	/**
	 * Counts units for the spawn cap; it is raised when a queued unit is merged in simulate and by
	 * addBones, lowered when an inactive unit is removed, and clamped at zero.
	 */
	private int 									unitCount = 0;

	private Level(int width, int height) {
		Logger.l("Level", "Creating level");

		this.width = width;
		this.height = height;

		// Half the tile count, capped at 99; a 12 by 9 level allows 54 units.
		this.maxUnits = Math.min(99, (int)(width * height / 2f));
		
		// Same value as DAY_START, so a new level begins in daylight.
		time = 0.325f;
 		
		units = new EnumMap<Alliance, ArrayList<Unit>>(Alliance.class);
		projectiles = new ArrayList<Projectile>();
		highVisualEffects = new ArrayList<VisualEffect>();
		lowVisualEffects = new ArrayList<VisualEffect>();

		unitsToAdd = new ArrayList<Unit>();
		projectilesToAdd = new ArrayList<Projectile>();
		highVisualEffectsToAdd = new ArrayList<VisualEffect>();
		lowVisualEffectsToAdd = new ArrayList<VisualEffect>();

		eraseLocations = new ConcurrentLinkedQueue<float []>();

		allianceChanges = new ArrayList<AllianceChangeOrder>();

		terrain = new Terrain[width][height];

		// Path grids cover only interior tiles, two fewer per axis than the terrain grid, since
		// the ring tiles are never entered.
		groundPaths = new byte[width - 2][height - 2];
		hoverPaths = new byte[width - 2][height - 2];
		ghostPaths = new byte[width - 2][height - 2];

		for (int x = 0; x < width - 2; x++) {
			for (int y = 0; y < height - 2; y++) {
				groundPaths[x][y] = 0;
				hoverPaths[x][y] = 0;
				ghostPaths[x][y] = 0;

				// Interior tiles next to the left or right ring have the direction toward the
				// crate blocked from the start, because edge crates are written straight into
				// terrain by onCreate and never pass through palpChange.
				if (x == 0) {
					groundPaths[x][y] |= WEST_PATH;
					hoverPaths[x][y] |= WEST_PATH;
					ghostPaths[x][y] |= WEST_PATH;
				} else if (x == width - 3) {
					groundPaths[x][y] |= EAST_PATH;
					hoverPaths[x][y] |= EAST_PATH;
					ghostPaths[x][y] |= EAST_PATH;
				}

				// Same for the bottom and top rows; corner tiles get both bits, while the diagonal
				// bits stay clear.
				if (y == 0) {
					groundPaths[x][y] |= SOUTH_PATH;
					hoverPaths[x][y] |= SOUTH_PATH;
					ghostPaths[x][y] |= SOUTH_PATH;
				} else if (y == height - 3) {
					groundPaths[x][y] |= NORTH_PATH;
					hoverPaths[x][y] |= NORTH_PATH;
					ghostPaths[x][y] |= NORTH_PATH;
				}
			}
		}

		screenShakes = new ArrayList<ScreenShake>();
		postProcessEffects = new ArrayList<PostProcessEffect>();

		concreteTile = new Textured(null, Atlas.getRectangle(0xb0), 43f, 43f);
		// Moves the tile by one and a half tile widths, the centre of the first interior tile, so
		// tiling starts inside the ring.
		concreteTile.translate(42 * 1.5f, 42 * 1.5f);

		allianceChart = new EnumMap<Alliance, EnumMap<Alliance, Boolean>>(Alliance.class);
		hostilities = new EnumMap<Alliance, ArrayList<Alliance>>(Alliance.class);
		friendships = new EnumMap<Alliance, ArrayList<Alliance>>(Alliance.class);
		for (Alliance alliance : Alliance.values()) {
			allianceChart.put(alliance, new EnumMap<Alliance, Boolean>(Alliance.class));
			hostilities.put(alliance, new ArrayList<Alliance>());
			friendships.put(alliance, new ArrayList<Alliance>());
			units.put(alliance, new ArrayList<Unit>());
			for (Alliance alliance2 : Alliance.values()) {
				allianceChart.get(alliance).put(alliance2, false);
			}
		}
		// Must come after the maps are filled with per-alliance entries, because setAlliance reads
		// them.
		setDefaultAlliances();

		// The decal texture is sized to the interior only; pendingDecals is created after it and
		// is final, so this order leaves it unused until the constructor ends.
		createDecalsTextured();
		pendingDecals = new ConcurrentLinkedQueue<Textured>();
	}

	public int getUnitCount() {
		return unitCount;
	}

	/** Returns a random translucent grey color. */
	public static Color scorchColor() {
		float grey = (float)Math.random() * 0.1f + 0.13f;
		float alpha = (float)Math.random() * 0.1f + 0.35f;
		return new Color(grey, grey, grey, alpha);
	}

	/** Returns a new level surrounded by edge crates */
	public static Level create(int width, int height) {
		Level newLevel = new Level(width, height);
		newLevel.onCreate();
		return newLevel;
	}

	/**
	 * Puts an EdgeCrate on every border tile by writing the array directly, since setTerrain
	 * ignores border tiles.
	 */
	private void onCreate() {
		// create walls
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (x == 0 || y == 0 || x == width - 1 || y == height - 1) {
					terrain[x][y] = new EdgeCrate(x, y, this);
				}
			}
		}
	}

	private void createDecalsTextured() {
		AssetLoader.createDecalBuffer(width, height);
		Texture decalTexture = AssetLoader.getDecalBuffer().getColorBufferTexture();
		// Stretches the whole decal buffer over the interior area, (width - 2) by (height - 2)
		// tiles, and centres it on the level so it lines up with the concrete floor.
		decalsTextured = new Textured(decalTexture, new int[] {0, 0, decalTexture.getWidth(), decalTexture.getHeight()}, (width - 2) * 42, (height - 2) * 42);
		decalsTextured.setPos(new E_Vector(width * 42 / 2f, height * 42 / 2f));
	}

	/**
	 * Runs the day hook on every unit and interior tile that implements DaylightSensitive;
	 * simulate calls it only when isDay changes from false to true.
	 */
	private void onTurnToDay() {
		UnitIterator unitIterator = new UnitIterator(units);
		Unit unit;
		while ((unit = unitIterator.next()) != null) {
			if (unit instanceof DaylightSensitive) {
				((DaylightSensitive)unit).onTurnToDay();
			}
		}
		// Only interior tiles are visited; the ring of edge crates is skipped.
		for (int x = 1; x < width - 1; x++) {
			for (int y = 1; y < height - 1; y++) {
				if (terrain[x][y] instanceof DaylightSensitive) {
					((DaylightSensitive)terrain[x][y]).onTurnToDay();
				}
			}
		}
	}

	/**
	 * Mirror of onTurnToDay, called when isDay changes from true to false.
	 */
	private void onTurnToNight() {
		UnitIterator unitIterator = new UnitIterator(units);
		Unit unit;
		while ((unit = unitIterator.next()) != null) {
			if (unit instanceof DaylightSensitive) {
				((DaylightSensitive)unit).onTurnToNight();
			}
		}
		for (int x = 1; x < width - 1; x++) {
			for (int y = 1; y < height - 1; y++) {
				if (terrain[x][y] instanceof DaylightSensitive) {
					((DaylightSensitive)terrain[x][y]).onTurnToNight();
				}
			}
		}
	}

	/**
	 * Default relations, each pair written once and mirrored by setAlliance; true means hostile.
	 */
	private void setDefaultAlliances() {
		// Survivor
		setAlliance(Alliance.SURVIVOR, Alliance.SURVIVOR, false);
		setAlliance(Alliance.SURVIVOR, Alliance.GREEN_GANG, false);
		setAlliance(Alliance.SURVIVOR, Alliance.YELLOW_GANG, false);
		setAlliance(Alliance.SURVIVOR, Alliance.BLUE_GANG, false);
		setAlliance(Alliance.SURVIVOR, Alliance.RED_GANG, true);
		setAlliance(Alliance.SURVIVOR, Alliance.ZOMBIE, true);
		setAlliance(Alliance.SURVIVOR, Alliance.HOLY, false);
		setAlliance(Alliance.SURVIVOR, Alliance.DEMONIC, true);
		setAlliance(Alliance.SURVIVOR, Alliance.WEREWOLF, true);
		setAlliance(Alliance.SURVIVOR, Alliance.VAMPIRE, true);
		setAlliance(Alliance.SURVIVOR, Alliance.GHOST, true);
		// Green
		setAlliance(Alliance.GREEN_GANG, Alliance.GREEN_GANG, false);
		setAlliance(Alliance.GREEN_GANG, Alliance.YELLOW_GANG, true);
		setAlliance(Alliance.GREEN_GANG, Alliance.BLUE_GANG, true);
		setAlliance(Alliance.GREEN_GANG, Alliance.RED_GANG, true);
		setAlliance(Alliance.GREEN_GANG, Alliance.ZOMBIE, true);
		setAlliance(Alliance.GREEN_GANG, Alliance.HOLY, false);
		setAlliance(Alliance.GREEN_GANG, Alliance.DEMONIC, true);
		setAlliance(Alliance.GREEN_GANG, Alliance.WEREWOLF, true);
		setAlliance(Alliance.GREEN_GANG, Alliance.VAMPIRE, true);
		setAlliance(Alliance.GREEN_GANG, Alliance.GHOST, true);
		// Yellow
		setAlliance(Alliance.YELLOW_GANG, Alliance.YELLOW_GANG, false);
		setAlliance(Alliance.YELLOW_GANG, Alliance.BLUE_GANG, true);
		setAlliance(Alliance.YELLOW_GANG, Alliance.RED_GANG, true);
		setAlliance(Alliance.YELLOW_GANG, Alliance.ZOMBIE, true);
		setAlliance(Alliance.YELLOW_GANG, Alliance.HOLY, false);
		setAlliance(Alliance.YELLOW_GANG, Alliance.DEMONIC, true);
		setAlliance(Alliance.YELLOW_GANG, Alliance.WEREWOLF, true);
		setAlliance(Alliance.YELLOW_GANG, Alliance.VAMPIRE, true);
		setAlliance(Alliance.YELLOW_GANG, Alliance.GHOST, true);
		// Blue
		setAlliance(Alliance.BLUE_GANG, Alliance.BLUE_GANG, false);
		setAlliance(Alliance.BLUE_GANG, Alliance.RED_GANG, true);
		setAlliance(Alliance.BLUE_GANG, Alliance.ZOMBIE, true);
		setAlliance(Alliance.BLUE_GANG, Alliance.HOLY, false);
		setAlliance(Alliance.BLUE_GANG, Alliance.DEMONIC, true);
		setAlliance(Alliance.BLUE_GANG, Alliance.WEREWOLF, true);
		setAlliance(Alliance.BLUE_GANG, Alliance.VAMPIRE, true);
		setAlliance(Alliance.BLUE_GANG, Alliance.GHOST, true);
		// Red
		setAlliance(Alliance.RED_GANG, Alliance.RED_GANG, false);
		setAlliance(Alliance.RED_GANG, Alliance.ZOMBIE, true);
		setAlliance(Alliance.RED_GANG, Alliance.HOLY, true);
		setAlliance(Alliance.RED_GANG, Alliance.DEMONIC, true);
		setAlliance(Alliance.RED_GANG, Alliance.WEREWOLF, true);
		setAlliance(Alliance.RED_GANG, Alliance.VAMPIRE, true);
		setAlliance(Alliance.RED_GANG, Alliance.GHOST, true);
		// Zombies
		setAlliance(Alliance.ZOMBIE, Alliance.ZOMBIE, false);
		setAlliance(Alliance.ZOMBIE, Alliance.HOLY, true);
		setAlliance(Alliance.ZOMBIE, Alliance.DEMONIC, true);
		setAlliance(Alliance.ZOMBIE, Alliance.WEREWOLF, true);
		setAlliance(Alliance.ZOMBIE, Alliance.VAMPIRE, true);
		setAlliance(Alliance.ZOMBIE, Alliance.GHOST, false);
		// Holy
		setAlliance(Alliance.HOLY, Alliance.HOLY, false);
		setAlliance(Alliance.HOLY, Alliance.DEMONIC, true);
		setAlliance(Alliance.HOLY, Alliance.WEREWOLF, true);
		setAlliance(Alliance.HOLY, Alliance.VAMPIRE, true);
		setAlliance(Alliance.HOLY, Alliance.GHOST, false);
		// Demonic
		setAlliance(Alliance.DEMONIC, Alliance.DEMONIC, false);
		setAlliance(Alliance.DEMONIC, Alliance.WEREWOLF, false);
		setAlliance(Alliance.DEMONIC, Alliance.VAMPIRE, false);
		setAlliance(Alliance.DEMONIC, Alliance.GHOST, false);
		// Werewolf
		setAlliance(Alliance.WEREWOLF, Alliance.WEREWOLF, false);
		setAlliance(Alliance.WEREWOLF, Alliance.VAMPIRE, true);
		setAlliance(Alliance.WEREWOLF, Alliance.GHOST, true);
		// Vampire
		setAlliance(Alliance.VAMPIRE, Alliance.VAMPIRE, false);
		setAlliance(Alliance.VAMPIRE, Alliance.GHOST, true);
		// Ghost
		setAlliance(Alliance.GHOST, Alliance.GHOST, false);
	}

	/**
	 * Updates both directions of the chart, adds the pair to one list without duplicates and
	 * removes it from the other, so an alliance is never in both lists of another.
	 */
	private void setAlliance(Alliance alliance1, Alliance alliance2, boolean hostile) {
		allianceChart.get(alliance1).put(alliance2, hostile);
		allianceChart.get(alliance2).put(alliance1, hostile);
		if (hostile) {
			if (!hostilities.get(alliance1).contains(alliance2)) {
				hostilities.get(alliance1).add(alliance2);
			}
			if (!hostilities.get(alliance2).contains(alliance1)) {
				hostilities.get(alliance2).add(alliance1);
			}
			friendships.get(alliance1).remove(alliance2);
			friendships.get(alliance2).remove(alliance1);
		} else {
			if (!friendships.get(alliance1).contains(alliance2)) {
				friendships.get(alliance1).add(alliance2);
			}
			if (!friendships.get(alliance2).contains(alliance1)) {
				friendships.get(alliance2).add(alliance1);

			}
			hostilities.get(alliance1).remove(alliance2);
			hostilities.get(alliance2).remove(alliance1);
		}
	}

	/**
	 * Unboxes the chart entry; every pair exists because the constructor fills the chart with
	 * false before the defaults are applied.
	 */
	public boolean isHostile(Alliance alliance1, Alliance alliance2) {
		return allianceChart.get(alliance1).get(alliance2);
	}

	/**
	 * Returns the live list that iterators and searches read, not a copy, so changes to it change
	 * later queries.
	 */
	public ArrayList<Alliance> getAlliancesHostileTo(Alliance alliance) {
		return hostilities.get(alliance);
	}

	public ArrayList<Alliance> getAlliancesFriendlyTo(Alliance alliance) {
		return friendships.get(alliance);
	}

	/** Returns null if out of bounds */
	public Terrain getTerrain(int inputX, int inputY) {
		if (inputX < 0 || inputX > width - 1 || inputY < 0 || inputY > height - 1) {
			return null;
		} else {
			return terrain[inputX][inputY];
		}
	}

	/** Sets terrain at the input location to the input Terrain. Doesn't do anything if out of bounds.
	 *  Does nothing if the new terrain is solid and a unit occupies the tile. */
	public void setTerrain(Terrain newTerrain, int x, int y) {
		// Only interior tiles are accepted, so the edge crate ring cannot be replaced or cleared
		// here.
		if (x > 0 && x < width - 1 && y > 0 && y < height - 1) {
			// Solid terrain is refused while any unit's centre lies strictly inside the tile's
			// 42-pixel square, checked over all alliances.
			if (newTerrain != null &&
					newTerrain.palp != Terrain.Palpability.GROUND &&
					newTerrain.palp != Terrain.Palpability.AURA) {
				Unit unit;
				for (UnitIterator unitIterator = new UnitIterator(units); (unit = unitIterator.next()) != null;) {
					// A tile at (2, 3) spans x 84 to 126 and y 126 to 168; a unit exactly on a
					// tile border counts for neither tile.
					if ((unit.pos.x > x * 42) && (unit.pos.y > y * 42) &&
							(unit.pos.x < (x + 1) * 42) && (unit.pos.y < (y + 1) * 42)) {
						return;
					}
				}
			}
			// Noted before the old terrain is replaced, because after the assignment the old
			// PowerProvider can no longer be seen.
			boolean powerChanged = false;
			if (newTerrain instanceof PowerProvider || terrain[x][y] instanceof PowerProvider) {
				powerChanged = true;
			}
			// The old terrain is deactivated before being dropped from the grid.
			if (terrain[x][y] != null && terrain[x][y].isActive()) {
				terrain[x][y].deactivate();
			}
			terrain[x][y] = newTerrain;

			// All eight neighbours are told after the assignment, so their onAdjacentChange sees
			// the new terrain; updateTerrain skips out-of-range or empty tiles.
			updateTerrain(x - 1, y - 1);
			updateTerrain(x - 1, y);
			updateTerrain(x - 1, y + 1);

			updateTerrain(x, y + 1);
			updateTerrain(x, y - 1);

			updateTerrain(x + 1, y + 1);
			updateTerrain(x + 1, y);
			updateTerrain(x + 1, y - 1);

			if (powerChanged) {
				flashPower();
			}
			// Path masks are rebuilt last, from the new terrain's palpability.
			palpChange(newTerrain, x, y);
		}
	}

	/**
	 * Turns a tile's palpability into a clutter byte per movement type, all bits set when that
	 * type is blocked and zero when open, and writes it into the neighbours of the tile in each
	 * path grid.
	 */
	public void palpChange(Terrain newTerrain, int x, int y) {
		byte groundPass, hoverPass, ghostPass;
		if (newTerrain == null) {
			groundPass = 0x00;
			hoverPass = 0x00;
			ghostPass = 0x00;

			// open
		} else {
			switch (newTerrain.palp) {
			// Logs and then falls through to GROUND, so an unknown palpability leaves the tile
			// open for every movement type.
			default :
				Logger.e("Level", "setTerrain could not recognize palpability: " + newTerrain.palp);
			case GROUND :
				groundPass = 0x00;
				hoverPass = 0x00;
				ghostPass = 0x00;
				break;
			case TALL :
				// blocks ground and hovering units
				hoverPass = (byte) 0xFF;
				groundPass = (byte) 0xFF;
				ghostPass = 0x00;
				break;
			case SHORT :
				// blocks ground units only
				hoverPass = 0x00;
				groundPass = (byte) 0xFF;
				ghostPass = 0x00;
				break;
			case AURA :
				// has clutter but is still open for everyone
				hoverPass = 0x00;
				groundPass = 0x00;
				ghostPass = 0x00;
				break;
			}
		}

		updatePath(groundPaths, x, y, groundPass);
		updatePath(hoverPaths, x, y, hoverPass);
		updatePath(ghostPaths, x, y, ghostPass);
	}

	/**
	 * For each in-range neighbour, clears the one bit pointing back at tile (x, y) and copies that
	 * bit from clutter; with clutter 0xFF the west neighbour gets EAST_PATH set, with 0x00 it is
	 * cleared, and no other bit changes.
	 */
	private void updatePath(byte[][] paths, int x, int y, byte clutter) {
		int pathX = x - 1;
		int pathY = y - 1;
		if (pathX > 0) {
			// 0xFF ^ EAST_PATH is the mask 0xFE; the compound assignment narrows the int result
			// back to a byte.
			paths[pathX - 1][pathY] &= 0xFF ^ EAST_PATH;
			paths[pathX - 1][pathY] |= clutter & EAST_PATH;
			if (pathY > 0) {
				paths[pathX - 1][pathY - 1] &= 0xFF ^ NORTHEAST_PATH;
				paths[pathX - 1][pathY - 1] |= clutter & NORTHEAST_PATH;
			}
			if (pathY < height - 3) {
				// 0xFF ^ -128 as an int still has bit 7 clear, so after narrowing it keeps every
				// bit except the southeast one.
				paths[pathX - 1][pathY + 1] &= 0xFF ^ SOUTHEAST_PATH;
				paths[pathX - 1][pathY + 1] |= clutter & SOUTHEAST_PATH;
			}
		}
		if (pathX < width - 3) {
			if (pathY > 0) {
				paths[pathX + 1][pathY - 1] &= 0xFF ^ NORTHWEST_PATH;
				paths[pathX + 1][pathY - 1] |= clutter & NORTHWEST_PATH;
			}
			if (pathY < height - 3) {
				paths[pathX + 1][pathY + 1] &= 0xFF ^ SOUTHWEST_PATH;
				paths[pathX + 1][pathY + 1] |= clutter & SOUTHWEST_PATH;
			}
			paths[pathX + 1][pathY] &= 0xFF ^ WEST_PATH;
			paths[pathX + 1][pathY] |= clutter & WEST_PATH;
		}
		if (pathY > 0) {
			paths[pathX][pathY - 1] &= 0xFF ^ NORTH_PATH;
			paths[pathX][pathY - 1] |= clutter & NORTH_PATH;
		}
		if (pathY < height - 3) {
			paths[pathX][pathY + 1] &= 0xFF ^ SOUTH_PATH;
			paths[pathX][pathY + 1] |= clutter & SOUTH_PATH;
		}
	}

	private void updateTerrain(int x, int y) {
		if (x >= 0 && x < width && y >= 0 && y < height && terrain[x][y] != null) {
			terrain[x][y].onAdjacentChange();
		}
	}

	/**
	 * Returns the blocked directions near the unit's edges as path bits, zero when nothing blocks,
	 * and -1 (all bits) when the unit's tile is not an interior tile.
	 */
	public byte directionsAllowed(Unit unit) {
		if (unit.mobility == Mobile.Mobility.FLY) {
			// Flying units are never blocked by terrain
			return 0x00;
		}
		// Position over the 42-pixel tile size gives the tile; minus one gives the path-grid
		// index.
		int gridX = (int)(unit.pos.x / 42f);
		int gridY = (int)(unit.pos.y / 42f);
		if (gridX <= 0 || gridY <= 0 || gridX >= width - 1 || gridY >= height - 1) {
			return -1;
		}
		float innerX = unit.pos.x - gridX * 42;
		float innerY = unit.pos.y - gridY * 42;
		// Only directions the unit is within radius + 10.5 of are checked; with radius 10 that is
		// 20.5, so innerX 30 is past 42 - 20.5 = 21.5 and counts as right.
		float buffer = unit.radius + 10.5f;
		byte options = 0;
		byte paths;
		if (unit.mobility == Mobile.Mobility.HOVER) {
			paths = hoverPaths[gridX - 1][gridY - 1];
		} else if (unit.mobility == Mobile.Mobility.GHOST) {
			paths = ghostPaths[gridX - 1][gridY - 1];
		} else {
			paths = groundPaths[gridX - 1][gridY - 1];
		}

		// Near both walls of a small tile, right and left can both be true.
		boolean right = innerX > 42f - buffer;
		boolean up = innerY > 42f - buffer;
		boolean left = innerX < buffer;
		boolean down = innerY < buffer;

		// A diagonal bit is taken only when the unit is near both of its sides, so a unit near the
		// top-right corner gets east, northeast and north.
		if (right) {
			options |= paths & 1; // 0x1
			if (up) {
				options |= paths & 2; // 0x2
			}
			if (down) {
				options |= paths & -128; // 0x80
			}
		}
		if (left) {
			options |= paths & 16; // 0x10
			if (up) {
				options |= paths & 8;
			} // 0x8
			if (down) {
				options |= paths & 32;
			} // 0x20
		}
		if (up) {
			options |= paths & 4;
		} // 0x4
		if (down) {
			options |= paths & 64;
		} // 0x40
		return options;
	}

	/** Removes units and terrain within the circle described by the input values*/
	public void removeAt(E_Vector loc, float radius) {
		Unit unit;
		for (UnitIterator unitIterator = new UnitIterator(units); (unit = unitIterator.next()) != null;) {
			if (E_Math.circlesIntersect(loc, unit.pos, radius, unit.radius)) {
				unit.deactivate();
			}
		}
		int terrainGridX = (int)(loc.x / 42f);
		int terrainGridY = (int)(loc.y / 42f);
		if (terrainGridX >= 0 && terrainGridX < width && terrainGridY >= 0 && terrainGridY < height) {
			if (terrain[terrainGridX][terrainGridY] != null && terrain[terrainGridX][terrainGridY].isActive()) {
				terrain[terrainGridX][terrainGridY].deactivate();
			}
		}
	}
	
	/**
	 * Queues an erase circle as four floats in the order renderDecals reads them.
	 */
	public void addEraseLocation(E_Vector loc, float radius, float alpha) {
		eraseLocations.add(new float[] {loc.x, loc.y, radius, alpha});
	}

	/**
	 * One frame: when not paused, units, projectiles and terrain step and expire, the clock
	 * advances and creatures may appear; when paused, only expired terrain is cleared. Visual
	 * effects, screen shakes, post effects, the unit sweep, queued alliance changes, queued
	 * additions and the tutorial run either way.
	 */
	public void simulate(float dt, boolean paused) {
		boolean infrequentTickUpdate = false;
		timeSinceInfrequentTick += dt;
		// Resets to zero, not by subtracting the delay, so any time past the delay is dropped.
		if (timeSinceInfrequentTick > INFREQUENT_TICK_DELAY) {
			timeSinceInfrequentTick = 0;
			infrequentTickUpdate = true;
		}
		if (!paused) {
			Unit unit;
			// The iterator's remove is used because the units' own simulate may queue but not
			// directly change these lists.
			for (UnitIterator unitIterator = new UnitIterator(units); (unit = unitIterator.next()) != null;) {
				if (infrequentTickUpdate) {
					unit.infrequentTick();
				}
				unit.simulate(dt);
				if (!unit.isActive()) {
					unitIterator.remove();
					unitCount--;
					if (unitCount < 0) {
						unitCount = 0;
					}
				}
			}

			Projectile projectile;
			// Index loop with i and size stepped back after a removal, so the element shifted into
			// slot i is not skipped.
			for (int i = 0, size = projectiles.size(); i < size; i++) {
				projectile = projectiles.get(i);
				projectile.simulate(dt);
				if (!projectile.isActive()) {
					projectiles.remove(i);
					i--;
					size--;
				}
			}
			
			// Terrain that deactivated is cleared through setTerrain so path masks, neighbours and
			// power all update.
			for (int x = 0; x < width; x++) {
				for (int y = 0; y < height; y++) {
					if (terrain[x][y] != null) {
						terrain[x][y].simulate(dt);
						if (!terrain[x][y].isActive()) {
							boolean powerChanged = false;
							if (terrain[x][y] instanceof PowerProvider) {
								powerChanged = true;
							}
							// setTerrain(null) flashes power too when the removed terrain is a
							// PowerProvider, since it checks the old tile before replacing it.
							setTerrain(null, x, y); // let setTerrain deal with palpChange stuff
							if (powerChanged) {
								flashPower();
							}
						}
					}
				}
			}
			
			// Day state before the clock moves, compared afterwards to detect a transition.
			boolean pastDay = isDay();
			// timeRate is seconds per full day; 0 pins noon and a negative value pins midnight.
			// With timeRate 120 and dt 1/60 the clock moves by 1/7200 per frame.
			if (GameScreen.timeRate == 0) {
				time = 0.5f;
			} else if (GameScreen.timeRate < 0) {
				time = 0;
			} else {
				time += dt / GameScreen.timeRate;
			}
			// Wraps the clock to [0, 1); a frame that crosses 0.25 or 0.75 triggers exactly one
			// transition hook.
			time %= 1;

			boolean nowDay = isDay();
			if (pastDay != nowDay) {
				if (nowDay) {
					onTurnToDay();
				} else {
					onTurnToNight();
				}
			}
			
			// Chance scales with dt so the spawn rate per second is about the same at any frame
			// rate.
			if (E_Math.randPos() < CREATURE_CHANCE_PER_SECOND * dt) {
				spawnCreature();
			}
		} else {
			// While paused, terrain is not simulated but anything deactivated by other calls, such
			// as removeAt, is still cleared.
			for (int x = 0; x < width; x++) {
				for (int y = 0; y < height; y++) {
					if (terrain[x][y] != null && !terrain[x][y].isActive()) {
						boolean powerChanged = false;
						if (terrain[x][y] instanceof PowerProvider) {
							powerChanged = true;
						}
						setTerrain(null, x, y); // let setTerrain deal with palpChange stuff
						if (powerChanged) {
							flashPower();
						}
					}
				}
			}
		}

		// Effects run even while paused.
		simulateVisualEffects(dt);

		for (int i = 0, size = screenShakes.size(); i < size; i++) {
			ScreenShake screenShake = screenShakes.get(i);
			screenShake.update(dt);
			if (!screenShake.isActive()) {
				screenShakes.remove(i);
				i--;
				size--;
			}
		}

		for (int i = 0, size = postProcessEffects.size(); i < size; i++) {
			PostProcessEffect postProcessEffect = postProcessEffects.get(i);
			postProcessEffect.update(dt);
			if (!postProcessEffect.isActive()) {
				postProcessEffects.remove(i);
				i--;
				size--;
			}
		}
		
		// Second sweep catches units deactivated since the first, including those removed while
		// paused, before new ones are merged.
		UnitIterator unitIterator = new UnitIterator(units);
		Unit unit;
		while ((unit = unitIterator.next()) != null) {
			if (!unit.isActive()) {
				unitIterator.remove();
				unitCount--;
				if (unitCount < 0) {
					unitCount = 0;
				}
			}
		}
		
		// changing unit alliances
		for (AllianceChangeOrder order : allianceChanges) {
			units.get(order.from).remove(order.unit);
			units.get(order.to).add(order.unit);
		}
		allianceChanges.clear();

		// Queued units are added now, and unitCount only rises here, not when spawnUnit is called.
		for (int i = 0, size = unitsToAdd.size(); i < size; i++) {
			Unit unitToAdd = unitsToAdd.get(i);
			units.get(unitToAdd.getAlliance()).add(unitToAdd);
			unitCount++;
		}
		unitsToAdd.clear();

		for (int i = 0, size = highVisualEffectsToAdd.size(); i < size; i++) {
			highVisualEffects.add(highVisualEffectsToAdd.get(i));
		}
		highVisualEffectsToAdd.clear();

		for (int i = 0, size = lowVisualEffectsToAdd.size(); i < size; i++) {
			lowVisualEffects.add(lowVisualEffectsToAdd.get(i));
		}
		lowVisualEffectsToAdd.clear();

		// Additions are merged after the per-frame loops, so objects created this frame first
		// simulate next frame.
		for (Projectile projectileToAdd : projectilesToAdd) {
			projectiles.add(projectileToAdd);
		}
		projectilesToAdd.clear();

		if (tutorial != null) {
			tutorial.simulate(dt);
		}
	}

	/**
	 * Same index-and-shrink pattern as the projectile loop, using isDisabled as the removal test.
	 */
	private void simulateVisualEffects(float dt) {
		VisualEffect visualEffect;
		for (int i = 0, size = highVisualEffects.size(); i < size; i++) {
			visualEffect = highVisualEffects.get(i);
			visualEffect.simulate(dt);
			if (visualEffect.isDisabled()) {
				highVisualEffects.remove(i);
				i--;
				size--;
			}
		}
		for (int i = 0, size = lowVisualEffects.size(); i < size; i++) {
			visualEffect = lowVisualEffects.get(i);
			visualEffect.simulate(dt);
			if (visualEffect.isDisabled()) {
				lowVisualEffects.remove(i);
				i--;
				size--;
			}
		}
	}

	/**
	 * Two separate rolls: about 2% turtles, then about half of the rest cockroaches and the rest
	 * rats.
	 */
	public void spawnCreature() {
		Creature.CreatureType creatureType;
		if (E_Math.randPos() > 0.98f) {
			creatureType = Creature.CreatureType.TURTLE;
		} else if (E_Math.randPos() > 0.5f) {
			creatureType = Creature.CreatureType.COCKROACH;
		} else {
			creatureType = Creature.CreatureType.RAT;
		}
		spawnCreature(creatureType);
	}

	/**
	 * Puts a creature on one of the four border rows or columns, chosen uniformly, at a random
	 * point along it, and adds it as a low visual effect rather than as a unit.
	 */
	public void spawnCreature(Creature.CreatureType creatureType) {
		E_Vector spawnPos = E_Vector.zero();

		float spawnRot;
		// A roll below 1 times 4 gives 0 to 3; anything else logs and falls through to the north
		// wall.
		switch ((int) (E_Math.randPos() * 4)) {
		default :
			Logger.e("Level", "error determining wall for spawnCreature");
		case 0 : // north wall
			// Centre of the top ring row, height - 0.5 tiles up; x is uniform over the interior
			// columns, 1 to width - 1 tiles.
			spawnPos.y = (height - 0.5f) * 42f;
			spawnPos.x =  (E_Math.randPos() * (width - 2) + 1) * 42f;
			spawnRot = -1.5707964f;
			break;
		case 1 : // west wall
			spawnPos.x = 42 / 2f;
			spawnPos.y = (E_Math.randPos() * (height - 2) + 1) * 42f;
			spawnRot = 0;
			break;
		case 2 : // south wall
			spawnPos.y = 42 / 2f;
			spawnPos.x = (E_Math.randPos() * (width - 2) + 1) * 42f;
			spawnRot = 1.5707964f;
			break;
		case 3 : // east wall
			spawnPos.x = (width - 0.5f) * 42f;
			spawnPos.y = (E_Math.randPos() * (height - 2) + 1) * 42f;
			spawnRot = E_Math.PI;
			break;
		}

		addVisualEffect(new Creature(creatureType, spawnPos, spawnRot, this), false);
	}

	/** Returns true if the current in-game time is between 0.25 and 0.75. */
	public boolean isDay() {
		return time > 0.25f && time < 0.75f;
	}

	/**
	 * Only switches render targets when decals or erases are waiting; otherwise the caller's batch
	 * and screen buffer stay untouched.
	 */
	public void renderDecals(SpriteBatch batch) {
		if (!pendingDecals.isEmpty() || !eraseLocations.isEmpty()) {
			// The main batch and screen buffer must be ended before the decal buffer begins, and
			// both are restarted at the end in reverse order.
			batch.end();
			AssetLoader.screenBuffer.end();
			AssetLoader.getDecalBuffer().begin();
			SpriteBatch decalBatch = AssetLoader.getDecalBatch();
			decalBatch.begin();
			// Decals use the renderer's decal blend factors; pending decals are drawn and flushed
			// before the blend mode changes.
			Gdx.gl20.glBlendFuncSeparate(Renderer.DECAL_SRC_RBG, Renderer.DECAL_DST_RBG, Renderer.DECAL_SRC_ALPHA, Renderer.DECAL_DST_ALPHA);
			Textured decalTextured;
			while ((decalTextured = pendingDecals.poll()) != null) {
				decalTextured.draw(decalBatch);
			}
			decalBatch.flush();
			
			if (!eraseLocations.isEmpty()) {
				// With reverse subtract the result is destination minus source: colour gets dst*1
				// - src*0 so stays unchanged, while alpha loses source alpha times itself, so the
				// circle only fades what is already there.
				Gdx.gl20.glBlendFuncSeparate(GL20.GL_ZERO, GL20.GL_ONE, GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				Gdx.gl.glBlendEquation(GL20.GL_FUNC_REVERSE_SUBTRACT);
				float [] eraseData;
				while ((eraseData = eraseLocations.poll()) != null) {
					AssetLoader.eraseCircle.setPos(eraseData[0], eraseData[1]);
					AssetLoader.eraseCircle.setSize(eraseData[2] * 2, eraseData[2] * 2);
					AssetLoader.eraseCircle.setAlpha(eraseData[3]);
					AssetLoader.eraseCircle.draw(decalBatch);
				}
				decalBatch.flush();
				// The default add equation is restored before the buffers switch back, since later
				// drawing expects it.
				Gdx.gl.glBlendEquation(GL20.GL_FUNC_ADD);
			}
			
			decalBatch.end();
			AssetLoader.getDecalBuffer().end();
			// Restores the screen buffer, the caller's batch and the screen buffer blend factors,
			// so render can go on drawing.
			AssetLoader.screenBuffer.begin();
			batch.begin();
			Gdx.gl20.glBlendFuncSeparate(Renderer.SCREEN_BUFFER_SRC_RBG, Renderer.SCREEN_BUFFER_DST_RBG, Renderer.SCREEN_BUFFER_SRC_ALPHA, Renderer.SCREEN_BUFFER_DST_ALPHA);
		}
	}

	/**
	 * Back-to-front order: decal updates, concrete floor, decal layer, low effects, terrain,
	 * units, terrain parts drawn over units, tutorial, projectiles, front effects.
	 */
	public void render(SpriteBatch batch) {
		renderDecals(batch);
		// draw concrete
		concreteTile.renderTiled(batch, width - 2, height - 2, 42f, 42f);
		decalsTextured.draw(batch);
		// floor effects (craters and things)
		for (int i = 0, size = lowVisualEffects.size(); i < size; i++) {
			lowVisualEffects.get(i).draw(batch);
		}

		// draw each tile
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (terrain[x][y] != null) {
					terrain[x][y].draw(batch);
				}
			}
		} // draw each unit
		Unit unit;
		for (UnitIterator unitIterator = new UnitIterator(units); (unit = unitIterator.next()) != null;) {
			unit.draw(batch);
		}
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (terrain[x][y] != null) {
					terrain[x][y].renderOverUnits(batch);
				}
			}
		}
		
		if (tutorial != null) {
			tutorial.render(batch);;
		}
		
		// render projectiles
		for (int i = 0, size = projectiles.size(); i < size; i++) {
			projectiles.get(i).draw(batch);
		}
		
		// render visual effects
		for (int i = 0, size = highVisualEffects.size(); i < size; i++) {
			highVisualEffects.get(i).draw(batch);
		}
	}

	public UnitIterator unitsIterator() {
		return new UnitIterator(units);
	}

	/**
	 * Iterates only the alliances listed as hostile to the given one, read from the live
	 * hostilities list.
	 */
	public UnitIterator hostileToUnitIterator(Alliance alliance) {
		return new UnitIterator(units, getAlliancesHostileTo(alliance));
	}

	public UnitIterator alliedWithUnitIterator(Alliance alliance) {
		return new UnitIterator(units, getAlliancesFriendlyTo(alliance));
	}

	public UnitIterator specificAllianceIterator(Alliance alliance) {
		return new UnitIterator(units, alliance);
	}

	/**
	 * Direct iterator over the live list; projectiles added this frame are not in it until
	 * simulate merges them.
	 */
	public ListIterator<Projectile> projectilesIterator() {
		return projectiles.listIterator();
	}

	/** Adds a preset unit to the level. Won't spawn the unit in a square whose terrain collides
	 * with it. Won't spawn if unit count is already at maximum.
	 * @return False if the unit count is already at maximum, true otherwise. */
	public boolean spawnUnit(float posX, float posY, float rot, SpawnData data) {
		if (unitCount >= maxUnits) {
			return false;
		} else {
			int checkGridX = (int)(posX / 42f);
			int checkGridY = (int)(posY / 42f);
			Unit newUnit = Unit.createUnit(data.unitType, posX, posY, rot, data, this);
			if (terrain[checkGridX][checkGridY] != null && terrain[checkGridX][checkGridY].canCollide(newUnit)) {
				return true;
			} else {
				spawnUnit(newUnit);
				return true;
			}
		}
	}

	/** Adds an input Unit to this level. Won't spawn if unit count is already at maximum. */
	public boolean spawnUnit(Unit unit) {
		if (unitCount >= maxUnits) {
			return false;
		} else {
			if (unit instanceof DaylightSensitive) {
				if (time > 0.25 && time < 0.75f) {
					((DaylightSensitive)unit).onTurnToDay();
				} else {
					((DaylightSensitive)unit).onTurnToNight();
				}
			}
			// Queued, not added: the unit joins its list and unitCount at the end of the next
			// simulate.
			unitsToAdd.add(unit);
			return true;
		}
	}

	/** Adds an input Unit to this level. Will spawn even if it reached the maximum unit count. */
	public void spawnUnitPastLimit(Unit unit) {
		if (unit instanceof DaylightSensitive) {
			if (time > 0.25 && time < 0.75f) {
				((DaylightSensitive)unit).onTurnToDay();
			} else {
				((DaylightSensitive)unit).onTurnToNight();
			}
		}
		unitsToAdd.add(unit);
	}

	/**
	 * Lowers the count by one first so the new skeleton takes the place that addBones counted.
	 */
	public void reviveSkeleton(float posX, float posY) {
		unitCount--;
		spawnUnit(Unit.createUnit(UnitType.SKELETON, posX, posY, E_Math.randPos() * E_Math.TAU, null, this));
	}

	public void addProjectile(Projectile input) {
		projectilesToAdd.add(input);
	}

	public void addVisualEffect(VisualEffect input, boolean inFront) {
		if (inFront) {
			highVisualEffectsToAdd.add(input);
		} else {
			lowVisualEffectsToAdd.add(input);
		}
	}

	/**
	 * Bones count toward the unit cap though they live among the low visual effects.
	 */
	public void addBones(Bones input) {
		unitCount++;
		lowVisualEffectsToAdd.add(input);
	}

	public void addDecal(Textured textured) {
		pendingDecals.add(textured);
	}

	/**
	 * Pushes and damages every unit in range whatever its alliance, then adds shake, shockwave, 10
	 * flames, 10 bullets, 30 front flame effects and, unless ground effects are off, 30 scorch
	 * decals.
	 */
	public void addExplosion(E_Vector loc, Alliance alliance, float blastRadius, float shakeAngle) {
		Unit unit;
		float angle;
		float distPercent;
		for (UnitIterator unitIterator = new UnitIterator(units); (unit = unitIterator.next()) != null;) {
			angle = unit.pos.angleBetween(loc);
			// Linear falloff: with blastRadius 100 a unit 25 away gets 0.75, a push of 375 and
			// 22.5 damage; units at or beyond the radius are skipped.
			distPercent = 1 - loc.dist(unit.pos) / blastRadius;
			if (distPercent <= 0) continue;
			float force = 500 * distPercent;
			unit.pushes.add(new Push(angle, force, 3.75f));
			if (unit instanceof MortalUnit) {
				((MortalUnit)unit).damage(30 * distPercent, angle, null);
			}
		}

		screenShakes.add(new ScreenShake(E_Vector.unit(shakeAngle).scale(24f), 1f));
		postProcessEffects.add(new Shockwave(0.4f, 0.8f, blastRadius * 0.8f, loc));

		// Flames and bullets carry the given alliance and start at the blast centre in random
		// directions.
		for (int i = 0; i < 10; i++) {
			addProjectile(new Flame(alliance, loc.x, loc.y, E_Math.randPos() * E_Math.TAU, 1.5f, this, false));
		}
		for (int i = 0; i < 10; i++) {
			addProjectile(new BlunderbussBullet(alliance, loc.x, loc.y, E_Math.randPos() * E_Math.TAU, this, false));
		}
		for (int i = 0; i < 30; i++) {
			addVisualEffect(new FlameEffect(loc.x, loc.y, this, 2), true);
		}

		if (groundEffects != GroundEffects.NONE) {
			// Ten large, ten medium and ten small stencils, each at a random rotation with a
			// random scorch colour.
			for (int i = 0; i < 30; i++) {
				TexturedBlueprint bloodStencil;
				if (i < 10) {
					bloodStencil = AssetLoader.largeBloodStencil[
							(int)(E_Math.randPos() * AssetLoader.largeBloodStencil.length)];
				} else if (i < 20) {
					bloodStencil = AssetLoader.mediumBloodStencil[
							(int)(E_Math.randPos() * AssetLoader.mediumBloodStencil.length)];
				} else {
					bloodStencil = AssetLoader.smallBloodStencil[
							(int)(E_Math.randPos() * AssetLoader.smallBloodStencil.length)];
				}
				Textured smokeBurnTextured = bloodStencil.create(loc, 
						E_Math.randPos() * E_Math.TAU, scorchColor());
				addDecal(smokeBurnTextured);
			}
		}
	}

	/**
	 * Only queues the change; the unit stays in its old list until the end of simulate.
	 */
	public void changeAlliance(Unit unit, Alliance from, Alliance to) {
		allianceChanges.add(new AllianceChangeOrder(unit, from, to));
	}

	public void destroy() {
	}

	/** Enables all toggleable boolean features (such as the sidebar). */
	public void enableAll() {
		sidebarEnabled = true;
		removalButtonEnabled = true;
		mopButtonEnabled = true;
		placementEnabled = true;
		terrainDragEnabled = true;
	}

	public void startTutorial(Tutorial tutorial) {
		Logger.l("Level", "start tutorial: " + tutorial);
		this.tutorial = tutorial;
	}
	
	/**
	 * Scans the whole grid and returns true when any SpookyMark centre is within one and a half
	 * tiles, 63 pixels, of pos.
	 */
	public boolean withinMark(E_Vector pos) {
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (terrain[x][y] instanceof SpookyMark &&
						terrain[x][y].getCenter().dist(pos) < 1.5f * 42) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Two passes, so every connector and user is disabled before any source flashes; flashing
	 * first could let a later disable cut power that was just given.
	 */
	public void flashPower() {
		// all power connectors and users lose their power,
		// then every power source flashes its power out again
		List<PowerSource> sources = new ArrayList<PowerSource>();
		List<PowerUser> users = new ArrayList<PowerUser>();
		for (int x = 1; x < width - 1; x++) {
			for (int y = 1; y < height - 1; y++) {
				if (terrain[x][y] instanceof PowerConnector) {
					((PowerConnector)terrain[x][y]).disable();
				} else if (terrain[x][y] instanceof PowerUser) {
					((PowerUser)terrain[x][y]).disable();
					users.add((PowerUser) terrain[x][y]);
				} else if (terrain[x][y] instanceof PowerSource) {
					sources.add((PowerSource) terrain[x][y]);
				}
			}
		}
		for (PowerSource source : sources) {
			source.flash();
		}
		// Users are checked last, after all sources have flashed.
		for (PowerUser user : users) {
			user.checkIndependence();
		}
	}

	public boolean existsHostileWithin(E_Vector center, float radius, Alliance alliance) {
		// Compares squared distances to avoid square roots; a radius of 10 becomes a limit of 100.
		float sqrdRadius = radius * radius;
		UnitIterator iterator = new UnitIterator(units, getAlliancesHostileTo(alliance));
		Unit next;
		while ((next = iterator.next()) != null) {
			if (next.isActive() && center.squaredDist(next.pos) <= sqrdRadius) {
				return true;
			}
		}
		return false;
	}

	public ArrayList<Unit> hostileWithin(E_Vector center, float radius, Alliance alliance) {
		ArrayList<Unit> within = new ArrayList<Unit>();
		float sqrdRadius = radius * radius;
		UnitIterator iterator = new UnitIterator(units, getAlliancesHostileTo(alliance));
		Unit next;
		while ((next = iterator.next()) != null) {
			if (next.isActive() && center.squaredDist(next.pos) <= sqrdRadius) {
				within.add(next);
			}
		}
		return within;
	}

	public ArrayList<Unit> allWithin(E_Vector center, float radius) {
		ArrayList<Unit> within = new ArrayList<Unit>();
		float sqrdRadius = radius * radius;
		UnitIterator iterator = new UnitIterator(units);
		Unit next;
		while ((next = iterator.next()) != null) {
			if (next.isActive() && center.squaredDist(next.pos) <= sqrdRadius) {
				within.add(next);
			}
		}
		return within;
	}

	public Unit findClosestHostile(Unit unit, boolean caresAboutSight) {
		UnitIterator iterator = new UnitIterator(units, getAlliancesHostileTo(unit.getAlliance()));
		return findClosest(unit.pos, caresAboutSight, new SearchRule[] {}, iterator, unit);
	}

	public Unit findClosestHostile(Unit unit, boolean checkLOS, SearchRule ... rules) {
		UnitIterator iterator = new UnitIterator(units, getAlliancesHostileTo(unit.getAlliance()));
		return findClosest(unit.pos, checkLOS, rules, iterator, unit);
	}

	public Unit findClosestHostile(E_Vector pos, Alliance alliance, boolean checkLOS) {
		UnitIterator iterator = new UnitIterator(units, getAlliancesHostileTo(alliance));
		return findClosest(pos, checkLOS, new SearchRule[] {}, iterator, null);
	}

	public Unit findClosestHostile(E_Vector pos, Alliance alliance, boolean checkLOS, SearchRule [] rules) {
		UnitIterator iterator = new UnitIterator(units, getAlliancesHostileTo(alliance));
		return findClosest(pos, checkLOS, rules, iterator, null);
	}
	
	public Unit findClosestFriendly(Unit unit, boolean checkLOS, SearchRule ... rules) {
		UnitIterator iterator = new UnitIterator(units, getAlliancesFriendlyTo(unit.getAlliance()));
		return findClosest(unit.pos, checkLOS, rules, iterator, unit);
	}

	public Unit findClosestFriendly(E_Vector pos, Alliance alliance, boolean checkLOS, SearchRule [] rules) {
		UnitIterator iterator = new UnitIterator(units, getAlliancesFriendlyTo(alliance));
		return findClosest(pos, checkLOS, rules, iterator, null);
	}

	/**
	 * Linear scan for the nearest active candidate other than unit that passes every non-null
	 * rule, with optional line of sight; returns null when none qualifies.
	 */
	public Unit findClosest(E_Vector pos, boolean checkLOS, SearchRule [] rules, UnitIterator unitIterator, Unit unit) {
		Unit closest = null;
		float squaredDistToClosest = 0;
		Unit nextUnit;
		float squaredDist;
		while ((nextUnit = unitIterator.next()) != null) {
			if (nextUnit.isActive() && nextUnit != unit) {
				boolean acceptable = true;
				for (SearchRule rule : rules) {
					if (rule != null) {
						if (!rule.accept(nextUnit)) {
							acceptable = false;
							break;
						}
					}
				}
				if (acceptable) {
					squaredDist = pos.squaredDist(nextUnit.pos);
					// Line of sight is only tested for a candidate that would beat the current
					// best, so farther units never cost a grid walk.
					if (closest == null || squaredDist < squaredDistToClosest) {
						if (!checkLOS) {
							closest = nextUnit;
							squaredDistToClosest = squaredDist;
						} else {
							// A closer unit out of sight is skipped, leaving the earlier closest
							// in place.
							if (checkLOS(pos, nextUnit)) {
								closest = nextUnit;
								squaredDistToClosest = squaredDist;
							}
						}
					}
				}
			}
		}
		return closest;
	}

	public boolean checkLOS(E_Vector a, Unit b) {
		return firstTerrainHitInLine(LineTest.VISION, a, b.pos, true) == null;
	}

	public boolean checkLOS(E_Vector a, E_Vector b) {
		return firstTerrainHitInLine(LineTest.VISION, a, b, true) == null;
	}

	public boolean checkNinjaLOS(E_Vector a, E_Vector b) {
		return firstTerrainHitInLine(LineTest.NINJA_VISION, a, b, true) == null;
	}

	public Hit firstTangibleHitInLine(LineTest test, E_Vector start, E_Vector end, Unit unit) {
		return firstTangibleHitInLine(test, start, end, unit.getAlliance());
	}

	public Hit firstTangibleHitInLine(LineTest test, E_Vector start, E_Vector end, Alliance alliance) {
		Hit terrainHit = firstTerrainHitInLine(test, start, end, true);
		Hit unitHit = firstUnitHitInLine(start, end, alliance);
		// The unit hit wins only when it is strictly closer to start than the terrain hit, or when
		// there is no terrain hit.
		if (unitHit != null && (terrainHit == null || start.squaredDist(terrainHit.loc) > start.squaredDist(unitHit.loc))) {
			terrainHit = unitHit;
		}
		return terrainHit;
	}

	/**
	 * Only units hostile to the given alliance can be hit, and ghosts never; the nearest
	 * intersection along the segment wins.
	 */
	public Hit<Unit> firstUnitHitInLine(E_Vector start, E_Vector end, Alliance alliance) {
		UnitIterator iterator = new UnitIterator(units, getAlliancesHostileTo(alliance));
		Hit<Unit> closestHit = null;
		float nextDistSqrd, closestSquaredDist = 999999f;
		E_Vector intersectionPoint;
		Unit nextUnit;
		while ((nextUnit = iterator.next()) != null) {
			if (!(nextUnit instanceof Ghost)) { // ghosts can't be hit
				intersectionPoint = E_Math.lineSegCircleIntersection(start, end, nextUnit.pos, nextUnit.radius);
				if (intersectionPoint != null) {
					nextDistSqrd = start.squaredDist(intersectionPoint);
					if (closestHit == null || nextDistSqrd < closestSquaredDist) {
						closestHit = new Hit<Unit>(nextUnit, intersectionPoint);
						closestSquaredDist = nextDistSqrd;
					}
				}
			}
		}
		return closestHit;
	}

	/**
	 * Skips the intersection geometry and returns the first terrain that fails the test in any
	 * scanned tile.
	 */
	public Terrain firstTerrainInLine(LineTest test, E_Vector start, E_Vector end) {
		Hit<Terrain> hit = firstTerrainHitInLine(test, start, end, false);
		return hit != null ? (Terrain) hit.t : null;
	}

	public Hit<Terrain> firstTerrainHitInLine(LineTest test, E_Vector start, E_Vector end) {
		return firstTerrainHitInLine(test, start, end, true);
	}

	/** Returns the first terrain along the line from start to end that fails the given test. */
	private Hit<Terrain> firstTerrainHitInLine(LineTest test, E_Vector start, E_Vector end, boolean returnIntersection) {
		// first check what columns are involved:
		float slope = (end.y - start.y) / (end.x - start.x);
		float yInt = start.y - start.x * slope;
		int highX, lowX;
		int endGridX = (int)(end.x / 42f);
		int startGridX = (int)(start.x / 42f);
		// Column range clamped to [0, width - 1], so segments leaving the level are only checked
		// within it.
		highX = E_Math.clampMinZero(Math.max(endGridX, startGridX), width - 1);
		lowX = E_Math.clampMinZero(Math.min(endGridX, startGridX), width - 1);
		boolean rightwards = end.x > start.x;
		E_Vector checkStart = E_Vector.zero();
		E_Vector checkEnd = E_Vector.zero();
		Hit<Terrain> zap;
		// Columns are scanned in travel order so the first hit found is the nearest; moving right
		// from x 50 to 200 checks column 1 from 50 to 84, column 2 from 84 to 126, column 3 from
		// 126 to 168 and column 4 from 168 to 200.
		if (rightwards) {
			if (lowX == highX) {
				zap = checkColumn(lowX, start, end, returnIntersection, test);
			} else {
				// First column runs from start to its right edge at (lowX + 1) * 42.
				checkEnd.x = (lowX + 1) * 42;
				checkEnd.y = (lowX + 1) * slope * 42f + yInt;
				zap = checkColumn(lowX, start, checkEnd, returnIntersection, test);
			}
			if (zap != null) {
				return zap;
			}
			// Middle columns are crossed from edge to edge.
			for (int i = lowX + 1; i < highX; i++) {
				checkStart.x = i * 42;
				checkStart.y = i * slope * 42f + yInt;
				checkEnd.x = (i + 1) * 42;
				checkEnd.y = (i + 1) * slope * 42f + yInt;
				zap = checkColumn(i, checkStart, checkEnd, returnIntersection, test);
				if (zap != null) {
					return zap;
				}
			}
			// Last column runs from its left edge to the real end point.
			if (lowX != highX) {
				checkStart.x = highX * 42;
				checkStart.y = highX * slope * 42f + yInt;
				zap = checkColumn(highX, checkStart, end, returnIntersection, test);
				if (zap != null) {
					return zap;
				}
			}
		} else {
			// Leftward travel mirrors the rightward case, starting with highX and stepping down.
			if (lowX == highX) {
				zap = checkColumn(highX, start, end, returnIntersection, test);
			} else {
				checkEnd.x = highX * 42;
				checkEnd.y = highX * slope * 42f + yInt;
				zap = checkColumn(highX, start, checkEnd, returnIntersection, test);
			}
			if (zap != null) {
				return zap;
			}
			for (int i = highX - 1; i > lowX; i--) {
				checkStart.x = (i + 1) * 42;
				checkStart.y = (i + 1) * slope * 42f + yInt;
				checkEnd.x = i * 42;
				checkEnd.y = i * slope * 42f + yInt;
				zap = checkColumn(i, checkStart, checkEnd, returnIntersection, test);
				if (zap != null) {
					return zap;
				}
			}
			if (lowX != highX) {
				// The start sits one pixel left of the column edge, so the x it gives maps into
				// column lowX, and the end x is kept from going negative.
				checkStart.x = (lowX + 1) * 42 - 1;
				checkStart.y = (lowX + 1) * slope * 42f + yInt;
				checkEnd.x = Math.max(0, end.x);
				checkEnd.y = checkEnd.x * slope + yInt;
				zap = checkColumn(lowX, checkStart, checkEnd, returnIntersection, test);
				if (zap != null) {
					return zap;
				}
			}
		}
		return null;
	}

	/**
	 * True when the terrain stops the given kind of line; ninja vision treats fog as see-through.
	 */
	private boolean testTerrain(LineTest testType, Terrain t) {
		boolean result = false;
		switch (testType) {
		case VISION :
			result = t.blocksLineOfSight();
			break;
		case PROJECTILE :
			result = t.blocksProjectiles();
			break;
		case NINJA_VISION :
			if (t.blocksLineOfSight() && !(t instanceof Fog)) {
				result = true;
			}
			break;
		default :
			Logger.e("Level", "testTerrain() could not determine LineTest type: " + testType);
		}
		return result;
	}

	/**
	 * Scans the tiles of one column between the rows of the segment's end points, clamped to the
	 * grid, in the segment's vertical direction so the nearest blocking tile is found first.
	 */
	private Hit<Terrain> checkColumn(int columnX, E_Vector start, E_Vector end, boolean returnIntersection, LineTest test) {
		int highY, lowY;
		int startGridY = (int)(start.y / 42f);
		int endGridY = (int)(end.y / 42f);
		boolean upwards = end.y > start.y;
		highY = Math.min(Math.max(startGridY, endGridY), height - 1);
		lowY = Math.max(Math.min(startGridY, endGridY), 0);
		Terrain t;
		if (upwards) {
			// When an intersection is asked for and the tile's shape misses the segment, the scan
			// goes on to the next tile instead of stopping.
			for (int j = lowY; j <= highY; j++) {
				t = terrain[columnX][j];
				if (t != null && testTerrain(test, t)) {
					if (returnIntersection) {
						E_Vector point = t.intersectionPoint(start, end);
						if (point != null) {
							return new Hit<Terrain>(t, point);
						}
					} else {
						return new Hit<Terrain>(t);
					}
				}
			}
		} else {
			for (int j = highY; j >= lowY; j--) {
				t = terrain[columnX][j];
				if (t != null && testTerrain(test, t)) {
					if (returnIntersection) {
						E_Vector point = t.intersectionPoint(start, end);
						if (point != null) {
							return new Hit<Terrain>(t, point);
						}
					} else {
						return new Hit<Terrain>(t);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Layout: version, width, height, two-byte terrain count, each terrain, one-byte unit count,
	 * each unit, then time as a float; each write(int) keeps only the low eight bits.
	 */
	public void save() {
		Logger.l("Level", "saving. Current file version: " + FILE_VERSION);
		try {
			FileHandle levelFile = Gdx.files.local(AUTO_SAVE_FILENAME);
			BufferedOutputStream out = new BufferedOutputStream(levelFile.write(false));
			out.write(FILE_VERSION);
			out.write(width);
			out.write(height);
			ArrayList<Terrain> terrainList = new ArrayList<Terrain>();
			// Only interior terrain is written; the edge crates are rebuilt by create on load.
			for (int x = 1; x < width - 1; x++) {
				for (int y = 1; y < height - 1; y++) {
					if (terrain[x][y] != null) {
						terrainList.add(terrain[x][y]);
					}
				}
			}
			// High byte first, matching the two reads load does for version 15 files.
			out.write(terrainList.size() >> 8);
			out.write(terrainList.size());
			for (Terrain terrain : terrainList) {
				terrain.save(out);
			}
			ArrayList<Unit> allUnits = new ArrayList<Unit>();
			UnitIterator unitIterator = new UnitIterator(units);
			Unit unit;
			while ((unit = unitIterator.next()) != null) {
				allUnits.add(unit);
			}
			// The unit count is one byte, matching load's single read.
			out.write(allUnits.size());
			for (int i = 0, size = allUnits.size(); i < size; i++) {
				allUnits.get(i).save(out);
			}
			IOHelper.saveFloat(out, time);
			out.flush();
			out.close();
		} catch (IOException e) {
			Logger.e("Level", "Error saving level");
			return;
		}
		Logger.l("Level", "saved");
	}

	public static boolean canLoad() {
		FileHandle autoSave = Gdx.files.local(AUTO_SAVE_FILENAME);
		return autoSave.exists();
	}

	/**
	 * Rebuilds a level from the autosave; null when the file is missing or too old, and a partly
	 * filled level when an IOException cuts the read short.
	 */
	public static Level load() {
		Logger.l("Level", "Loading. Current file version: " + FILE_VERSION);
		Level level = null;
		try {
			FileHandle levelFile = Gdx.files.local(AUTO_SAVE_FILENAME);
			if (!levelFile.exists()) {
				Logger.e("Level", "File does not exist");
				return null;
			}
			BufferedInputStream in = new BufferedInputStream(levelFile.read());
			int version, width, height;
			version = in.read();
			// Only the lower bound is checked; newer versions pass through.
			if (version < LAST_SUPPORTED_FILE_VERION) {
				Logger.e("Level", "Invalid file version: " + version + "   Aborting load.");
				return null;
			}
			width = in.read();
			height = in.read();
			// set up level
			level = Level.create(width, height);
			// Terrain
			int terrainToLoad;
			terrainToLoad = in.read();
			// Files before version 15 store the terrain count in one byte, so only the first read
			// is used.
			if (version >= 15) {
				terrainToLoad = terrainToLoad << 8 | in.read();
			}
			for (int i = 0, size = terrainToLoad; i < size; i++) {
				Terrain t = Terrain.load(in, level);
				// Goes through setTerrain so path masks, neighbours and power update as during
				// play.
				level.setTerrain(t, t.getGridX(), t.getGridY());
			}
			// Units
			int unitsToLoad;
			unitsToLoad = in.read();
			for (int i = 0, size = unitsToLoad; i < size; i++) {
				Logger.l("Level", "Loading unit " + i);
				Unit unit = Unit.load(in, level, version);
				Logger.l("Level", "Unit loaded: " + unit);
				// spawnUnit only queues, so loaded units enter the lists on the first simulate
				// call and are still held to maxUnits.
				level.spawnUnit(unit);
			}

			level.time = IOHelper.loadFloat(in);

			in.close();
		} catch (IOException e) {
			Logger.e("Level", "Error loading level");
		}
		return level;
	}

	public enum LineTest {
		VISION, PROJECTILE, NINJA_VISION
	}

	/**
	 * Queued record of one unit's move between alliance lists, applied at the end of simulate.
	 */
	private class AllianceChangeOrder {
		public final Unit unit;
		public final Alliance from, to;

		public AllianceChangeOrder(Unit unit, Alliance from, Alliance to) {
			this.unit = unit;
			this.from = from;
			this.to = to;
		}
	}
}
