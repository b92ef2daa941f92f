/*
 * Holds a level's size, units, spawns, time and alliance differences, taken either from a live
 * level or from loaded parts, and tells whether the level needs the full version to open.
 */
package app.save;

import app.creature.Level2;

import java.util.List;

import com.badlogic.gdx.files.FileHandle;

import util.MathUtil;

public class SaveData {
	final int width, height;
	public final List<UnitSaveData> units;
	public final List<SpawnSaveData> spawns;
	public final TimeSaveData time;
	public final app.save.PairList alliances;
	public FileHandle file;

	public SaveData(app.creature.Level level) {
		Level2 driver = level.grid;
		this.width = driver.width;
		this.height = driver.height;
		this.units = driver.getEntities();
		this.spawns = level.entities.positions();
		this.time = level.controller.toSaveData();
		this.alliances = level.entities.relations.buildDifferences();
	}

	public SaveData(FileHandle file, int width, int height, List<UnitSaveData> units, List<SpawnSaveData> spawns, TimeSaveData time, app.save.PairList alliances) {
		this.file = file;
		// Loaded sides are clamped to 7..32 tiles, while the live-level constructor copies them
		// unclamped.
		this.width = MathUtil.clamp(width, 32, 7);
		this.height = MathUtil.clamp(height, 32, 7);
		this.units = units;
		this.spawns = spawns;
		this.time = time;
		this.alliances = alliances;
	}

	/**
	 * A level is oversized when a side is over 20 tiles, any unit or spawn has a definition, or
	 * any alliance pair exists.
	 */
	public boolean isOversized() {
		if (width > 20) return true;
		if (height > 20) return true;
		for (UnitSaveData data : units) {
			if (data.hasDefinition()) {
				return true;
			}
		}
		for (SpawnSaveData data : spawns) {
			if (data.hasDefinition()) {
				return true;
			}
		}
		if (alliances.hasPairs()) {
			return true;
		}
		return false;
	}
}
