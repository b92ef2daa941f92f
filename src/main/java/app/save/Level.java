package app.save;

import app.creature.Level2;

import java.util.List;

import com.badlogic.gdx.files.FileHandle;

import util.MathUtil;

public class Level {
	final int width, height;
	public final List<UnitSaveData> tiles;
	public final List<SpawnSaveData> units;
	public final TimeSaveData meta;
	public final app.save.PairList extras;
	public FileHandle file;

	public Level(app.creature.Level level) {
		Level2 driver = level.grid;
		this.width = driver.width;
		this.height = driver.height;
		this.tiles = driver.getEntities();
		this.units = level.entities.getSpawnData();
		this.meta = level.controller.getTimeData();
		this.extras = level.entities.pairs.getPairList();
	}

	public Level(FileHandle file, int width, int height, List<UnitSaveData> tiles, List<SpawnSaveData> units, TimeSaveData meta, app.save.PairList extras) {
		this.file = file;
		this.width = MathUtil.clamp(width, 32, 7);
		this.height = MathUtil.clamp(height, 32, 7);
		this.tiles = tiles;
		this.units = units;
		this.meta = meta;
		this.extras = extras;
	}

	public boolean isOversized() {
		if (width > 20) return true;
		if (height > 20) return true;
		for (UnitSaveData data : tiles) {
			if (data.hasDefinition()) {
				return true;
			}
		}
		for (SpawnSaveData data : units) {
			if (data.hasDefinition()) {
				return true;
			}
		}
		if (extras.hasPairs()) {
			return true;
		}
		return false;
	}
}
