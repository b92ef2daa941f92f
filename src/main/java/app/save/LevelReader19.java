/*
 * Version-19 reader that reads the version-18 records unchanged and then one trailing boolean per
 * unit and per spawner marking it always active, so that flag sits after every other field of the
 * record.
 */
package app.save;

import app.creature.SpanData;

import java.io.BufferedInputStream;
import java.io.IOException;

import util.StreamUtil;

public class LevelReader19 extends LevelReader18 {
	@Override
	public SpawnSaveData readUnit(BufferedInputStream in) throws IOException {
		SpawnSaveData unit = super.readUnit(in);
		unit.definition.alwaysActive = StreamUtil.readBoolean(in);
		return unit;
	}

	@Override
	public SpanData readSpawner(BufferedInputStream in) throws IOException {
		SpanData data = super.readSpawner(in);
		data.alwaysActive = StreamUtil.readBoolean(in);
		return data;
	}

	@Override
	public int getVersion() {
		return 19;
	}
}
