/*
 * Maps each drawable thing in the game to a region of its texture sheets. It does this through
 * static constants and lookup methods that return {x, y, width, height} int arrays indexed by X,
 * Y, W and H, or E_Vector sizes and pixel draw offsets. Many regions sit on a square grid and are
 * named by a cell index, which getRectangle(int) turns into pixels; the rest are hand-placed
 * coordinates chosen by a switch on an enum or an index. Most rect methods take their width and
 * height from the matching size method, so the rect and the size agree. Unknown inputs are logged
 * through Logger.e and answered with a fallback instead of an exception. Several answers also read
 * the global ConcentricCore.turtleGun and ConcentricCore.holiday flags, and the TOUGH_CRATE
 * terrain uses E_Math.randPos, so the same call can return different results.
 */
package com.mivoza.sandboxzombies;

import com.mivoza.elliotutil.Cardinal;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Logger;
import com.mivoza.sandboxzombies.projectiles.ProjectileType;
import com.mivoza.sandboxzombies.terrain.TerrainType;
import com.mivoza.sandboxzombies.terrain.Turret;
import com.mivoza.sandboxzombies.units.Ghoul;
import com.mivoza.sandboxzombies.weapons.WeaponType;

/**
 * Contains locations of texture regions. 
 */
public final class Atlas {
	
	/**
	 * Holds only static data and static methods; the private constructor prevents instances.
	 */
	private Atlas(){};
	
	//Positions and dimensions in texture measured in pixels 
	//Indices into a rectangle array
	private static final int X = 0;
	/**
	 * X, Y, W and H are the slots of every int[4] rectangle this class builds, so rect[X] is the
	 * left edge and rect[H] the height, all in texture pixels.
	 */
	private static final int Y = 1;
	private static final int W = 2;
	private static final int H = 3;
	
	///////////////////////////
	//Texture Grid Information
	///////////////////////////
	private static final int TEXTURE_WIDTH = 1024;
	private static final int TEXTURE_HEIGHT = 1024;
	/**
	 * Grid cells are 42 px squares in rows of GRID_WIDTH cells. Twenty-four cells of 42 px span
	 * 1008 px, which fits inside the 1024 px texture width.
	 */
	private static final int GRID_SIZE = 42;
	private static final int GRID_WIDTH = 24;
	private static final int GRID_HEIGHT = 24;
		
	
	////////////////////////////////////////
	//Texture Misc. Information 
	//This section contains every variable for the various parts of the misc. textures
	////////////////////////////////////////
	
	private static final int MENU_TEXTURE_HEIGHT = 128;
	private static final int MENU_TEXTURE_WIDTH = 1024;
		
	//Small Circle
	private static final int SMALL_CIRCLE_X = 610;
	private static final int SMALL_CIRCLE_Y = 480;
	private static final int SMALL_CIRCLE_WIDTH = 32;
	private static final int SMALL_CIRCLE_HEIGHT = 32;
	
	//Large Circle
	private static final int LARGE_CIRCLE_X = 544;
	private static final int LARGE_CIRCLE_Y = 446;
	private static final int LARGE_CIRCLE_WIDTH = 66;
	private static final int LARGE_CIRCLE_HEIGHT = 66;
	
	/**
	 * RING_RECT is built as twice this size on each side, an 84 px square.
	 */
	public static final float RING_SIZE = 42;
	
	//Tire
	public static final int TIRE_SIZE = 26;

	//Remove Button
	public static final int REMOVE_BUTTON_WIDTH = 50;
	public static final int REMOVE_BUTTON_HEIGHT = 50;
	/**
	 * Each button keeps one X for both states, and the pressed copy sits exactly one button height
	 * further in Y: 412 to 462 here, 312 to 412 for terrain drag and 312 to 362 for the mop.
	 */
	private static final int REMOVE_BUTTON_UNPRESSED_X = 160;
	private static final int REMOVE_BUTTON_UNPRESSED_Y = 412;
	private static final int REMOVE_BUTTON_PRESSED_X = 160;
	private static final int REMOVE_BUTTON_PRESSED_Y = 462;
	
	//Terrain Drag Button
	private static final int TERRAIN_DRAG_BUTTON_WIDTH = 100;
	private static final int TERRAIN_DRAG_BUTTON_HEIGHT = 100;
	private static final int TERRAIN_DRAG_BUTTON_UNPRESSED_X = 210;
	private static final int TERRAIN_DRAG_BUTTON_UNPRESSED_Y = 312;
	private static final int TERRAIN_DRAG_BUTTON_PRESSED_X = 210;
	private static final int TERRAIN_DRAG_BUTTON_PRESSED_Y = 412;
	
	//Mop Button
	private static final int MOP_BUTTON_WIDTH = 50;
	private static final int MOP_BUTTON_HEIGHT = 50;
	private static final int MOP_BUTTON_UNPRESSED_X = 160;
	private static final int MOP_BUTTON_UNPRESSED_Y = 312;
	private static final int MOP_BUTTON_PRESSED_X = 160;
	private static final int MOP_BUTTON_PRESSED_Y = 362;
	
	//Selection Box
	public static final int SELECTION_BOX_SIZE = 50;
	public static final int SELECTION_BOX_GLOW_SIZE = 50;
	private static final int SELECTION_BOX_X = 0;
	private static final int SELECTION_BOX_Y = 462;
	/**
	 * The glowing box sits directly beside the plain one, 50 px further in X on the same row at y
	 * 462.
	 */
	private static final int SELECTION_BOX_GLOW_X = 50;
	private static final int SELECTION_BOX_GLOW_Y = 462;
	
	//Background Tiles
	private static final int BACKGROUND_TILE_SIZE = 80;
	private static final int BACKGROUND_TILE_X = 0;
	private static final int BACKGROUND_TILE_Y = 298;
	
	//Sidebar
	public static final int SIDEBAR_WIDTH = 60;
	public static final int SIDEBAR_HEIGHT = 218;
	
	//Letters
	private static final int LETTERS_START_X = 659;
	/**
	 * letterRect steps through columns of LETTER_ROW_LENGTH letters, each letter LETTER_HEIGHT
	 * smaller in Y than the one before, and moves LETTER_WIDTH to the right for each new column.
	 */
	private static final int LETTERS_START_Y = 492;
	private static final int LETTER_WIDTH = 36;
	private static final int LETTER_HEIGHT = 24;
	private static final int LETTER_ROW_LENGTH = 9;
	
	//Grid Icons
	private static final int TERRAIN_ICON_X = 0;
	private static final int TERRAIN_ICON_Y = 378;
	private static final int TERRAIN_ICON_SIZE = 84;
	
	//Wire
	public static final float WIRE_CENTER_SIZE = 10;
	
	//Twitter
	public static final int TWITTER_WIDTH = 157;
	public static final int TWITTER_HEIGHT = 128;
	
	//Walls
	private static final int SANDBAG_LENGTH = 40;
	private static final int SANDBAG_THICKNESS = 9;
	
	//Hair
	private static final int HAIR_START_X = 768;
	private static final int HAIR_START_Y = 126;
	public static final int HAIR_HEIGHT = 14;
	public static final int HAIR_WIDTH = 15;
	/**
	 * BALD is an ordinary hair index resolved by hair(): 21 lands in column 1, row 3.
	 */
	public static final int BALD = 21;
	private static final int HAIR_ROWS = 2;
	/**
	 * hair() fills a column of HAIR_PER_COLUMN entries before moving one HAIR_WIDTH to the right.
	 * The 22 standard styles therefore use all 18 cells of the first column and 4 cells of the
	 * second.
	 */
	private static final int HAIR_PER_COLUMN = 18;
	public static final int TOTAL_STANDARD_HAIR = 22;
	
	//Shirts and skins
	public static final int SHIRT_HEIGHT = 20;
	private static final int SHIRT_SLANTED_WIDTH = 20;
	private static final int SHIRT_TOTAL_WIDTH = 44;
	public static final int REGULAR_SHIRTS = 11;
	/**
	 * The special outfit indices start right after REGULAR_SHIRTS entries, at 11, and run to 19.
	 * shirt() resolves them like any other index, in columns of SHIRTS_PER_COLUMN.
	 */
	public static final int SHIRT_INDEX_YELLOW_GANG = 11;
	public static final int SHIRT_INDEX_GREEN_GANG = 12;
	public static final int SHIRT_INDEX_BLUE_GANG = 13;
	public static final int SHIRT_INDEX_RED_GANG = 14;
	public static final int SHIRT_INDEX_PRIEST = 15;
	public static final int SHIRT_INDEX_RED_PRIEST = 16;
	public static final int SHIRT_INDEX_ANGEL = 17;
	public static final int SHIRT_INDEX_VAMPIRE = 18;
	public static final int SHIRT_INDEX_NINJA = 19;
	public static final int TOTAL_COLORED_HAIR = 5;
	private static final int SHIRTS_PER_COLUMN = 12;
	private static final int SHIRT_START_Y = 126;
	/**
	 * Skin rows are SKIN_HEIGHT tall from this Y and are shared by head() and hands(). The
	 * SKIN_TONES rows 0 to 4 are followed by the ZED, NINJA and VAMPIRE rows 5 to 7.
	 */
	private static final int SKINS_START_Y = 126;
	public static final int SKIN_HEIGHT = 20;
	public static final int SKIN_TONES = 5;
	public static final int ZED_SKIN_INDEX = 5;
	public static final int NINJA_SKIN_INDEX = 6;
	public static final int VAMPIRE_SKIN_INDEX = 7;
	
	//Heads
	private static final int HEADS_START_X = 798;
	public static final int HEAD_WIDTH = 11;
	
	//Hands
	private static final int HANDS_UNARMED_START_X = 809;
	/**
	 * The three hand strips and the first shirt strip sit edge to edge: 809 + 4 = 813, 813 + 8 =
	 * 821 and 821 + 9 = 830, which is SHIRT_UNARMED_START_X.
	 */
	private static final int HANDS_UNARMED_WIDTH = 4;
	private static final int HANDS_SLANTED_START_X = 813;
	private static final int HANDS_SLANTED_WIDTH = 8;
	private static final int HANDS_ARMED_START_X = 821;
	private static final int HANDS_ARMED_WIDTH = 9;
	
	//Shirts
	private static final int SHIRT_UNARMED_START_X = 830;
	private static final int SHIRT_UNARMED_WIDTH = 17;
	/**
	 * Within each 44 px shirt column the armed variant starts 20 px after the unarmed one and ends
	 * at 874. That is exactly 44 px past 830, so the next column begins where this one ends.
	 */
	private static final int SHIRT_ARMED_START_X = 850;
	private static final int SHIRT_ARMED_WIDTH = 24;
	
	//Colors
	public static final int GREEN = 7;
	public static final int CYAN = GREEN + 1;
	public static final int RED = CYAN + 1;
	public static final int YELLOW = 82;
	
