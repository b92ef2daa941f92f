/*
 * Version-18 reader replacing the role-based unit and spawner layouts with a generic one: a
 * creature type ordinal, then a counted list of powers, each followed by exactly as many raw bytes
 * as its PowerType size. Units also carry a flag byte, position, direction and speed, and metadata
 * gains a flag that decides whether a second value is read.
 */
package app.save;

import app.creature.SpanData;

import java.io.BufferedInputStream;
import java.io.IOException;

import engine.entity.PowerType;

import game.monster.CreatureType;

import geom.Point;
import geom.Position;
import util.StreamUtil;

public class LevelReader18 extends LevelReader17 {
	@Override
	public TimeSaveData readMeta(BufferedInputStream in) throws IOException {
		float cooldown = StreamUtil.readFloat(in);
		boolean lerp = StreamUtil.readBoolean(in);
		// When the flag is set, -1 is stored and no byte follows; otherwise the next byte is read.
		return new TimeSaveData(cooldown, lerp ? -1 : in.read());
	}

	@Override
	public SpawnSaveData readUnit(BufferedInputStream in) throws IOException {
		SpanData data = new SpanData();
		data.building = readIndexed(in, CreatureType.values());
		int num = in.read();
		for (int i = 0; i < num; i++) {
			PowerType type = readIndexed(in, PowerType.values());
			byte[] bytes = new byte[type.size];
			for (int j = 0; j < type.size; j++) {
				bytes[j] = (byte) in.read();
			}
			SpanData.SpanEntry entry = new SpanData.SpanEntry(type, bytes);
			data.entries.add(entry);
		}
		byte flags = (byte) in.read();
		// Bit 0 marks an owner point and bit 1 lateral movement; for example flags 3 sets both,
		// while 2 reads no owner bytes.
		boolean hasOwner = (flags & 1) == 1;
		boolean lateral = (flags & 2) == 2;
		Position pos = new Position(StreamUtil.readFloat(in), StreamUtil.readFloat(in), StreamUtil.readFloat(in));
		float dir = StreamUtil.readFloat(in);
		float speed = StreamUtil.readFloat(in);
		Point owner = null;
		if (hasOwner) {
			owner = new Point(in.read(), in.read());
		}
		return new SpawnSaveData(pos, data, owner, dir, lateral, speed);
	}

	@Override
	public SpanData readSpawner(BufferedInputStream in) throws IOException {
		SpanData data = new SpanData();
		data.building = readIndexed(in, CreatureType.values());
		int num = in.read();
		for (int i = 0; i < num; i++) {
			PowerType type = readIndexed(in, PowerType.values());
			byte[] bytes = new byte[type.size];
			for (int j = 0; j < type.size; j++) {
				bytes[j] = (byte) in.read();
			}
			SpanData.SpanEntry entry = new SpanData.SpanEntry(type, bytes);
			data.entries.add(entry);
		}
		// Count and level come after the power list here, whereas version 15 read them right after
		// the role.
		data.count = in.read();
		data.level = in.read();
		return data;
	}

	@Override
	public int getVersion() {
		return 18;
	}

	private static <T> T readIndexed(BufferedInputStream in, T[] values) throws IOException {
		int index = in.read();
		if (index < 0 || index >= values.length) {
			throw new IOException("Index out of range: " + index);
		}
		return values[index];
	}
}
