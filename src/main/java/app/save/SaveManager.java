/*
 * Locates, names, loads and saves .sbz level files under a configurable base path and file type.
 * Saving and continue checks both use the single name "autosave", resolved through getSaveFile.
 * Loading asks SaveIO for a LevelReader, then rebuilds a Level in order: size, time, grid,
 * creatures, alliance overrides. Load failures end in a bare SaveLoadException after logging; save
 * failures are only logged.
 */
package app.save;

import app.creature.GameScreen;
import app.creature.Level;
import app.creature.StateContext;
import app.creature.AllianceRelations;
import app.screen.Log;
import app.creature.GamePrefs;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import engine.entity.Creature;

import java.util.ArrayList;
import java.util.List;

public class SaveManager {

  static public class SaveLoadException extends Exception {
  }

  static public Files.FileType storageMode = Files.FileType.Local;
  /**
   * Used as a plain string prefix, so it needs a trailing separator: "./" + "autosave" + ".sbz"
   * gives "./autosave.sbz".
   */
  static public String savePath = "./";

  static public FileHandle[] listSaveFiles() {
    return Gdx.files.getFileHandle(savePath, storageMode).list(".sbz");
  }

  static public FileHandle[] listLevels() {
    // Reads the bundled internal levels folder, ignoring savePath and storageMode.
    return Gdx.files.internal("levels").list();
  }

  /**
   * Checks only the fixed autosave file, not the CONTINUE_LEVEL preference that save writes.
   */
  static public boolean canContinue() {
    String contiueFile = "autosave";
    Log.debug("[SaveManager.canContinue] contiueFile: " + contiueFile);
    FileHandle file = getSaveFile(contiueFile);
    if (file == null) {
      return false;
    }
    return file.exists();
  }

  private static final char[] invalidFileChars =
      new char[]{'/', '\n', '\r', '\t', '\0', '\f', '`', '?', '*', '\\', '<', '>', '|', '\"', ':'};

  /**
   * Recurses until no save file exists under the name: a numeric last underscore part is
   * incremented, and anything else gets "_0". If castle and castle_0 exist, "castle" becomes
   * "castle_0", which splits to [castle, 0] and yields "castle_1". Blank input restarts from
   * "new_level".
   */
  static public String makeUniqueName(String name) {
    String baseName = name.trim();
    String actualName;
    if (baseName.length() == 0) {
      actualName = "new_level";
    } else {
      FileHandle file = getSaveFile(baseName);
      if (!file.exists()) {
        return baseName;
      }
      String[] split = baseName.split("_");
      int counter = -1;
      try {
        counter = Integer.parseInt(split[split.length - 1]);
      } catch (NumberFormatException ignore) {
        // ignored
      }
      if (counter == -1) {
        actualName = baseName + "_0";
      } else {
        List<String> nameBuilder = new ArrayList<>();
        // Rejoins every part but the numeric last one, keeping inner underscores.
        for (int i = 0; i <= split.length - 2; ++i) {
          nameBuilder.add(split[i]);
        }
        String base = String.join("_", nameBuilder);
        counter += 1;
        actualName = base + "_" + counter;
      }
    }
    return makeUniqueName(actualName);
  }

  /**
   * Ignores the level, so every save overwrites the same file.
   */
  static public String getAutosaveName(Level level) {
    return "autosave";
  }

  /**
   * Every exception inside, including the one for an unknown format, is caught, logged with its
   * stack trace and replaced by a new SaveLoadException without a cause.
   */
  static public Level load(GameScreen screen, FileHandle file) throws SaveLoadException {
    try {
      Log.debug("[SaveManager.load] loading. file: " + file.nameWithoutExtension());
      LevelReader format = SaveIO.loadLevel(file);
      if (format == null) {
        Log.debug("[SaveManager.load] Could not find io protocol for this file");
        throw new SaveLoadException();
      }
      SaveData data = format.read(file);
      Log.debug("[SaveManager.load] Read file " + data);
      Level level = Level.create(data.width, data.height, screen, file.nameWithoutExtension());
      StateContext context = new StateContext(screen, level);
      Log.debug("[SaveManager.load] Created level and context");
      level.controller.dayProgress = data.time.timeScale;
      level.controller.setSpeedIndex(data.time.timeIndex);
      Log.debug("[SaveManager.load] Set time data");
      level.grid.loadLevel(data);
      Log.debug("[SaveManager.load] Loaded map");
      // Creatures share one StateContext tying them to this screen and level.
      for (SpawnSaveData i : data.spawns) {
        level.spawnUnit(Creature.fromData(i, context));
      }
      level.entities.flushPending();
      Log.debug("[SaveManager.load] Spawned " + level.entities.creatures.size() + " Units");
      // Each listed pair is set to the inverse of its default relation.
      for (PairList.Pair i : data.alliances.pairs) {
        AllianceRelations
            relations = level.entities.relations;
        relations.updateRelation(i.first, i.second, !relations.getDefaultRelation(i.first, i.second));
      }
      Log.debug("[SaveManager.load] Set alliances");
      return level;
    } catch (Exception e) {
      Log.info("Error loading level: " + e + " " + e.getMessage());
      StackTraceElement[] elements = e.getStackTrace();
      for (StackTraceElement o : elements) {
        Log.debug(o.toString());
      }
    }
    throw new SaveLoadException();
  }

  /**
   * Callers cannot tell whether the write succeeded; CONTINUE_LEVEL is set only after writeSave
   * returns.
   */
  static public void save(Level level) {
    try {
      String name = SaveManager.getAutosaveName(level);
      Log.debug("[SaveManager] Saving " + name);
      SaveData data = new SaveData(level);
      Log.debug("[SaveManager] generated SaveData for the level");
      new SaveWriter().writeSave(data, getSaveFile(name));
      GamePrefs.putString("CONTINUE_LEVEL", name);
      Log.debug("[SaveManager] Saved " + name);
    } catch (Exception e) {
      Log.info("Error saving level: " + e);
    }
  }

  /**
   * Appends .sbz, so passing "castle.sbz" yields castle.sbz.sbz.
   */
  static public FileHandle getSaveFile(String name) {
    return Gdx.files.getFileHandle(savePath + name + ".sbz", storageMode);
  }

  /**
   * Accepts ASCII letters, digits, space and a fixed punctuation set; any other character,
   * accented letters included, returns false.
   */
  public static boolean isValidNameChar(char c) {
    if ('a' <= c && c <= 'z') {
      return true;
    } else if ('A' <= c && c <= 'Z') {
      return true;
    } else if ('0' <= c && c <= '9') {
      return true;
    } else if (' ' == c) {
      return true;
    } else if ('_' == c) {
      return true;
    } else if ('!' == c) {
      return true;
    } else if ('$' == c) {
      return true;
    } else if ('&' == c) {
      return true;
    } else if ('?' == c) {
      return true;
    } else if ('<' == c) {
      return true;
    } else if ('>' == c) {
      return true;
    } else if ('%' == c) {
      return true;
    } else if ('#' == c) {
      return true;
    } else if (';' == c) {
      return true;
    } else if (':' == c) {
      return true;
    } else if ('=' == c) {
      return true;
    } else if ('*' == c) {
      return true;
    } else if ('^' == c) {
      return true;
    } else if ('~' == c) {
      return true;
    } else if ('.' == c) {
      return true;
    } else if ('-' == c) {
      return true;
    } else if ('+' == c) {
      return true;
    } else if ('@' == c) {
      return true;
    }
    return false;
  }
}