	//Terrain tiles
	public static final int CONCRETE_TILE = 176;
	/**
	 * These are grid cell indices for getRectangle(int). getRectangle(TerrainType) also returns
	 * MED_PLATE and SPOOKY_MARK for the terrain types of the same names.
	 */
	public static final int MED_PLATE = 105;
	public static final int SPOOKY_MARK = 107;
	
	//Mud
	public static final float MUD_CIRCLE_SIZE = 11;
	
	//Light circle
	public static final float HEAL_EFFECT_SIZE = 14;
	
	//Bars
	public static final float MUD_BAR_VERTICAL_SIZE_X = 8;
	public static final float MUD_BAR_VERTICAL_SIZE_Y = 39;
	public static final float MUD_BAR_HORIZONTAL_SIZE_X = 39;
	public static final float MUD_BAR_HORIZONTAL_SIZE_Y = 8;
	
	//Mummy
	public static final int SARCOPHAGUS = 112;
	public static final float MUMMY_SIZE = 24;
	public static final float MUMMY_PAPER_CONST = 2.1f;
		
	//Turrets
	///////////////
	public static final int TURRET_BASE = 76;
	public static final int TURRET_TELEPORTER = 83;
	public static final int TURRET_ICON = 86;
	public static final int YELLOW_TURRET = 75;
	
	//Cockroaches and Rats
	public static final float COCKROACH_SIZE_X = 17.25f;
	public static final float COCKROACH_SIZE_Y = 9.75f;
	public static final float RAT_SIZE_X = 42;
	public static final float RAT_SIZE_Y = 10;
	
	//Turrets movement texture constants
	private static final int TURRET_BODIES_START_X = 707;
	private static final int TURRET_BODIES_Y = 492;
	public static final float TURRET_BODY_SIZE_X = 22f;
	public static final float TURRET_BODY_SIZE_Y = 20f;
	public static final float TURRET_BODY_OFFSET_X = 2f;
	public static final float TURRET_BODY_OFFSET_Y = 1f;
	/**
	 * TURRET_BODY_* values are slot numbers in the strip read by getTurretBodyRect. Each slot lies
	 * one body width, 22 px, to the right of the one before.
	 */
	public static final int TURRET_BODY_YELLOW = 0;
	public static final int TURRET_BODY_WEREWOLF = 1;
	public static final int TURRET_BODY_VAMPIRIC = 2;
	public static final int TURRET_BODY_CYAN = 3;
	public static final int TURRET_BODY_RED = 4;
	public static final int TURRET_BODY_HOLY = 5;
	public static final int TURRET_BODY_EVIL = 6;
	public static final int TURRET_BODY_ZOMBIES = 7;
	public static final int TURRET_BODY_SURVIVORS = 8;
	public static final int TURRET_BODY_GREEN = 9;
	
	//Turrets Types and Alliances
	public static final int TURRET_TYPES_START = 58;
	/**
	 * This is the base cell for turretAllianceIndex, which adds 0 to 8 to it. YELLOW_GANG uses
	 * YELLOW_TURRET instead.
	 */
	public static final int TURRET_ALLIANCES_START = 49;
	public static final int TURRET_REGULAR_TYPE = 85;
	public static final int TURRET_MIND_STEALER = 87;
	public static final int TURRET_INJECTOR_TYPE = 88;
	/**
	 * TURRET_BAT shares cell 58 with TURRET_TYPES_START, the slot at offset 0 in turretTypeIndex.
	 * ROCKET, FLAME, WATER, FROST and PULSE take offsets 1 to 5.
	 */
	public static final int TURRET_BAT = 58;
	public static final int TURRET_TURTLE = 89;
	public static final float TURTLE_SIZE_X = 30f;
	public static final float TURTLE_SIZE_Y = 24f;
	
	//Pause
	public static final float PAUSE_LABEL_SIZE_RATIO = 0.1969697f;
	
	//Turret red lights
	public static final int[] TURRET_RED_LIGHT_RECT = {1012,482,1,3};
	/**
	 * These sizes match the 1 x 3 px region in TURRET_RED_LIGHT_RECT.
	 */
	public static final float TURRET_RED_LIGHT_SIZE_X = 1;
	public static final float TURRET_RED_LIGHT_SIZE_Y = 3;
	public static final float TURRET_RED_LIGHT_OFFSET_X = -7.5f;
	public static final float TURRET_RED_LIGHT_OFFSET_Y = 0.5f;
	
	//Blood
	public static final int SMALL_BLOOD_COUNT = 8;
	/**
	 * These counts match the indices that getRect and getSize accept for each BloodSize: SMALL 0
	 * to 7, MEDIUM 0 to 5 and LARGE 0 to 3.
	 */
	public static final int MEDIUM_BLOOD_COUNT = 6;
	public static final int LARGE_BLOOD_COUNT = 4;
	
	//Bullet holes
	public static final int SMOKE_PUFF_COUNT = 3;
	/**
	 * smokePuffRect lays the SMOKE_PUFF_COUNT puffs side by side from x 310, and this float is
	 * truncated to 22 px for both the step and the cell size.
	 */
	public static final float SMOKE_PUFF_SIZE = 22f;
		
	//Titles
	public static final float TITLE_WIDTH = 938;
	public static final float TITLE_HEIGHT = 95;
	
	
	////////////////////////////////////////
	//Fonts
	////////////////////////////////////////
	///Returns the rectangle in a brown font asset the corresponds to that char
	public static int[] charBrownRect(int c){
		// Glyphs are 17 x 27 px cells in a single row starting at x 0, so c = 3 gives {51, 0, 17,
		// 27}. c is used as given, with no range check.
		return new int[]{17*c, 0, 17, 27};
	}
	//Returns the rectangle in a grey font asset the corresponds to that char
	public static int[] charGreyRect(int c){
		// Uses the same layout one glyph row lower, at y 27, so each index maps to the cell
		// directly below its brown counterpart.
		return new int[]{17*c, 27, 17, 27};
	}
	//Returns the rectangle in the main menu asset the corresponds to that char
	public static int[] letterRect(char c){
		// Only A to Z are mapped. Each letter's offset from 'A' is split into a column (offset /
		// 9) and a row (offset % 9 + 1), and the row is subtracted from LETTERS_START_Y. For 'K',
		// offset 10 gives column 1 and row 2, so the result is {695, 444, 36, 24}; 'A' gives {659,
		// 468, 36, 24}. Any other character is logged and answered with an all-zero rect. This
		// includes characters that menuFontSupports accepts, such as digits and space.
		int[] r;
		if(c >= 'A' && c <= 'Z'){
			c = (char) (c - 'A');
			int x = c/LETTER_ROW_LENGTH;
			int y = c%LETTER_ROW_LENGTH + 1;
			r = new int[]{LETTERS_START_X + x*LETTER_WIDTH, LETTERS_START_Y - y * LETTER_HEIGHT, LETTER_WIDTH, LETTER_HEIGHT};
		} else {
			Logger.e("Atlas","letterRect() invalid char: " + c);
			r = new int[]{0,0,0,0};
		}
		return r;
	}
	//Returns whether or not the main menu's font can display the char
	public static boolean menuFontSupports(char c){
		// Accepts A to Z, 0 to 9, space and the punctuation : - ! ? . , ' and the double quote.
		// Lower case letters return false.
		return (c >= 'A' && c <= 'Z') || c == ' ' || c == ':' || c== '-' || (c >= '0' && c <= '9') || c == '!' || c == '?' || c == '.' || c == ',' || c == '\'' || c == '\"';
	}

	////////////////////////////////////////
	//Textures
	////////////////////////////////////////

	public static int[] getRectangle(int i){
		// Row-major grid lookup: the column is i % 24 and the row is i / 24, each multiplied by 42
		// px. Cell 80 (BARRICADE_ICON) gives column 8 and row 3, so {336, 126, 42, 42}. Indices
		// are not checked: 576 and above fall past the 24 rows of GRID_HEIGHT, and negative values
		// give negative coordinates.
		return new int[]{
				(i%GRID_WIDTH)*GRID_SIZE,
				(i/GRID_WIDTH)*GRID_SIZE,
				GRID_SIZE,
				GRID_SIZE};
	}
	
	/**
	 * count selects the puff along the row, so count 2 gives {354, 340, 22, 22}.
	 */
	public static int[] smokePuffRect(int count){
		return new int[]{310 + count * (int) SMOKE_PUFF_SIZE, 340, (int)SMOKE_PUFF_SIZE, (int)SMOKE_PUFF_SIZE};
	}

	/**
	 * Picks a grid cell for each terrain type and resolves it through getRectangle(int); only
	 * SPAWNER skips the grid and returns a fixed 84 px region. The case labels are TerrainType
	 * constants, while the names assigned to i, such as MED_PLATE or DOOR, are this class's int
	 * fields. Identical names therefore mean different things on each side of the colon.
	 */
	public static int[] getRectangle(TerrainType terrainType) {
		int i;
		switch(terrainType){
		case BARRICADE:
			i = BARRICADE_ICON;
			break;
		case SPAWNER:
			return new int[]{460, 428, 84, 84};
		default:
			// An unrecognized type is logged and then falls through into TOUGH_CRATE, so it
			// receives a random crate cell rather than an error.
			Logger.e("Atlas", "getRectangle(TerrainType) could not recognize Terrain Type " + terrainType);
		case TOUGH_CRATE:
			// On HALLOWEEN, when randPos exceeds 0.85, a pumpkin cell from PUMPKIN (144) plus a
			// random skin replaces the crate. Otherwise one of the TOUGH_CRATE_SKINS cells from 34
			// is drawn. The truncated product stays below the skin count only while randPos
			// returns values under 1. The draw happens on every call, so two calls for TOUGH_CRATE
			// can return different rects.
			if(ConcentricCore.holiday == ConcentricCore.Holiday.HALLOWEEN && E_Math.randPos() > 0.85f){
				i = PUMPKIN + (int) (E_Math.randPos() * PUMPKIN_SKINS);
			} else{
				i = TOUGH_CRATE + (int) (E_Math.randPos() * TOUGH_CRATE_SKINS);
			}
			break;
		case DOOR:
			i = DOOR;
			break;
		case FOG:
			i = FOG;
			break;
		case MED_PLATE:
			i = MED_PLATE;
			break;
		case LUNAR_PANEL:
			i = LUNAR_PANEL;
			break;
		case MUD:
			i = MUD;
			break;
		case PRESSURE_PLATE:
			// PRESSURE_PLATE maps to the PRESSURE_PLATE_ON cell, 70, not to the OFF cell, 71.
			i = PRESSURE_PLATE_ON;
			break;
		case SARCOPHAGUS:
			i = SARCOPHAGUS;
			break;
		case SOLAR_PANEL:
			i = SOLAR_PANEL;
			break;
		case SPOOKY_MARK:
			i = SPOOKY_MARK;
			break;
		case TURRET:
			i = TURRET_ICON;
			break;
		case WIRE:
			i = WIRE_ICON;
			break;
		}
		return getRectangle(i);
	}
	
