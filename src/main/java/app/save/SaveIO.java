/*
 * Chooses the LevelReader matching a save file's leading version byte, covering versions 15 to 19.
 */
package app.save;

import java.io.BufferedInputStream;
import java.io.IOException;

import com.badlogic.gdx.files.FileHandle;

import app.screen.Log;

final public class SaveIO {
	public static LevelReader createLoader(int version) {
		switch (version) {
			case 15: return new LevelReader15();
			case 16: return new LevelReader16();
			case 17: return new LevelReader17();
			case 18: return new LevelReader18();
			case 19: return new LevelReader19();
			default:
				Log.debug("Unsupported file version: " + version);
				return null;
		}
	}

	/**
	 * Opens the file only to read the version, then closes it; the returned reader reopens the
	 * file and reads the version again. Returns null for a missing file or an unsupported version,
	 * including an empty file where read gives -1.
	 */
	public static LevelReader loadLevel(FileHandle file) throws IOException {
		if (!file.exists()) {
			Log.debug("[SaveIO.get] file " + file.path() + " does not exist");
			return null;
		}
		BufferedInputStream stream = new BufferedInputStream(file.read());
		int version = readVersion(stream);
		Log.debug("[SaveIO.get] version: " + version);
		stream.close();

		return createLoader(version);
	}

	public static int readVersion(BufferedInputStream stream) throws IOException {
		return stream.read();
	}
}
