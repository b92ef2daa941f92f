package app.game;

import com.badlogic.gdx.files.FileHandle;
import app.save.LevelData;
import app.save.LevelEntry;
import app.save.LevelParser;
import app.save.SaveManager;
import app.screen.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LoadingLevelList extends GameBaseScreen {

	public static List<LevelEntry> loadLevels() {
		List<LevelEntry> list = new ArrayList<>();
		for (FileHandle saveFile : SaveManager.listSaveFiles()) {
			Log.debug("[LoadingLevelList.createLevels] loading file " + saveFile.nameWithoutExtension());
			try {
				LevelData loaded = LevelParser.read(saveFile);
				if (loaded != null) {
					list.add(loaded.toEntry(saveFile));
				}
			} catch (IOException | LevelData.FormatException exception) {
				Log.info("[LoadingLevelList.createLevels] Error loading level " + saveFile.nameWithoutExtension());
				exception.printStackTrace();
			}
		}
		return list;
	}
}