	/**
	 * These fields are declared after getRectangle(TerrainType) uses them, which is allowed
	 * because a method may read static fields declared anywhere in the class.
	 */
	public static final int BARRICADE_ICON = 80;
	public static final int WIRE_ICON = 84; 
	
	///Returns the rectangle for the given blood decal
	public static int[] getRect(AssetLoader.BloodSize type, int i){
		// Width and height are taken from getSize first, then X and Y are filled in for the index,
		// so LARGE index 1 gives {789, 442, 35, 23}. An out-of-range index is logged and placed at
		// index 0's position. getSize has already logged it as well and left the size at its
		// E_Vector.zero() fallback.
		E_Vector size = getSize(type, i);
		int[] r = new int[]{0,0, (int)size.x, (int)size.y};
		switch(type){
		case LARGE:
			switch(i){
			case 0:
				r[X] = 955;
				r[Y] = 404;
				break;
			case 1:
				r[X] = 789;
				r[Y] = 442;
				break;
			case 2:
				r[X] = 902;
				r[Y] = 444;
				break;
			case 3:
				r[X] = 944;
				r[Y] = 443;
				break;
			default:
				Logger.e("DecalAtlas", "getRect(): size " + size + "index " + i + " is invalid");
				r[X] = 955;
				r[Y] = 404;
			}
			break;
		case MEDIUM:
			switch(i){
			case 0:
				r[X] = 998;
				r[Y] = 427;
				break;
			case 1:
				r[X] = 768;
				r[Y] = 431;
				break;
			case 2:
				r[X] = 791;
				r[Y] = 422;
				break;
			case 3:
				r[X] = 826;
				r[Y] = 424;
				break;
			case 4:
				r[X] = 859;
				r[Y] = 433;
				break;
			case 5:
				r[X] = 928;
				r[Y] = 427;
				break;
			default:
				Logger.e("DecalAtlas", "getRect(): size " + size + "index " + i + " is invalid");
				r[X] = 998;
				r[Y] = 427;
			}
			break;
		case SMALL:
			switch(i){
			case 0:
				r[X] = 862;
				r[Y] = 451;
				break;
			case 1:
				r[X] = 768;
				r[Y] = 404;
				break;
			case 2:
				r[X] = 796;
				r[Y] = 404;
				break;
			case 3:
				r[X] = 833;
				r[Y] = 404;
				break;
			case 4:
				r[X] = 869;
				r[Y] = 404;
				break;
			case 5:
				r[X] = 924;
				r[Y] = 404;
				break;
			case 6:
				r[X] = 999;
				r[Y] = 404;
				break;
			case 7:
				r[X] = 768;
				r[Y] = 419;
				break;
			default:
				Logger.e("DecalAtlas", "getRect(): size " + size + "index " + i + " is invalid");
				r[X] = 862;
				r[Y] = 451;
			}
			break;
		}
		return  r;
	}
	///Returns the size for the given DecalSize index
	public static E_Vector getSize(AssetLoader.BloodSize type, int i){
		// Sizes are listed per index in the same order as getRect's positions. getRect reads its
		// width and height only from here, so both tables have to be edited together.
		E_Vector size = E_Vector.zero();
		switch(type){
		case LARGE:
			switch(i){
			case 0: size = new E_Vector(41,31); break;
			case 1: size = new E_Vector(35,23); break;
			case 2: size = new E_Vector(41,24); break;
			case 3: size = new E_Vector(47,25); break;
			default:
				Logger.e("DecalAtlas", "getSize(): size " + type + "index " + i + " is invalid");
			}
			break;
		case MEDIUM:
			switch(i){
			case 0: size = new E_Vector(26,20); break;
			case 1: size = new E_Vector(20,19); break;
			case 2: size = new E_Vector(34,19); break;
			case 3: size = new E_Vector(32,28); break;
			case 4: size = new E_Vector(42,17); break;
			case 5: size = new E_Vector(26,14); break;
			default:
				Logger.e("DecalAtlas", "getSize(): size " + type + "index " + i + " is invalid");
			}
			break;
		case SMALL:
			switch(i){
			case 0: size = new E_Vector(39,16); break;
			case 1: size = new E_Vector(27,14); break;
			case 2: size = new E_Vector(36,17); break;
			case 3: size = new E_Vector(35,19); break;
			case 4: size = new E_Vector(54,28); break;
			case 5: size = new E_Vector(30,21); break;
			case 6: size = new E_Vector(24,22); break;
			case 7: size = new E_Vector(22,11); break;
			default:
				Logger.e("DecalAtlas", "getSize(): size " + type + "index " + i + " is invalid");
			}
			break;
		default:
			Logger.e("DecalAtlas", "getSize(): size " + type + "index " + i + " is invalid");
			break;
		}
		return size;
	}

	
	
	/////////////////////////////////////////
	//Walls
	/////////////////////////////////////////
	 /// Returns the rect of the sandbag for the given orientation
	public static int[] getSandbagRectangle(boolean vertical){
		// The vertical and horizontal sandbags are separate texture regions. Their width and
		// height are swapped relative to each other and match getSandbagSize.
		if(vertical){
			return new int[]{
					989,
					472,
					SANDBAG_THICKNESS,
					SANDBAG_LENGTH};
		} else{
			return new int[]{
					949,
					503,
					SANDBAG_LENGTH,
					SANDBAG_THICKNESS};
		}
	}	
	/**
	 * Returns the same dimensions as the rect of the same orientation: 9 x 40 when vertical, 40 x
	 * 9 when horizontal.
	 */
	public static E_Vector getSandbagSize(boolean vertical){
		if(vertical){
			return new E_Vector(SANDBAG_THICKNESS, SANDBAG_LENGTH);
		} else {
			return new E_Vector(SANDBAG_LENGTH, SANDBAG_THICKNESS);
		}
	}
	
	/////////////////////////////
	//Wires
	////////////////////////////
	/// Returns the rect of the wire side
	public static int[] getWireSideRect(Cardinal facing){
		// Each side is shifted from the base (504, 126) by a spacing for its direction, and its
		// width and height come from getWireSideSize, so EAST gives {530, 146, 16, 7}. An
		// unrecognized Cardinal is logged and falls into NORTH, as it also does in getWireSideSize
		// and getWireSideOffset. The three methods therefore agree even for that case.
		int[] r = null;
		int defaultX = 504;
		int defaultY = 126;
		E_Vector size = getWireSideSize(facing);
		int spacingX = 0;
		int spacingY = 0;
		
		switch(facing){
		case EAST:
			spacingX = 26;
			spacingY = 20;
			break;
		default:
			Logger.e("Atlas", "Cardinal not recognized: " + facing);
		case NORTH:
			spacingX = 19;
			spacingY = 0;
			break;
		case SOUTH:
			spacingX = 18;
			spacingY = 26;
			break;
		case WEST:
			spacingX = 0;
			spacingY = 19;
			break;
		}
		r = new int[]{defaultX + spacingX, defaultY + spacingY, (int) size.x, (int) size.y};	
		return r;
	}
	/**
	 * NORTH and SOUTH sides are tall and thin, EAST and WEST sides wide and short. getWireSideRect
	 * takes its width and height from here.
	 */
	public static E_Vector getWireSideSize(Cardinal facing){
		E_Vector size;
		switch(facing){
		case EAST:
			size = new E_Vector(16,7);
			break;
		default:
			Logger.e("Atlas", "Cardinal not recognized: " + facing);
		case NORTH:
			size = new E_Vector(5,16);
			break;
		case SOUTH:
			size = new E_Vector(6,16);
			break;
		case WEST:
			size = new E_Vector(16,4);
			break;
		}
		return size;
	}
	/**
	 * Each side is placed 13 px from the wire center along its direction: EAST +x, WEST -x, NORTH
	 * +y and SOUTH -y. EAST and NORTH also get a small shift on the other axis.
	 */
	public static E_Vector getWireSideOffset(Cardinal facing){
		E_Vector size;
		final float offset = 13f;
		switch(facing){
		case EAST:
			size = new E_Vector(offset,-2);
			break;
		default:
			Logger.e("Atlas", "Cardinal not recognized: " + facing);
		case NORTH:
			size = new E_Vector(0.5f, offset);
			break;
		case SOUTH:
			size = new E_Vector(0,-offset);
			break;
		case WEST:
			size = new E_Vector(-offset,0);
			break;
		}
		return size;
	}
	/// Returns the rect of the wire center
	public static int[] getWireCenterRect(boolean active){
		// Both states are 10 x 10 regions, the same as WIRE_CENTER_SIZE. The active center is read
		// from (520, 142) and the inactive one from (1014, 476).
		return new int[]{active ? 520 : 1014, active ? 142 : 476, 10, 10};
	}
	
