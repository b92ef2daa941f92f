/*
 * Version-17 reader: adds an alliance pair section after the metadata and, by returning 17 from
 * getVersion, turns on the metal armor byte in the inherited unit and spawner readers.
 */
package app.save;

import app.creature.Alliance;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LevelReader17 extends LevelReader16 {
	@Override
	public PairList readPairs(BufferedInputStream in) throws IOException {
		// The pair count is one byte, and each pair is two alliance ordinals.
		int numPairs = in.read();
		List<PairList.Pair> pairs = new ArrayList<>();
		for (int i = 0; i < numPairs; i++) {
			Alliance first = readIndexed(in, Alliance.values());
			Alliance second = readIndexed(in, Alliance.values());
			pairs.add(new PairList.Pair(first, second));
		}
		return new PairList(pairs);
	}

	@Override
	public int getVersion() {
		return 17;
	}

	private static <T> T readIndexed(BufferedInputStream in, T[] values) throws IOException {
		int index = in.read();
		if (index < 0 || index >= values.length) {
			throw new IOException("Index out of range: " + index);
		}
		return values[index];
	}
}
