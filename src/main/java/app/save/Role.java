/*
 * Unit roles stored in files read by the version 15 to 17 readers, each mapped by applyRole onto a
 * CreatureType plus power entries in a SpanData. The canBeInfected and hasEquipment flags decide
 * which optional fields LevelReader15 reads for a unit. The nested Team and Infection enums, like
 * Role itself, are decoded from stored ordinals, so their constant order must stay fixed.
 */
package app.save;

import app.creature.SpanData;

import engine.entity.PowerType;

import game.monster.CreatureType;

import engine.combat.WeaponType;

public enum Role {
	/**
	 * Arguments are nocturnal, canBeInfected and hasEquipment, in that order.
	 */
	LEGACY_ZOMBIE(false, true, false),

	SURVIVOR(false, true, true),

	GHOST(false, false, false),

	DEMON(false, false, false),

	PRIEST(false, true, true),

	ANGEL(false, true, true),

	WEREWOLF(true, false, false),

	NINJA(true, true, true),

	VAMPIRE(false, true, true),

	WITCH(false, false, false),

	SKELETON(true, false, false),

	GHOUL(false, false, false),

	MUMMY(false, false, false);

	public enum Team {
		NONE, GREEN, BLUE, RED, YELLOW
	}

	public enum Infection {
		NONE, LYCANTHROPY, VAMPIRISM
	}
	public final boolean nocturnal, canBeInfected, hasEquipment;

	Role(boolean nocturnal, boolean canBeInfected, boolean hasEquipment) {
		this.nocturnal = nocturnal;
		this.canBeInfected = canBeInfected;
		this.hasEquipment = hasEquipment;
	}

	/**
	 * Fills building in three steps: the role sets the creature type and base powers, the
	 * infection may add LYCANTHROPY or VAMPIRISM, and then the first ARMED or ARMED_TOOLS entry
	 * gets the weapon ordinal in byte 0. Powers are appended, so entries the caller added earlier,
	 * such as brain worms, stay ahead of these.
	 */
	public void applyRole(SpanData building, Team team, boolean evil, Infection infection, int ghoulLevel, WeaponType weaponType) {
		switch (this) {
			case LEGACY_ZOMBIE:
				building.building = CreatureType.HUMAN;
				building.entries.add(new SpanData.SpanEntry(PowerType.ZOMBIFIED));
				break;
			case SURVIVOR:
				// Every team gets ARMED; only the creature type differs, and NONE gives a plain
				// human.
				switch (team) {
					case NONE:
						building.building = CreatureType.HUMAN;
						building.entries.add(new SpanData.SpanEntry(PowerType.ARMED));
						break;
					case GREEN:
						building.building = CreatureType.GREEN_TEAM;
						building.entries.add(new SpanData.SpanEntry(PowerType.ARMED));
						break;
					case BLUE:
						building.building = CreatureType.BLUE_TEAM;
						building.entries.add(new SpanData.SpanEntry(PowerType.ARMED));
						break;
					case RED:
						building.building = CreatureType.RED_TEAM;
						building.entries.add(new SpanData.SpanEntry(PowerType.ARMED));
						break;
					case YELLOW:
						building.building = CreatureType.YELLOW_TEAM;
						building.entries.add(new SpanData.SpanEntry(PowerType.ARMED));
						break;
				}
				break;
			case GHOST:
				building.building = CreatureType.GHOST;
				break;
			case DEMON:
				building.building = CreatureType.DEMON;
				building.entries.add(new SpanData.SpanEntry(PowerType.FIREBREATH));
				building.entries.add(new SpanData.SpanEntry(PowerType.REGENERATION));
				building.entries.add(new SpanData.SpanEntry(PowerType.CONVERSION));
				break;
			case PRIEST:
				SpanData.SpanEntry entry = new SpanData.SpanEntry(PowerType.ARMED_TOOLS);
				building.entries.add(entry);
				// The book ordinal goes in byte 0 of ARMED_TOOLS; the weapon step at the end of
				// this method writes that same byte again.
				if (evil) {
					building.building = CreatureType.RED_PRIEST;
					entry.data[0] = (byte) WeaponType.EVIL_BOOK.ordinal();
				}
				else {
					building.building = CreatureType.PRIEST;
					entry.data[0] = (byte) WeaponType.HOLY_BOOK.ordinal();
				}
				break;
			case ANGEL:
				building.building = CreatureType.ANGEL;
				building.entries.add(new SpanData.SpanEntry(PowerType.ARMED));
				building.entries.add(new SpanData.SpanEntry(PowerType.DIVINE));
				break;
			case WEREWOLF:
				building.building = CreatureType.HUMAN;
				building.entries.add(new SpanData.SpanEntry(PowerType.ARMED));
				building.entries.add(new SpanData.SpanEntry(PowerType.LYCANTHROPY));
				break;
			case NINJA:
				building.building = CreatureType.NINJA;
				building.entries.add(new SpanData.SpanEntry(PowerType.ARMED));
				building.entries.add(new SpanData.SpanEntry(PowerType.TELE_LOG));
				break;
			case VAMPIRE:
				building.building = CreatureType.HUMAN;
				building.entries.add(new SpanData.SpanEntry(PowerType.ARMED));
				building.entries.add(new SpanData.SpanEntry(PowerType.VAMPIRISM));
				break;
			case WITCH:
				building.building = CreatureType.RED_PRIEST;
				building.entries.add(new SpanData.SpanEntry(PowerType.CRAWLER_BOMB));
				break;
			case SKELETON:
				building.building = CreatureType.SKELETON;
				break;
			case GHOUL:
				building.building = CreatureType.GHOUL;
				int level;
				// Maps level 0 to 3 onto a DEVOUR value of 0, 1, 3 or 6; any other input falls
				// through default into case 0.
				switch (ghoulLevel) {
					default:
					case 0: level = 0; break;
					case 1: level = 1; break;
					case 2: level = 3; break;
					case 3: level = 6; break;
				}
				building.entries.add(new SpanData.SpanEntry(PowerType.DEVOUR, new byte[] {(byte) level}));
				break;
			case MUMMY:
				building.building = CreatureType.MUMMY;
				break;
		}

		switch (infection) {
			case LYCANTHROPY:
				building.entries.add(new SpanData.SpanEntry(PowerType.LYCANTHROPY));
				break;
			case VAMPIRISM:
				building.entries.add(new SpanData.SpanEntry(PowerType.VAMPIRISM));
				break;

			default:
			case NONE: break;
		}

		// Roles without such an entry, such as GHOST or DEMON, ignore weaponType.
		SpanData.SpanEntry armedEntry = null;
		for (SpanData.SpanEntry e : building.entries) {
			if (e.type == PowerType.ARMED || e.type == PowerType.ARMED_TOOLS) {
				armedEntry = e;
				break;
			}
		}
		if (armedEntry != null) armedEntry.data[0] = (byte) weaponType.ordinal();
	}
}