	//////////////////////////
	//Turrets
	///////////////////////////
	/// Returns the rect for the body of a turret
	public static int[] getTurretBodyRect(int i){
		// Bodies sit in one row at y 492, 22 px apart from x 707, so TURRET_BODY_CYAN (3) gives
		// {773, 492, 22, 20}. i is not range checked.
		return new int[]{TURRET_BODIES_START_X + i * (int)TURRET_BODY_SIZE_X, TURRET_BODIES_Y, (int)TURRET_BODY_SIZE_X, (int)TURRET_BODY_SIZE_Y}; 
	}
	/// Returns the rect for the barrel of the turret
	public static int[] getTurretBarrelRect(Turret.TurretType type){
		//Pulse barrel position
		int x = 911; 
		// Y stays 469 for every type except FLAME (472) and MIND_STEALER (468). PULSE keeps both
		// starting values unchanged.
		int y = 469;

		switch(type){	
		case BAT:
			// BAT's barrel depends on the global turtleGun flag. getTurretBarrelSize and
			// getTurretBarrelOffset read the same flag, so the three results match only while the
			// flag does not change between the calls.
			if(ConcentricCore.turtleGun){
				x = 837;
			} else{
				x = 891;
			}
			break;
		case FLAME:
			x = 931;
			y = 472;
			break;
		case FROST:
			x = 915;
			break;
		case INJECTOR:
			x = 880;
			break;
		case MIND_STEALER:
			x = 867;
			y = 468;
			break;
		case PULSE:
			break;
		case ROCKET:
			x = 939;
			break;
		// Unknown types are logged and then fall into STANDARD's position.
		default: 
			Logger.e("Atlas", "getTurretBarrelRect does not recognize TurretType" + type);
		case STANDARD:
			x = 945;
			break;
		case TELEPORTER:
			x = 858;
			break;
		case WATER:
			x = 923;
			break;
		}
		
		// Width and height come from getTurretBarrelSize, so a type added here also needs a size
		// there.
		E_Vector size = getTurretBarrelSize(type);
		
		return new int[]{
				x,
				y,
				(int) size.x,
				(int) size.y
		};
	}
	/// Returns the size of a barrel for the given type
	public static E_Vector getTurretBarrelSize(Turret.TurretType type){
		// Every barrel region ends at y 492: 469 + 23 for most types, 472 + 20 for FLAME and 468 +
		// 24 for MIND_STEALER. Unknown types are logged and fall into STANDARD's 4 x 23, the same
		// size as PULSE.
		E_Vector size;
		switch(type){
		case BAT:
			if(ConcentricCore.turtleGun){
				size = new E_Vector(21,23);
			}
			else{
				size = new E_Vector(20,23);
			}
			break;
		case FLAME:
			size = new E_Vector(8,20);
			break;
		case FROST:
			size = new E_Vector(8,23);
			break;
		case INJECTOR:
			size = new E_Vector(11,23);
			break;
		case MIND_STEALER:
			size = new E_Vector(13,24);
			break;
		case PULSE:
			size = new E_Vector(4,23);
			break;
		case ROCKET:
			size = new E_Vector(6,23);
			break;
		default: 
			Logger.e("Atlas", "getTurretBarrelSize does not recognize TurretTyp " + type);
		case STANDARD:
			size = new E_Vector(4,23);
			break;
		case TELEPORTER:
			size = new E_Vector(9,23);
			break;
		case WATER:
			size = new E_Vector(8,23);
			break;
		}
		return size;
	}
	/// Returns the offset for the barrel, in pixels
	public static E_Vector getTurretBarrelOffset(Turret.TurretType type){
		// Offsets are in pixels. Most types sit 19.5 along y, while FLAME, MIND_STEALER,
		// TELEPORTER and the turtle variant of BAT are shifted slightly. Unknown types fall into
		// STANDARD.
		E_Vector offset;
		switch(type){
		case BAT:
			if(ConcentricCore.turtleGun){
				offset = new E_Vector(0.5f,19.5f);
			} else {
				offset = new E_Vector(0,19.5f);
			}
			break;
		case FLAME:
			offset = new E_Vector(2,18);
			break;
		case FROST:
			offset = new E_Vector(0,19.5f);
			break;
		case INJECTOR:
			offset = new E_Vector(0,19.5f);
			break;
		case MIND_STEALER:
			offset = new E_Vector(-0.5f,20f);
			break;
		case PULSE:
			offset = new E_Vector(0,19.5f);
			break;
		case ROCKET:
			offset = new E_Vector(0,19.5f);
			break;
		default: 
			Logger.e("Atlas", "getTurretBarrelOffset does not recognize TurretType " + type);
		case STANDARD:
			offset = new E_Vector(0,19.5f);
			break;
		case TELEPORTER:
			offset = new E_Vector(-3,19.5f);
			break;
		case WATER:
			offset = new E_Vector(0,19.5f);
			break;
		}
		return offset;
	}
	
	//////////////////////////////////
	//Buttons
	//////////////////////////////////
	
	///Returns the location in the texture for the remove button rectangle
	public static int[] removeButton(boolean pressed){
		return new int[]{REMOVE_BUTTON_UNPRESSED_X, (pressed)? REMOVE_BUTTON_PRESSED_Y : REMOVE_BUTTON_UNPRESSED_Y,
				REMOVE_BUTTON_WIDTH, REMOVE_BUTTON_HEIGHT};
	}
	///Returns the rectangle for the terrain button
	public static int[] terrainDragButton(boolean pressed){
		return new int[]{
			TERRAIN_DRAG_BUTTON_UNPRESSED_X, 
			(pressed) ? TERRAIN_DRAG_BUTTON_PRESSED_Y : TERRAIN_DRAG_BUTTON_UNPRESSED_Y, 
			TERRAIN_DRAG_BUTTON_WIDTH, 
			TERRAIN_DRAG_BUTTON_HEIGHT};
	}
	///Returns the rectangle for the mop button
	public static int[] mopButton(boolean pressed){
		return new int[]{
			MOP_BUTTON_UNPRESSED_X, 
			(pressed) ? MOP_BUTTON_PRESSED_Y : MOP_BUTTON_UNPRESSED_Y, 
			MOP_BUTTON_WIDTH, 
			MOP_BUTTON_HEIGHT};
	}
	
	//////////////////////////////////////
	//MainMenu
	/////////////////////////////////////
	///Returns the location of the gun icon for the given weaponType
	public static int[] weaponIconRect(WeaponType weaponType){
		// Positions are chosen here, and width and height are copied from weaponIconSize
		// afterwards. Types not listed, such as HOLY_BOOK and EVIL_BOOK, are logged and get the
		// PISTOLS region, because the default position (681, 0) and the default size 16 x 14 both
		// equal the PISTOLS entries.
		int[] rect = new int[]{0,0,0,0};
		switch(weaponType){
		case AK47:
			rect[X] = 681;
			rect[Y] = 22;
			break;
		case BAT_GUN:
			// The BAT_GUN icon switches with the global turtleGun flag, and weaponIconSize reads
			// the same flag for its size.
			if(ConcentricCore.turtleGun){
				rect[X] = 900;
				rect[Y] = 22;
			} else{
				rect[X] = 784;
				rect[Y] = 23;
			}
			break;
		case BLUNDERBUSS:
			rect[X] = 698;
			rect[Y] = 0;
			break;
		case FLAME_THROWER:
			rect[X] = 786;
			rect[Y] = 0;
			break;
		case FROST_THROWER:
			rect[X] = 810;
			rect[Y] = 0;
			break;
		case HEAT_SEEKING_ROCKET_LAUNCHER:
			rect[X] = 698;
			rect[Y] = 17;
			break;
		case ICE_RIFLE:
			rect[X] = 918;
			rect[Y] = 0;
			break;
		case INJECTOR:
			rect[X] = 858;
			rect[Y] = 0;
			break;
		case MINI_GUN:
			rect[X] = 751;
			rect[Y] = 25;
			break;
		case MIND_STEALER:
			rect[X] = 828;
			rect[Y] = 23;
			break;
		case MOP:
			rect[X] = 733;
			rect[Y] = 0;
			break;
		case PAINTBALL_GUN:
			rect[X] = 750;
			rect[Y] = 0;
			break;
		case PISTOLS:
			rect[X] = 681;
			rect[Y] = 0;
			break;
		case PULSE_GUN:
			rect[X] = 858;
			rect[Y] = 13;
			break;
		case ROCKET_LAUNCHER:
			rect[X] = 698;
			rect[Y] = 13;
			break;
		case TELEPORTER:
			rect[X] = 865;
			rect[Y] = 21;
			break;
		case TOMMY_GUN:
			rect[X] = 936;
			rect[Y] = 17;
			break;
		case UZI:
			rect[X] = 894;
			rect[Y] = 0;
			break;
		case WATER_THROWER:
			rect[X] = 834;
			rect[Y] = 0;
			break;
		case SHOTGUN:
			rect[X] = 750;
			rect[Y] = 16;
			break;
		case SNIPER:
			rect[X] = 708;
			rect[Y] = 32;
			break;
		case SWORD:
			rect[X] = 950;
			rect[Y] = 0;
			break;
		case UNARMED:
			rect[X] = 672;
			rect[Y] = 0;
			break;
		default:
			rect[X] = 681;
			rect[Y] = 0;
			Logger.e("Atlas", "Weapon type could not be mapped to icon: " + weaponType);
			break;
		}
		E_Vector size = weaponIconSize(weaponType);
		rect[W] = (int)size.x;
		rect[H] = (int)size.y;
		return rect;
	}
	///Returns the size of the gun icon for the given weaponType
	public static E_Vector weaponIconSize(WeaponType weaponType){
		// The three throwers share one 23 x 22 size and both rocket launchers one 27 x 3 size,
		// although their positions in weaponIconRect differ: the throwers sit 24 px apart in x,
		// and the launchers 4 px apart in y.
		E_Vector size = new E_Vector(0,0);
		switch(weaponType){
		case AK47:
			size = new E_Vector(38,9);
			break;
		case BAT_GUN:
			if(ConcentricCore.turtleGun){
				size = new E_Vector(36,14);
			} else {
				size = new E_Vector(43,13);
			}
			break;
		case BLUNDERBUSS:
			size = new E_Vector(35,12);
			break;
		case FLAME_THROWER:
		case WATER_THROWER:
		case FROST_THROWER:
			size = new E_Vector(23,22);
			break;
		case HEAT_SEEKING_ROCKET_LAUNCHER:
		case ROCKET_LAUNCHER:
			size = new E_Vector(27,3);
			break;
		case ICE_RIFLE:
			size = new E_Vector(32,6);
			break;
		case INJECTOR:
			size = new E_Vector(35,12);
			break;
		case MINI_GUN:
			size = new E_Vector(32,15);
			break;
		case MIND_STEALER:
			size = new E_Vector(36,13);
			break;
		case MOP:
			size = new E_Vector(16,32);
			break;
		case PAINTBALL_GUN:
			size = new E_Vector(35,15);
			break;
		case PISTOLS:
			size = new E_Vector(16,14);
			break;
		case PULSE_GUN:
			size = new E_Vector(33,7);
			break;
		case TELEPORTER:
			size = new E_Vector(35,12);
			break;
		case TOMMY_GUN:
			size = new E_Vector(35,11);
			break;
		case UZI:
			size = new E_Vector(23,17);
			break;
		case SHOTGUN:
			size = new E_Vector(33,8);
			break;
		case SNIPER:
			size = new E_Vector(42,10);
			break;
		case SWORD:
			size = new E_Vector(42,17);
			break;
		case UNARMED:
			size = new E_Vector(8,30);
			break;
		default:
			size = new E_Vector(16,14);
			Logger.e("UIAtlas", "Weapon type could not be mapped to icon: " + weaponType);
			break;
		}
		return size;
	}
	///Returns the selection box, with two selection boxes, one glowing, and one not, corresponding to true and false, respectively
	public static int[] selectionBox(boolean glowing){
		// Both boxes are SELECTION_BOX_SIZE squares on row 462; the glowing one starts at x 50,
		// the plain one at x 0.
		return (glowing) ? 
			new int[]{SELECTION_BOX_GLOW_X, SELECTION_BOX_GLOW_Y, SELECTION_BOX_SIZE, SELECTION_BOX_SIZE} :
			new int[]{SELECTION_BOX_X, SELECTION_BOX_Y, SELECTION_BOX_SIZE, SELECTION_BOX_SIZE};
	}
	///////////////////////////////////////////////////////////
	//Setup Screen
	////////////////////////////////////////////////////
	
