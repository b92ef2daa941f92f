/*
 * Lists every kind of terrain a level can hold. Each constant carries a flag saying whether it
 * only appears once bought, and a title shown in the editor. getDescrip supplies the longer editor
 * text as an array of short display lines.
 */
package com.mivoza.sandboxzombies.terrain;

import com.mivoza.elliotutil.Logger;

public enum TerrainType {

	/**
	 * Declaration order matters: Terrain.save writes ordinal() as a single byte and Terrain.load
	 * turns it back with values()[read], so inserting or reordering constants changes how saved
	 * levels load.
	 */
	TOUGH_CRATE(false, "Crate"),
	SPAWNER(false, "Spawner"),
	BARRICADE(false, "Barricade"),
	TURRET(false, "Turret"),
	DOOR(false, "Door"),
	WIRE(false, "Wire"),
	SOLAR_PANEL(false, "Solar panel"),
	LUNAR_PANEL(true, "Lunar panel"),
	PRESSURE_PLATE(false, "Sensor"),
	MUD(false, "Mud"),
	FOG(false, "Fog"),
	MED_PLATE(false, "Med plate"),
	SPOOKY_MARK(false, "Spooky mark"),
	SARCOPHAGUS(true, "Sarcophagus");

	private final boolean iap;
	public final String title;

	/**
	 * Constructor
	 * 
	 * @param iap
	 *            Does this item only appear if it's bought?
	 * @param title
	 *            How to describe the item in the editor.
	 */
	private TerrainType(boolean iap, String title) {
		this.iap = iap;
		this.title = title;
	}

	public boolean isIap() {
		return iap;
	}

	/**
	 * Builds a new array on each call, with one element per display line. SPAWNER has no case of
	 * its own, so it takes the default branch, which logs an error and returns generic fallback
	 * lines.
	 */
	public String[] getDescrip() {
		String[] ret;
		switch (this) {
		case TOUGH_CRATE:
			ret = new String[] { "These indestructible", "crates block line-of-sight", "and projectiles." };
			break;
		case BARRICADE:
			ret = new String[] { "These indestructible", "barricades keep units out,", "but can be shot over." };
			break;
		case TURRET:
			ret = new String[] { "Automated killing machines." };
			break;
		case DOOR:
			ret = new String[] { "Opens when powered,", "allowing units and bullets", "through." };
			break;
		case WIRE:
			ret = new String[] { "Allows power to flow from", "one place to another." };
			break;
		case SOLAR_PANEL:
			ret = new String[] { "Provides power only during", "the day" };
			break;
		case LUNAR_PANEL:
			ret = new String[] { "Provides power only during", "the night. If that doesn't", "make sense, just pretend",
					"it's made from werewolf", "bones or something." };
			break;
		case PRESSURE_PLATE:
			ret = new String[] { "Will provide power when a", "unit passes through it." };
			break;
		case MUD:
			ret = new String[] { "Slows down any non-flying", "unit attempting to pass", "through it" };
			break;
		case FOG:
			ret = new String[] { "Units can pass through", "this dense fog, but only", "ninjas and vampires can",
					"see through it." };
			break;
		case MED_PLATE:
			ret = new String[] { "Heals any units within a", "limited range of it." };
			break;
		case SPOOKY_MARK:
			ret = new String[] { "Units killed near this mark", "will rise again as a fierce", "but fragile skeleton." };
			break;
		case SARCOPHAGUS:
			ret = new String[] { "Thee who disturbs this", "tomb will get rekt." };
			break;
		default:
			Logger.e("WeaponType", "weapon description not set: " + this);
			ret = new String[] { "This lazy dev forgot to", "write the weapon description", "for this terrain. Yell at him",
					"to fix it." };
			break;
		}
		return ret;
	}
}
