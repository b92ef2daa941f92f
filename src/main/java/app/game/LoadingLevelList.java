package app.game;

import com.badlogic.gdx.files.FileHandle;
import app.save.LevelReader;
import app.save.SaveData;
import app.save.SaveIO;
import app.save.SaveManager;
import app.screen.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LoadingLevelList {

	/**
	 * Reads every save file; unreadable ones are logged and skipped, so the list may be short or
	 * empty.
	 */
	public static List<SaveData> loadLevels() {
		List<SaveData> list = new ArrayList<>();
		for (FileHandle saveFile : SaveManager.listSaveFiles()) {
			Log.debug("[LoadingLevelList.createLevels] loading file " + saveFile.nameWithoutExtension());
			try {
				LevelReader loaded = SaveIO.loadLevel(saveFile);
				// A null reader skips the file without logging.
				if (loaded != null) {
					list.add(loaded.read(saveFile));
				}
			} catch (IOException | LevelReader.ReadException exception) {
				Log.info("[LoadingLevelList.createLevels] Error loading level " + saveFile.nameWithoutExtension());
				exception.printStackTrace();
			}
		}
		return list;
	}
}