	///Returns the seconds on the day night cycle corresponding to the given index
	public static float timeOnDayNightCycle(int i){
		// Indices 0 to 7 cover the DAY_NIGHT_OPTIONS (8) choices, from 10 to 600 seconds. Any
		// other index is logged and treated as index 0.
		float time;
		switch(i){
		case 0: time = 10; break;
		case 1: time = 20; break;
		case 2: time = 30; break;
		case 3: time = 45; break;
		case 4: time = 60; break;
		case 5: time = 150; break;
		case 6: time = 300; break;
		case 7: time = 600; break;
		default:
			time = 10;
			Logger.e("UIAtlas", "timeOnDayNightCycle invalid index: " + i);
		}
		return time;
	}
	/// Returns the turret alliance index for a given alliance
	public static int turretAllianceIndex(Alliance alliance){
		// Returns a cell index. Alliances occupy cells 49 to 57 in the order BLUE_GANG, RED_GANG,
		// HOLY, DEMONIC, ZOMBIE, SURVIVOR, GREEN_GANG, VAMPIRE, WEREWOLF, so DEMONIC is 49 + 3 =
		// 52. YELLOW_GANG uses cell 75, and an unlisted alliance is logged and gets WEREWOLF's 57.
		int index;
		switch(alliance){
		case BLUE_GANG: index = TURRET_ALLIANCES_START; break;
		case DEMONIC: index = TURRET_ALLIANCES_START + 3; break;
		case GREEN_GANG: index = TURRET_ALLIANCES_START + 6; break;
		case HOLY: index = TURRET_ALLIANCES_START + 2; break;
		case RED_GANG: index = TURRET_ALLIANCES_START + 1; break;
		case SURVIVOR: index = TURRET_ALLIANCES_START + 5; break;
		case VAMPIRE: index = TURRET_ALLIANCES_START + 7; break;
		case WEREWOLF: index = TURRET_ALLIANCES_START + 8; break;
		case YELLOW_GANG: index = YELLOW_TURRET; break;
		case ZOMBIE: index = TURRET_ALLIANCES_START + 4; break;
		default: index = TURRET_ALLIANCES_START + 8; 
			Logger.e("UIAtlas", "turretAllianceIndex does not support alliance " + alliance);
			break;
		}
		return index;
	}
	///Returns the turret type index for a given turret
	public static int turretTypeIndex(Turret.TurretType type){
		// Cells 58 to 63 hold BAT, ROCKET, FLAME, WATER, FROST and PULSE in that order. INJECTOR,
		// MIND_STEALER, STANDARD and TELEPORTER use named cells, and the turtle variant of BAT
		// uses 89. Unknown types are logged and treated as STANDARD (85).
		int index;
		switch(type){
		case BAT: 
			if(ConcentricCore.turtleGun){
				index = TURRET_TURTLE;
			} else {
				index = TURRET_BAT;
			}
			break;
		case FLAME: index = TURRET_TYPES_START + 2; break;
		case FROST: index = TURRET_TYPES_START + 4; break;
		case INJECTOR: index = TURRET_INJECTOR_TYPE; break;
		case MIND_STEALER: index = TURRET_MIND_STEALER; break;
		case PULSE: index = TURRET_TYPES_START + 5; break;
		case ROCKET: index = TURRET_TYPES_START + 1; break;
		case STANDARD: index = TURRET_REGULAR_TYPE; break;
		case TELEPORTER: index = TURRET_TELEPORTER; break;
		case WATER: index = TURRET_TYPES_START + 3; break;
		default: 
			index = TURRET_REGULAR_TYPE;
			Logger.e("UIAtlas", "turretAllianceIndex does not recognize turretType " + type);
		}
		return index;
	}
	
