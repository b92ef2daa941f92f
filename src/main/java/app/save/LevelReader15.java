/*
 * Reads a version-15 level file into SaveData from one buffered stream in a fixed order: version
 * byte, width, height, a counted list of terrain tiles, a counted list of units, timing metadata
 * and alliance pairs. Each section has its own public method, so later readers override just the
 * sections that changed while read keeps the order. getVersion is checked against the file and
 * also gates optional fields inside shared methods. Enum fields are stored as one-byte ordinals
 * resolved by readIndexed.
 */
package app.save;

import app.creature.Alliance;
import app.creature.SpanData;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import terrain.TerrainType;

import turret.Turret;

import engine.entity.PowerType;

import engine.combat.WeaponType;

import geom.Point;
import geom.Position;
import util.StreamUtil;

import com.badlogic.gdx.files.FileHandle;

import app.screen.Log;

public class LevelReader15 implements LevelReader {
	@Override
	public SaveData read(FileHandle saveLoc) throws ReadException, IOException {
		Log.debug("[LoadIO15.read] Loading " + saveLoc.name());
		if (!saveLoc.exists()) {
			Log.info("[LoadIO15.read] File does not exist");
			throw new ReadException();
		}

		BufferedInputStream in = new BufferedInputStream(saveLoc.read());
		int version = SaveIO.readVersion(in);
		Log.debug("[LoadIO15.read] File version: " + version);
		if (version != getVersion()) {
			Log.debug("[LoadIO15.read] Invalid file version: " + version );
			throw new ReadException();
		}

		int width = readWidth(in), height = readHeight(in);
		Log.debug("[LoadIO15.read] Level size: " + width + "x" + height);

		// In this version each count is a single unsigned byte, 0 to 255, and -1 at end of stream
		// leaves the list empty.
		int numTiles = readTerrainCount(in);
		Log.debug("[LoadIO15.read] Terrain count: " + numTiles);
		List<UnitSaveData> blocks = new ArrayList<>();
		for (int i = 0; i < numTiles; i++) blocks.add(readObject(in));

		int numEntities = readEntityCount(in);
		List<SpawnSaveData> list = new ArrayList<>();
		for (int i = 0; i < numEntities; i++) list.add(readUnit(in));

		TimeSaveData meta = readMeta(in);
		PairList pairList = readPairs(in);

		in.close();

		return new SaveData(saveLoc, width, height, blocks, list, meta, pairList);
	}

	/**
	 * Reads nothing from the stream; LevelReader17 overrides this to read the pair section.
	 */
	public PairList readPairs(BufferedInputStream in) throws IOException {
		List<PairList.Pair> pairs = new ArrayList<>();
		return new PairList(pairs);
	}

	public int readTerrainCount(BufferedInputStream in) throws IOException{
		return in.read();
	}

	/**
	 * Reads type, x and y bytes, then type-specific data: a spawner record, or turret type and
	 * alliance ordinals with the turret's angle float read after the block is built; other types
	 * carry no extra bytes and get null data. readSpawner is overridden by later readers, so
	 * spawner bytes follow their layout.
	 */
	public UnitSaveData readObject(BufferedInputStream in) throws IOException{
		TerrainType type = readIndexed(in, TerrainType.values());
		int x = in.read(), y = in.read();
		SpanData data = null;
		switch (type) {
			case SPAWNER: data = readSpawner(in); break;
			case TURRET:
				data = new SpanData();
				data.powerSource = readIndexed(in, Turret.TurretType.values());
				data.pendingAlliance = readIndexed(in, Alliance.values());
				break;
		}
		UnitSaveData block = new UnitSaveData(type, x, y, data);
		if (type == TerrainType.TURRET) {
			block.angle = StreamUtil.readFloat(in);
		}
		return block;
	}

	public TimeSaveData readMeta(BufferedInputStream in) throws IOException{
		float cooldown = StreamUtil.readFloat(in);
		return new TimeSaveData(cooldown, 5);
	}

	public int readEntityCount(BufferedInputStream in) throws IOException{
		return in.read();
	}

