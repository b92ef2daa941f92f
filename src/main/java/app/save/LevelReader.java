package app.save;

import files.SaveFile;

import java.io.IOException;

public interface LevelReader {
	class ReadException extends Exception {}

	Level read(SaveFile saveLoc) throws ReadException, IOException;
}