	//////////////////////////////////////
	//Units
	/////////////////////////////////////
	///Returns the source rectangle for the hair sheet
	public static int[] hair(int hairIndex){
		// The column is hairIndex / 18 and the row hairIndex % 18, so BALD (21) gives {783, 168,
		// 15, 14}. No range check is made.
		return new int[]{
				HAIR_START_X + hairIndex/HAIR_PER_COLUMN * HAIR_WIDTH,
				HAIR_START_Y + hairIndex%HAIR_PER_COLUMN * HAIR_HEIGHT,
				HAIR_WIDTH, HAIR_HEIGHT
				};
	}
	///Returns the source rectangle for the head sheet
	public static int[] head(int skinType){
		// Heads form a single column at x 798 with one SKIN_HEIGHT row per skin, so
		// VAMPIRE_SKIN_INDEX (7) gives {798, 266, 11, 20}.
		return new int[]{
				HEADS_START_X,
				SKINS_START_Y + skinType * SKIN_HEIGHT,
				HEAD_WIDTH,
				SKIN_HEIGHT
				};
	}
	/// Returns the source rectangle for the hands sheet
	public static int[] hands(int skinType, Stance stance){
		// The row comes from the skin, the width from handsWidth and X from the stance's strip, so
		// skin 2 in SLANT gives {813, 166, 8, 20}. A stance not listed leaves X at 0 and is logged
		// by handsWidth.
		int[] r = new int[4];
		
		//The top of the row for this skin
		r[Y] = SKINS_START_Y + skinType * SKIN_HEIGHT;
		
		//Width of the hands
		r[W] = handsWidth(stance);
		r[H] = SHIRT_HEIGHT;
	
		
		switch(stance){
		case ARMED:
			r[X] = HANDS_ARMED_START_X;
			break;
		case NORMAL:
			r[X] = HANDS_UNARMED_START_X;
			break;
		case SLANT:
			r[X] = HANDS_SLANTED_START_X;
			break;
		default:
			break;
		}
			
		return r;
	}
	/// Returns the width of the hands for the given stance
	public static int handsWidth(Stance stance) {
		// The widths 9, 4 and 8 equal HANDS_ARMED_WIDTH, HANDS_UNARMED_WIDTH and
		// HANDS_SLANTED_WIDTH but are written as literals, so changing one side means changing the
		// other too. An unknown stance is logged and treated as NORMAL.
		int pointerWidth;
		switch(stance){
		case ARMED:
			pointerWidth = 9;
			break;
		case NORMAL:
			pointerWidth = 4;
			break;
		case SLANT:
			pointerWidth = 8;
			break;
		default:
			Logger.e("UnitsAtlas", "handsWidth() could not determine stance");
			pointerWidth = 4;
			break;
		}
		return pointerWidth;
	}
	/**
	 * Gives the horizontal draw shift for the hands in each stance. Stances not listed are logged
	 * and treated as NORMAL.
	 */
	public static E_Vector handsOffset(Stance stance){
		E_Vector offset;
		switch(stance){
		case ARMED:
			offset = new E_Vector(13,0);
			break;
		case NORMAL:
			offset = new E_Vector(10.5f, 0);
			break;
		case SLANT:
			offset = new E_Vector(11.5f, 0);
			break;
		default:
			Logger.e("UnitsAtlas", "shirtWidth() could not determine stance");
			offset = new E_Vector(10.5f, 0);
			break;
		}
		return offset;
	}
	///Returns a source rectangle for the shirt
	public static int[] shirt(int shirtIndex, Stance stance){
		// The column is shirtIndex / 12 and the row shirtIndex % 12. X is the column times 44 plus
		// the stance's start. SHIRT_INDEX_NINJA (19) when ARMED gives column 1 and row 7, so {894,
		// 266, 24, 20}. NORMAL and SLANT share a left edge, but SLANT's region is 3 px wider. An
		// unlisted stance leaves X at 0.
		int[] r = new int[4];
		int column = shirtIndex/SHIRTS_PER_COLUMN;
		
		//The top of the row for this shirt
		r[Y] = SHIRT_START_Y + shirtIndex%SHIRTS_PER_COLUMN * SHIRT_HEIGHT;
		
		//Width of one shirt
		r[W] = shirtWidth(stance);
		r[H] = SHIRT_HEIGHT;
	
		
		switch(stance){
		case ARMED:
			r[X] = column*SHIRT_TOTAL_WIDTH + SHIRT_ARMED_START_X;
			break;
		case NORMAL:
			r[X] = column*SHIRT_TOTAL_WIDTH + SHIRT_UNARMED_START_X;
			break;
		case SLANT:
			r[X] = column*SHIRT_TOTAL_WIDTH + SHIRT_UNARMED_START_X;
			break;
		default:
			break;
		}
			
		return r;
	}
	/// Returns the width of the shirt for the given stance
	public static int shirtWidth(Stance stance) {
		// The widths 24, 17 and 20 equal SHIRT_ARMED_WIDTH, SHIRT_UNARMED_WIDTH and
		// SHIRT_SLANTED_WIDTH as literals. An unknown stance is logged and treated as NORMAL.
		int pointerWidth;
		switch(stance){
		case ARMED:
			pointerWidth = 24;
			break;
		case NORMAL:
			pointerWidth = 17;
			break;
		case SLANT:
			pointerWidth = 20;
			break;
		default:
			Logger.e("UnitsAtlas", "shirtWidth() could not determine stance");
			pointerWidth = 17;
			break;
		}
		return pointerWidth;
	}
	/**
	 * SLANT's 1.5 px shift is half of its extra 3 px over NORMAL's width, and ARMED's 3.5 px is
	 * half of 24 - 17. NORMAL and unknown stances are not shifted.
	 */
	public static E_Vector shirtOffset(Stance stance){
		E_Vector offset;
		switch(stance){
		case ARMED:
			offset = new E_Vector(3.5f,0);
			break;
		case NORMAL:
			offset = new E_Vector(0,0);
			break;
		case SLANT:
			offset = new E_Vector(1.5f, 0);
			break;
		default:
			Logger.e("UnitsAtlas", "shirtWidth() could not determine stance");
			offset = new E_Vector(0,0);
			break;
		}
		return offset;
	}
	///Returns the source rectangle for a weapon
	public static int[] weaponRect(WeaponType wpn){
		// Sets the position for each type and copies width and height from weaponSize. Types not
		// listed, including SWORD and UNARMED, are logged and keep X and Y at 0, while weaponSize
		// gives them its 8 x 18 fallback.
		int[] r = new int[4];
		switch(wpn){
		case AK47:
			r[X] = 986;
			r[Y] = 279;
			break;
		case BAT_GUN:
			if(ConcentricCore.turtleGun){
				r[X] = 921;
				r[Y] = 382;
			} else {
				r[X] = 946;
				r[Y] = 348;
			}
			break;
		case BLUNDERBUSS:
			r[X] = 987;
			r[Y] = 368;
			break;
		case FLAME_THROWER:
			r[X] = 984;
			r[Y] = 284;
			break;
		case FROST_THROWER:
			r[X] = 984;
			r[Y] = 320;
			break;
		case HEAT_SEEKING_ROCKET_LAUNCHER:
			r[X] = 997;
			r[Y] = 383;
			break;
		case ICE_RIFLE:
			r[X] = 986;
			r[Y] = 394;
			break;
		case INJECTOR:
			r[X] = 989;
			r[Y] = 267;
			break;
		case MINI_GUN:
			r[X] = 993;
			r[Y] = 338;
			break;
		case MIND_STEALER:
			r[X] = 923;
			r[Y] = 362;
			break;
		case MOP:
			r[X] = 968;
			r[Y] = 302;
			break;
		case PAINTBALL_GUN:
			r[X] = 949;
			r[Y] = 334;
			break;
		case PISTOLS:
			r[X] = 959;
			r[Y] = 364;
			break;
		case PULSE_GUN:
			r[X] = 989;
			r[Y] = 353;
			break;
		case ROCKET_LAUNCHER:
			r[X] = 997;
			r[Y] = 379;
			break;
		case TELEPORTER:
			r[X] = 959;
			r[Y] = 383;
			break;
		case TOMMY_GUN:
			r[X] = 990;
			r[Y] = 359;
			break;
		case UZI:
			r[X] = 935;
			r[Y] = 344;
			break;
		case WATER_THROWER:
			r[X] = 984;
			r[Y] = 302;
			break;
		case HOLY_BOOK:
			r[X] = 977;
			r[Y] = 361;
			break;
		case EVIL_BOOK:
			r[X] = 967;
			r[Y] = 362;
			break;
		case SHOTGUN:
			r[X] = 923;
			r[Y] = 375;
			break;
		case SNIPER:
			r[X] = 953;
			r[Y] = 340;
			break;
		default:
			Logger.e("UnitsAtlas", "Source rectangle not defined for WeaponType " + wpn);
			break;
		}
		E_Vector size = weaponSize(wpn);
		r[W] = (int) size.x;
		r[H] = (int) size.y;
		return r;
	}
	///Returns the draw offset of a weapon in pixels
	public static E_Vector weaponOffset(WeaponType wpn){
		// default is placed first and falls through into PISTOLS, so an unknown type is logged and
		// then uses (14.5, 0).
		E_Vector offset;
		switch(wpn){
		default:
			Logger.e("UnitsAtlas", "offset not defined for WeaponType " + wpn);
		case PISTOLS:
			offset = new E_Vector(14.5f, 0);
			break;
		case TOMMY_GUN:
			offset = new E_Vector(8.5f, -6.5f);
			break;
		case SHOTGUN:
			offset = new E_Vector(10, -8.5f);
			break;
		case SNIPER:
			offset = new E_Vector(8, -8);
			break;
		case ROCKET_LAUNCHER:
		case HEAT_SEEKING_ROCKET_LAUNCHER:
			offset = new E_Vector(10.5f, -5.5f);
			break;
		case PULSE_GUN:
			offset = new E_Vector(9, -8);
			break;
		case MIND_STEALER:
			offset = new E_Vector(9, -6.5f);
			break;
		case MINI_GUN:
			offset = new E_Vector(16, -10);
			break;
		case MOP:
			offset = new E_Vector(14.5f, 1);
			break;
		case FLAME_THROWER:
		case FROST_THROWER:
		case WATER_THROWER:
			offset = new E_Vector(5, -2);
			break;
		case PAINTBALL_GUN:
			offset = new E_Vector(8, -7);
			break;
		case BAT_GUN:
			if(ConcentricCore.turtleGun){
				offset = new E_Vector(8, -6);
			} else {
				offset = new E_Vector(6.5f, -5.5f);
			}
			break;
		case AK47:
			offset = new E_Vector(8, -7.5f);
			break;
		case BLUNDERBUSS:
			offset = new E_Vector(9.5f, -6.5f);
			break;
		case INJECTOR:
			offset = new E_Vector(6.5f, -8);
			break;
		case TELEPORTER:
			offset = new E_Vector(9.5f, -6.5f);
			break;
		case UZI:
			offset = new E_Vector(15, -0f);
			break;
		case ICE_RIFLE:
			offset = new E_Vector(8, -7.5f);
			break;
		case HOLY_BOOK:
			offset = new E_Vector(12, -1.5f);
			break;
		case EVIL_BOOK:
			offset = new E_Vector(13, -1);
			break;
		}
		return offset;
	}
	///Returns the size of a weapon in pixels
	public static E_Vector weaponSize(WeaponType wpn){
		// Both rocket launchers share 27 x 3 and the throwers 40 x 18. The fallback of 8 x 18
		// equals PISTOLS.
		E_Vector size;
		switch(wpn){
		case AK47:
			size = new E_Vector(38,5);
			break;
		case BAT_GUN:
			if(ConcentricCore.turtleGun){
				size = new E_Vector(37,14);
			} else{
				size = new E_Vector(43,13);
			}
			break;
		case BLUNDERBUSS:
			size = new E_Vector(37,11);
			break;
		case FLAME_THROWER:
		case WATER_THROWER:
		case FROST_THROWER:
			size = new E_Vector(40,18);
			break;
		case HEAT_SEEKING_ROCKET_LAUNCHER:
		case ROCKET_LAUNCHER:
			size = new E_Vector(27,3);
			break;
		case ICE_RIFLE:
			size = new E_Vector(38,5);
			break;
		case INJECTOR:
			size = new E_Vector(35,12);
			break;
		case MINI_GUN:
			size = new E_Vector(31,13);
			break;
		case MIND_STEALER:
			size = new E_Vector(36,13);
			break;
		case MOP:
			size = new E_Vector(16,32);
			break;
		case PAINTBALL_GUN:
			size = new E_Vector(35,6);
			break;
		case PISTOLS:
			size = new E_Vector(8,18);
			break;
		case PULSE_GUN:
			size = new E_Vector(35,6);
			break;
		case TELEPORTER:
			size = new E_Vector(37,11);
			break;
		case TOMMY_GUN:
			size = new E_Vector(34,9);
			break;
		case UZI:
			size = new E_Vector(11,18);
			break;
		case HOLY_BOOK:
			size = new E_Vector(10,21);
			break;
		case EVIL_BOOK:
			size = new E_Vector(10,20);
			break;
		case SHOTGUN:
			size = new E_Vector(36,7);
			break;
		case SNIPER:
			size = new E_Vector(40,8);
			break;
		default:
			size = new E_Vector(8,18);
			Logger.e("UnitsAtlas", "Source rectangle not defined for WeaponType " + wpn);
			break;
		}
		return size;
	}
	///Returns the location of a projectile based on its type
	public static int[] projRect(ProjectileType type){
		// Sets the position for each type and takes the size from projSize. An unknown type is
		// logged and falls into ROCKET's position, and projSize falls back to the rocket size as
		// well, so it is drawn from the rocket region.
		int[] r = new int[4];
		switch(type){
		case BAT:
			if(ConcentricCore.turtleGun){
				r[X] = 1008;
				r[Y] = 149;
			} else {
				r[X] = 974;
				r[Y] = 279;
			}
			break;
		case BLUNDERBUSS:
			r[X] = 969;
			r[Y] = 290;
			break;
		case FLAME:
			r[X] = 961;
			r[Y] = 316;
			break;
		case FROST:
			r[X] = 961;
			r[Y] = 309;
			break;
		case WATER:
			r[X] = 958;
			r[Y] = 327;
			break;
		case HOLY_WATER:
			r[X] = 947;
			r[Y] = 327;
			break;
		case HEAT_SEEKING_ROCKET:
			r[X] = 921;
			r[Y] = 334;
			break;
		case EVIL_ATTACK:
			r[X] = 892;
			r[Y] = 201;
			break;
		case EVIL_CONVERSION:
			r[X] = 906;
			r[Y] = 194;
			break;
		case EVIL_HEALING:
			r[X] = 906;
			r[Y] = 201;
			break;
		case HOLY_ATTACK:
			r[X] = 906;
			r[Y] = 187;
			break;
		case HOLY_CONVERSION:
			r[X] = 892;
			r[Y] = 187;
			break;
		case HOLY_HEALING:
			r[X] = 892;
			r[Y] = 194;
			break;
		case INSANITY:
			r[X] = 958;
			r[Y] = 299;
			break;
		case PAINTBALL:
			r[X] = 964;
			r[Y] = 289;
			break;
		case PULSE:
			r[X] = 964;
			r[Y] = 294;
			break;
		default:
			Logger.e("UnitsAtlas", "ProjectileType not recognized: " + type);
		case ROCKET:
			r[X] = 971;
			r[Y] = 299;
			break;
		case SYRINGE:
			r[X] = 941;
			r[Y] = 322;
			break;
		case MAGIC:
			r[X] = 977;
			r[Y] = 268;
			break;
		}
		E_Vector size = projSize(type);
		r[W] = (int) size.x;
		r[H] = (int) size.y;
		return r;
	}
	/// Returns the size of a projectile
	public static E_Vector projSize(ProjectileType type){
		E_Vector size;
		switch(type){
		case BAT:
			// The turtle variant reads a 15 x 21 region at (1008, 149), the same area as
			// FLYING_TURTLE_RECT.
			if(ConcentricCore.turtleGun){
				size = new E_Vector(15,21);
				break;
			} else {
				size = new E_Vector(8,20);
				break;
			}
		case BLUNDERBUSS:
			// The BLUNDERBUSS size changes with the HALLOWEEN holiday while projRect keeps its
			// corner at (969, 290). The holiday therefore only enlarges the region read from that
			// corner, from 4 x 3 to 13 x 7.
			if(ConcentricCore.holiday == ConcentricCore.Holiday.HALLOWEEN){
				size = new E_Vector(13,7);
			} else {
				size = new E_Vector(4,3);
			}
			break;
		case MAGIC:
			size = new E_Vector(10,10);
			break;
		case EVIL_ATTACK:
		case EVIL_CONVERSION:
		case EVIL_HEALING:
		case HOLY_ATTACK:
		case HOLY_CONVERSION:
		case HOLY_HEALING:
			size = new E_Vector(11,6);
			break;
		case FLAME:
			size = new E_Vector(7,7);
			break;
		case FROST:
			size = new E_Vector(7,7);
			break;
		case INSANITY:
			size = new E_Vector(10,10);
			break;
		case PAINTBALL:
			size = new E_Vector(4,4);
			break;
		default:
			// Unknown types are logged and fall into the size shared by ROCKET and
			// HEAT_SEEKING_ROCKET.
			Logger.e("UnitsAtlas", "ProjectileType not recognized: " + type);
		case ROCKET:
		case HEAT_SEEKING_ROCKET:
			size = new E_Vector(13,3);
			break;
		case PULSE:
			size = new E_Vector(10,5);
			break;
		case SYRINGE:
			size = new E_Vector(14,5);
			break;
		case WATER:
		case HOLY_WATER:
			size = new E_Vector(10,7);
			break;
		}
		return size;
	}
	
	///Returns a source rectangle to a menu font number
	public static int[] getNumberRect(int number){
		// Digits are 5 x 9 px on a 6 px pitch from x 311, so 7 gives {353, 403, 5, 9}. DASH_RECT
		// at x 371 sits where index 10 would fall.
		return new int[]{311 + number * 6, 403, 5, 9};
	}
	
	//////////////////////////////////
	//Setup Menu
	//////////////////////////////////
	
	///Returns the number of max units that can spawn within the spawner
	public static int spawnerMaxUnits(int index){
		// Maps the nine setting indices, SPAWNER_MAX_UNITS_OPTIONS, to unit caps rising from 1 at
		// index 0 to 50 at index 8. Other indices are logged and use 1.
		int maxUnits;
		switch(index){
		case 8: maxUnits = 50;break;
		case 7: maxUnits = 15;break;
		case 6: maxUnits = 10;break;
		case 5: maxUnits = 6;break;
		case 4: maxUnits = 5;break;
		case 3: maxUnits = 4;break;
		case 2: maxUnits = 3;break;
		case 1: maxUnits = 2;break;
		case 0: maxUnits = 1;break;
		default: 
			maxUnits = 1;
			Logger.e("Atlas", "spawnerDelay invalid index: " + index);
		}
		return maxUnits;
	}
	
