/*
 * Version-16 reader, identical to version 15 except the terrain and entity counts are read with
 * SaveWriter.readInt instead of a single byte.
 */
package app.save;

import java.io.BufferedInputStream;
import java.io.IOException;

public class LevelReader16 extends LevelReader15 {
	@Override
	public int readTerrainCount(BufferedInputStream in) throws IOException {
		return SaveWriter.readInt(in);
	}

	@Override
	public int readEntityCount(BufferedInputStream in) throws IOException {
		return SaveWriter.readInt(in);
	}

	@Override
	public int getVersion() {
		return 16;
	}
}