	/**
	 * Which fields are present depends on the role's flags, so every read must stay in this order
	 * and under the same conditions; the short-circuit && on later lines means a boolean is
	 * consumed only when the role matches.
	 */
	public SpawnSaveData readUnit(BufferedInputStream in) throws IOException{
		SpanData data = new SpanData();
		Role role = readIndexed(in, Role.values());
		Position position = new Position(StreamUtil.readFloat(in), StreamUtil.readFloat(in), StreamUtil.readFloat(in));
		Role.Team team = role == Role.SURVIVOR ? readIndexed(in, Role.Team.values()) : Role.Team.NONE;
		boolean evil = role == Role.PRIEST && StreamUtil.readBoolean(in);
		WeaponType weaponType = role.hasEquipment ? readIndexed(in, WeaponType.values()) : WeaponType.UNARMED;
		Role.Infection infection = role.canBeInfected ? readIndexed(in, Role.Infection.values()) : Role.Infection.NONE;

		Point owner = null;
		if (StreamUtil.readBoolean(in)) {
			owner = new Point(in.read(), in.read());
		}
		float speed;
		boolean lateralMovement;
		int ghoulLevel = 0;
		if (role != Role.GHOST) {
			StreamUtil.readFloat(in);
			lateralMovement = StreamUtil.readBoolean(in);
			if (StreamUtil.readBoolean(in)) {
				data.entries.add(new SpanData.SpanEntry(PowerType.BRAIN_WORMS, new byte[] {(byte) in.read()}));
			}
			speed = StreamUtil.readFloat(in);
			boolean possessing = StreamUtil.readBoolean(in);
			// When an existing target follows, byte 0 of the possession entry is set to 1 and
			// bytes 1 and 2 take its x and y.
			if (possessing) {
				boolean existing = StreamUtil.readBoolean(in);
				SpanData.SpanEntry entry = new SpanData.SpanEntry(PowerType.GHOST_POSSESSION);
				if (existing) {
					int x = in.read(), y = in.read();
					entry.data[0] = 1;
					entry.data[1] = (byte) x;
					entry.data[2] = (byte) y;
				}
				data.entries.add(entry);
			}
		} else {
			speed = 0;
			lateralMovement = false;
		}
		if (role.canBeInfected) {
			in.read();
		}
		boolean mopEnhancement = role.hasEquipment && weaponType == WeaponType.MOP && StreamUtil.readBoolean(in);

		if (role == Role.DEMON && StreamUtil.readBoolean(in)) {
			data.entries.add(new SpanData.SpanEntry(PowerType.ZOMBIFIED));
		}
		if (role == Role.GHOUL) {
			// The stored count is bucketed into a level from 0 to 3: for example a read of 5
			// passes read > 3, giving level 2, which applyRole turns into a DEVOUR value of 3.
			int read = in.read();
			if (read > 6) {
				ghoulLevel = 3;
			} else if (read > 3) {
				ghoulLevel = 2;
			} else if (read > 1) {
				ghoulLevel = 1;
			} else {
				ghoulLevel = 0;
			}
		}
		role.applyRole(data, team, evil, infection, ghoulLevel, weaponType);
		// Runs after applyRole because the ARMED entry is only created there; only the first ARMED
		// entry gets byte 2 set.
		if (mopEnhancement) {
			for (SpanData.SpanEntry e : data.entries) {
				if (e.type == PowerType.ARMED) {
					e.data[2] = 1;
					break;
				}
			}
		}
		// False for the 15 and 16 readers; LevelReader17 inherits this method and so reads the
		// armor byte, while 18 and later override readUnit entirely.
		if (getVersion() >= 17) {
			if (role.canBeInfected) {
				if (in.read() == 1) {
					data.entries.add(new SpanData.SpanEntry(PowerType.ARMOR_METAL));
				}
			}
		}
		return new SpawnSaveData(position, data, owner, 1, lateralMovement, speed);
	}

	public int readHeight(BufferedInputStream in) throws IOException{
		return in.read();
	}

	public int readWidth(BufferedInputStream in) throws IOException{
		return in.read();
	}

	public SpanData readSpawner(BufferedInputStream in) throws IOException{
		SpanData data = new SpanData();
		Role role = readIndexed(in, Role.values());
		data.count = in.read();
		data.level = in.read();
		Role.Team team = readIndexed(in, Role.Team.values());
		boolean evil = in.read() == 1;
		WeaponType weaponType = readIndexed(in, WeaponType.values());
		Role.Infection infection = readIndexed(in, Role.Infection.values());
		// Taken directly as 0 to 3, unlike readUnit's bucketing; applyRole treats any other value
		// as 0.
		int ghoulLevel = in.read();
		if (getVersion() >= 17) {
			if (in.read() == 1) {
				data.entries.add(new SpanData.SpanEntry(PowerType.ARMOR_METAL));
			}
		}
		role.applyRole(data, team, evil, infection, ghoulLevel, weaponType);
		return data;
	}

	public int getVersion() {
		return 15;
	}

	/**
	 * Maps a byte to the enum constant at that ordinal, so reordering any of these enums changes
	 * how files decode; -1 at end of stream also throws.
	 */
	private static <T> T readIndexed(BufferedInputStream in, T[] values) throws IOException {
		int index = in.read();
		if (index < 0 || index >= values.length) {
			throw new IOException("Index out of range: " + index);
		}
		return values[index];
	}
}