	///Returns the number of seconds that it takes to spawn units 
	public static int spawnerDelay(int index){
		// Maps indices 0 to 8 to delays rising from 2 to 90 seconds. Other indices are logged and
		// use 2, the index 0 value.
		int delay;
		switch(index){
		case 8: delay = 90;break;
		case 7: delay = 60;break;
		case 6: delay = 45;break;
		case 5: delay = 30;break;
		case 4: delay = 20;break;
		case 3: delay = 15;break;
		case 2: delay = 10;break;
		case 1: delay = 4;break;
		case 0: delay = 2;break;
		default: 
			delay = 2;
			Logger.e("Atlas", "spawnerMaxUnits invalid index: " + index);
		}
		return delay;
	}

	//Day Night
	public static final int DAY = 1;
	public static final int NIGHT = 2;
	public static final int DAY_NIGHT = 25;
	/**
	 * This equals the number of indices that timeOnDayNightCycle accepts.
	 */
	public static final int DAY_NIGHT_OPTIONS = 8;
	public static final int DAY_LENGTH = 24;
	
	//Fog
	public static final int FOG = 0;
	
	////Tutorial assets
	public static final E_Vector TUTORIAL_LOCKED_ICON_SIZE = new E_Vector(1,17f/13f);
	/**
	 * Both vectors are aspect ratios with width 1: 17/13 follows the 13 x 17
	 * TUTORIAL_LOCKED_ICON_RECT, and 41/23 follows the 23 x 41 TUTORIAL_TURRET_RECT.
	 */
	public static final E_Vector TUTORIAL_TURRET_SIZE = new E_Vector(1, 41f/23f);
	
	public static final int SPAWNER_DELAY = 96;
	public static final int SPAWNER_DELAY_OPTIONS = 9;
	/**
	 * This is 24 cells past SPAWNER_DELAY, one grid row lower in the same column: getRectangle
	 * gives {0, 168} for 96 and {0, 210} for 120.
	 */
	public static final int SPAWNER_MAX_UNITS = SPAWNER_DELAY + 24;
	public static final int SPAWNER_MAX_UNITS_OPTIONS = 9;
	
	//Environmental doodads
	public static final int PUMPKIN = 144;
	/**
	 * getRectangle(TerrainType) adds a random offset below PUMPKIN_SKINS to PUMPKIN, giving cells
	 * 144 to 147.
	 */
	public static final int PUMPKIN_SKINS = 4;
	public static final int INFECTED = 129;
	
	//Rects 
	public static final int[] TERRAIN_ICON = {TERRAIN_ICON_X, TERRAIN_ICON_Y, TERRAIN_ICON_SIZE, TERRAIN_ICON_SIZE};
	/**
	 * These public arrays are single shared instances, so writing into an element changes the rect
	 * for every reader. The method results, by contrast, are new arrays on each call.
	 */
	public static final int[] BACKGROUND_TILE = {BACKGROUND_TILE_X, BACKGROUND_TILE_Y, BACKGROUND_TILE_SIZE, BACKGROUND_TILE_SIZE};
	public static final int[] EAST_SIDEBAR = {100, 294, SIDEBAR_WIDTH, SIDEBAR_HEIGHT};
	public static final int[] INFOBAR_EXTENTION = {105, 294, 55, 218};
	public static final int[] BUTTON_TIP = {331, 55, 179, 23};
	public static final int[] LARGE_CIRCLE_RECT = {LARGE_CIRCLE_X, LARGE_CIRCLE_Y, LARGE_CIRCLE_WIDTH, LARGE_CIRCLE_HEIGHT};
	public static final int[] SMALL_CIRCLE_RECT = {SMALL_CIRCLE_X, SMALL_CIRCLE_Y, SMALL_CIRCLE_WIDTH, SMALL_CIRCLE_HEIGHT};
	public static final int[] TIRE_RECT = {998, 486, TIRE_SIZE, TIRE_SIZE};
	public static final int[] EMPTY_RECT = {836,133,1,1};
	
	//Unit icons
	public static final int HEALTHY = 3;
	public static final int UNITS = 4;
	public static final int SURVIVOR = 6;
	public static final int PRIEST = 10;
	public static final int RED_PRIEST = 11;
	public static final int NINJA = 73;
	public static final int VAMPIRE = 74;
	
	public static final int MUMMY = 110;
	
	public static final int WITCH = 106;
	public static final float WITCH_SIZE_X = 42;
	public static final float WITCH_SIZE_Y = 20;
	/**
	 * Rects built from the float size constants truncate them with (int); the sizes here are whole
	 * numbers, so nothing is lost.
	 */
	public static final int[] WITCH_RECT = {420, 179, (int)WITCH_SIZE_X, (int)WITCH_SIZE_Y};
	
	public static final float SKELETON_SIZE_X = 19;
	public static final float SKELETON_SIZE_Y = 20;
	public static final int[] SKELETON_RECT = {518, 178, (int) SKELETON_SIZE_X, (int) SKELETON_SIZE_Y};
	
	public static final float DEMON_SIZE_X = 28;
	public static final float DEMON_SIZE_Y = 42;
	public static final int DEMON = 13;
	public static final int[] DEMON_RECT = {553, 0, 27, 42};
	public static final int[] ZOMBIE_DEMON_RECT = {945, 246, 27, 42};
	
	public static final int ANGEL = 12;
	
	public static final float GHOST_SIZE_X = 30;
	public static final float GHOST_SIZE_Y = 30;
	public static final int GHOST = 48;
	public static final int[] GHOST_RECT = {6, 90, (int) GHOST_SIZE_X, (int) GHOST_SIZE_Y};
	
	public static final int[] FADED_GHOST_RECT = {918, 174, (int) GHOST_SIZE_X, (int) GHOST_SIZE_Y};
	
	public static final float WINGS_SIZE_X = 9f;
	public static final float WINGS_SIZE_Y = 42;
	public static final float WINGS_OFFSET_X = -6.5f;
	public static final float WINGS_OFFSET_Y = 0;
	public static final int[] WHITE_WINGS_RECT = {945, 126, (int)WINGS_SIZE_X, (int)WINGS_SIZE_Y};
	public static final int[] BLACK_WINGS_RECT = {954, 126, (int)WINGS_SIZE_X, (int)WINGS_SIZE_Y};
	public static final int[] GREEN_WINGS_RECT = {963, 126, (int)WINGS_SIZE_X, (int)WINGS_SIZE_Y};	
	
	public static final float WEREWOLF_SIZE_X = 27f;
	public static final float WEREWOLF_SIZE_Y = 24f;
	public static final int WEREWOLF = 15;
	public static final int[] WEREWOLF_RECT = {637, 9, (int)WEREWOLF_SIZE_X, (int)WEREWOLF_SIZE_Y};
	public static final int[] ZOMBIE_WEREWOLF_RECT = {918, 150, (int)WEREWOLF_SIZE_X, (int)WEREWOLF_SIZE_Y};

	//Ghoul
	public static final int GHOUL = 109;
	public static final int[][] GHOUL_RECT = {
		{951, 169, 20, 18},
		{556, 179, 21, 20},
		{951, 188, 22, 22},
		{943, 211, 24, 24}
	};
	/**
	 * Each entry scales the width and height of the GHOUL_RECT entry with the same index by
	 * Ghoul.SIZE_MULT at that index. The multipliers are read when Atlas is initialized and need
	 * at least four entries.
	 */
	public static final E_Vector[] GHOUL_SIZE = {
		new E_Vector(20*Ghoul.SIZE_MULT[0],18*Ghoul.SIZE_MULT[0]),
		new E_Vector(21*Ghoul.SIZE_MULT[1],20*Ghoul.SIZE_MULT[1]),
		new E_Vector(22*Ghoul.SIZE_MULT[2],22*Ghoul.SIZE_MULT[2]),
		new E_Vector(24*Ghoul.SIZE_MULT[3], 24*Ghoul.SIZE_MULT[3])
	};
	
	public static final int ZOMBIE = 14;
		
	//Rects
	public static final int[][] STAR_RECT = 
		{{949, 489, 3, 3},
		{953, 489, 3, 3},
		{957, 489, 3, 3},
		{961, 489, 3, 3}};
	/**
	 * The region's width and height come from TITLE_WIDTH and TITLE_HEIGHT, 938 x 95.
	 */
	public static final int[] TITLE_RECT = {1,160, (int)TITLE_WIDTH, (int)TITLE_HEIGHT};
	public static final int[][] SARC_EFFECT_RECT = {
		{728, 182, 5, 3},
		{728, 186, 3, 3},
		{728, 191, 2, 2},
		{732, 190, 3, 4},
		{728, 194, 3, 3},
		{732, 195, 2, 2},
		{728, 198, 3, 2},
		{731, 199, 4, 2},
		{728, 201, 3, 3},
		{732, 203, 3, 3},
		{728, 205, 5, 5},
	};
	public static final int[] RAT_RECT_1 = {973, 127, 21, 5};
	public static final int[] FROZEN_BLOCK_RECT = {922, 288, 32, 32};
	/**
	 * RING_SIZE is doubled here, giving an 84 x 84 region.
	 */
	public static final int[] RING_RECT = {461, 334, (int) RING_SIZE * 2, (int) RING_SIZE * 2};
	public static final int[] FIRE_GLOW_RECT = {874, 286, 48, 48};
	public static final int[] INSANE_GLOW_RECT = {874, 334, 47, 48};
	public static final int[] COCKROACH_RECT_1 = {974, 135, 23, 13};
	
	public static final int[] RAT_RECT_2 = {995, 127, 21, 5};
	public static final int[] COCKROACH_RECT_2 = {998, 135, 23, 13};
	
	public static final int[] TURTLE_RECT1 = {973, 149, 15, 12};
	public static final int[] TURTLE_RECT2 = {989, 149, 15, 12};
	public static final int[] FLYING_TURTLE_RECT = {1008, 149, 15, 21};
	
	public static final float OPEN_SARCOPHAGUS_SIZE_X = 27;
	public static final float OPEN_SARCOPHAGUS_SIZE_Y = 42;
	public static final int[] OPEN_SARCOPHAGUS_RECT = 
		{ 637, 		168,
		27,		42};
	
	public static final float SARCOPHAGUS_LEFT_COVER_SIZE_X = 13f;
	public static final float SARCOPHAGUS_LEFT_COVER_SIZE_Y = 42f;
	public static final float SARCOPHAGUS_RIGHT_COVER_SIZE_X = 21f;
	public static final float SARCOPHAGUS_RIGHT_COVER_SIZE_Y = 42f;
	
