/*
 * Contract for turning a level save file into SaveData, failing with ReadException.
 */
package app.save;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;

public interface LevelReader {
	class ReadException extends Exception {}

	SaveData read(FileHandle saveLoc) throws ReadException, IOException;
}