	public static final int[] SARCOPHAGUS_LEFT_COVER_RECT = 
		{ 714, 		168,
		13,		42};
	
	public static final int[] SARCOPHAGUS_RIGHT_COVER_RECT = 
		{ 735, 168,
		21, 42};
	
	public static final int[] ARROW_RECT = {311, 313, 22, 25};
	/**
	 * This is an aspect ratio normalized to width 1, taken from the 22 x 25 ARROW_RECT.
	 */
	public static final float ARROW_SIZE_X = 22/22f;
	public static final float ARROW_SIZE_Y = 25/22f;
	
	public static final int[] BACK_ARROW_RECT = 
	{380, 	336, 
	22, 25};
	public static final int[] BACK_ARROW_PRESSED_RECT = 
	{380, 	310, 
	22, 25};
	
	//Locked icon
	public static final int[] LOCKED_ICON_RECT = {85, 444, 13, 17};
	public static final int[] TUTORIAL_LOCKED_ICON_RECT = {85, 426, 13, 17};
	
	//Tutorial_stuff
	public static final int[] TUTORIAL_ZOMBIE_RECT = {597, 10, 22, 22};
	public static final int[] TUTORIAL_SURVIVOR_RECT = {261, 10, 22, 22};
	public static final int[] TUTORIAL_RED_GANG_RECT = {387, 10, 22, 22};
	public static final int[] TUTORIAL_TURRET_RECT = {598, 127, 23, 41};
	
	//Dots
	public static final int[] GREY_DOT_RECT = {1022,1,1,1};
	public static final int[] BLACK_DOT_RECT = {1022,4,1,1};
	/**
	 * 65 / 330 is the 0.1969697 held in PAUSE_LABEL_SIZE_RATIO.
	 */
	public static final int[] PAUSE_LABEL_RECT = 
		{0, 54, 
		330, 65};
	
	//Textures
	public static final float NUMBER_SIZE_X = 2.5f;
	public static final float NUMBER_SIZE_Y = 4.5f;
	public static final int[] RANDOM_RECT = {314, 416, 49, 49};
	public static final int[] PAUSE_RECT = {87, 411, 9, 12};
	public static final int[] PAUSE_PRESSED_RECT = {87, 398, 9, 12};
	/**
	 * 4/3 is the height-to-width ratio of the 9 x 12 PAUSE_RECT and PAUSE_PRESSED_RECT.
	 */
	public static final E_Vector PAUSE_SIZE = new E_Vector(1, 4/3f);
	public static final int[] HEAL_EFFECT_RECT = {897, 194, 6, 6};
	public static final int[] DOOR_BLADE_RECT = {369, 366, 34, 21};
	
	//Mud
	public static final int[] MUD_BAR_VERTICAL_RECT = {1009, 1, 8, 39};
	/**
	 * These mud regions have the same dimensions as the MUD_BAR_* sizes and MUD_CIRCLE_SIZE: 8 x
	 * 39, 39 x 8 and 11 x 11.
	 */
	public static final int[] MUD_BAR_HORIZONTAL_RECT = {950, 494, 39, 8};
	public static final int[] MUD_CIRCLE_RECT = {977, 482, 11, 11};
	
	
	////////////////////////////////
	//Units
	///////////////////////////////
	
	public static final int[][] MUMMY_PAPER_RECT = {
		{728, 168, 2, 4},
		{728, 171, 2, 5},
		{728, 173, 2, 4},
		{728, 178, 2, 3},
		{731, 168, 2, 4},
		{731, 172, 2, 4},
		{731, 176, 2, 5}
	};
	/**
	 * Scales each MUMMY_PAPER_RECT piece by MUMMY_PAPER_CONST, so the 2 x 4 piece 0 becomes 4.2 x
	 * 8.4. The array is read during static initialization, so MUMMY_PAPER_RECT has to stay
	 * declared above this field, since a forward reference would not compile. These seven entries
	 * must also track that array's length.
	 */
	public static final E_Vector[] MUMMY_PAPER_SIZE = {
			new E_Vector(MUMMY_PAPER_RECT[0][W] * MUMMY_PAPER_CONST, MUMMY_PAPER_RECT[0][H] * MUMMY_PAPER_CONST),
			new E_Vector(MUMMY_PAPER_RECT[1][W] * MUMMY_PAPER_CONST, MUMMY_PAPER_RECT[1][H] * MUMMY_PAPER_CONST),
			new E_Vector(MUMMY_PAPER_RECT[2][W] * MUMMY_PAPER_CONST, MUMMY_PAPER_RECT[2][H] * MUMMY_PAPER_CONST),
			new E_Vector(MUMMY_PAPER_RECT[3][W] * MUMMY_PAPER_CONST, MUMMY_PAPER_RECT[3][H] * MUMMY_PAPER_CONST),
			new E_Vector(MUMMY_PAPER_RECT[4][W] * MUMMY_PAPER_CONST, MUMMY_PAPER_RECT[4][H] * MUMMY_PAPER_CONST),
			new E_Vector(MUMMY_PAPER_RECT[5][W] * MUMMY_PAPER_CONST, MUMMY_PAPER_RECT[5][H] * MUMMY_PAPER_CONST),
			new E_Vector(MUMMY_PAPER_RECT[6][W] * MUMMY_PAPER_CONST,MUMMY_PAPER_RECT[6][H] * MUMMY_PAPER_CONST)};
		
	//Mummy
	public static final int[] MUMMY_RECT = {596, 177, 24, 24};
	public static final int[] ZOMBIE_MUMMY_RECT = {429, 220, 24, 24};
	
	////////////////////
	//Hold definitions
	///////////////////
	public static final int TOUGH_CRATE = 34;
	/**
	 * The crate skins are cells 34 to 46, and getRectangle(TerrainType) draws one at random.
	 */
	public static final int TOUGH_CRATE_SKINS = 13;
	public static final int DOOR = 132;
	public static final int DOOR_BASE = 131;
	public static final int SOLAR_PANEL = 64;
	public static final int SOLAR_PANEL_ON = 65;
	public static final int SOLAR_PANEL_OFF = 66;
	public static final int LUNAR_PANEL = 67;
	public static final int LUNAR_PANEL_ON = 68;
	public static final int LUNAR_PANEL_OFF = 69;
	public static final int PRESSURE_PLATE_ON = 70;
	public static final int PRESSURE_PLATE_OFF = 71;
	public static final int MUD = 72;
	public static final int BARRICADE_WIRE_EAST = 77;
	public static final int BARRICADE_WIRE_NORTH = 78;
	public static final int BARRICADE_WIRE_WEST = 79;
	public static final int BARRICADE_WIRE_SOUTH = 81;
	
	//Sword
	public static final int[][] SWORD_RECT = {
		{972, 161, 10, 27},
		{943, 235, 26, 11},
		{969, 237, 27, 12}
	};
	/**
	 * Each size repeats the width and height of the SWORD_RECT entry with the same index, and
	 * SWORD_OFFSET pairs with both by index.
	 */
	public static final E_Vector[] SWORD_SIZE = {
		new E_Vector(10,27),
		new E_Vector(26,11),
		new E_Vector(27,12)
	};
	public static final E_Vector[] SWORD_OFFSET = {
		new E_Vector(14.5f,2.5f),
		new E_Vector(23,-5),
		new E_Vector(21,-8)
	};
	
	////////////////////
	//Inset textures
	////////////////////
	public static final int[][] BONE_SHARDS = {
			{381, 69, 6, 2},
			{381, 73, 7, 3},
			{392, 71, 4, 2},
			{397, 70, 6, 3},
			{405, 70, 6, 3},
			{399, 74, 4, 1},
			{383, 76, 10, 3},
			{394, 76, 2, 4},
			{405, 75, 2, 4},
			{409, 76, 6, 3},
			{398, 79, 5, 2},
			{378, 81, 6, 3},
			{390, 80, 4, 2},
			{407, 80, 2, 3}
	};
	public static final int[][] CRATE_DEBRIS = {
		{382, 44, 8, 4},
		{379, 50, 7, 8},
		{380, 60, 6, 6},
		{388, 49, 4, 5},
		{388, 55, 4, 6},
		{388, 62, 6, 5},
		{394, 44, 8, 8},
		{394, 53, 7, 8},
		{395, 62, 3, 8},
		{402, 42, 5, 6},
		{403, 51, 6, 6},
		{400, 61, 5, 6},
		{405, 58, 4, 9},
		{408, 44, 8, 9}
	};
	public static final int[][] HEX_SYMBOLS = {
			{311, 367, 8, 11},
			{320, 367, 13, 11},
			{333, 367, 9, 11},
			{343, 367, 11, 6},
			{355, 367, 11, 9},
			{345, 374, 8, 11},
			{354, 377, 9, 12},
			{311, 379, 14, 7},
			{326, 380, 9, 7},
			{336, 379, 8, 8},
			{311, 387, 12, 11},
			{324, 388, 9, 14},
			{334, 388, 7, 13},
			{351, 390, 11, 10}
	};
	
	
	public static final int[] CHARRED_SHARD_RECT = {930, 328, 10, 5};
	
	public static final int[] ICE_SHARD_RECT = {930, 322, 10, 5};
	
	public static final int[] SHOTGUN_SHELL_RECT = {922, 324, 7, 2};
	
	public static final int[] BULLET_SHELL_RECT = {922, 322, 6, 1};
	
	public static final int[] DASH_RECT = {371, 403, 4, 9};
	
	public static final int[] CANDY_RECT = {921, 338, 13, 7};
	
	//////////////
	////////Buttons
	public static final int[] DECREMENT_BROWN_RECT = {963, 0, 29, 29};
	public static final int[] INCREMENT_BROWN_RECT = {963, 29, 29, 29};
	public static final int[] DECREMENT_GREY_RECT = {992, 0, 29, 29};
	public static final int[] INCREMENT_GREY_RECT = {992, 29, 29, 29};
	public static final int[] DECREMENT_PRESSED_RECT = {963, 58, 29, 29};
	public static final int[] INCREMENT_PRESSED_RECT = {963, 87, 29, 29};
	public static final int[] INCREMENT_LOCKED_RECT = {934, 29, 29, 29};
	
	////////////
	////////////Timers
	/////////////
	public static final E_Vector TIMER_LOC_1 = new E_Vector(-2.25f,-15.25f);
	/**
	 * Each _1/_2 pair shares a y and differs by 3 px in x.
	 */
	public static final E_Vector TIMER_LOC_2 = new E_Vector(0.75f,-15.25f);
	public static final E_Vector SPAWNED_LOC_1 = new E_Vector(-5.75f, 13.75f);
	public static final E_Vector SPAWNED_LOC_2 = new E_Vector(-2.75f, 13.75f);
	public static final E_Vector MAX_UNITS_LOC_1 = new E_Vector(2.75f, 13.75f);
	public static final E_Vector MAX_UNITS_LOC_2 = new E_Vector(5.75f, 13.75f);
	
}
