package app.save;

import app.creature.GameScreen;
import app.creature.Level;
import app.creature.StateContext;
import app.creature.AllianceRelations;
import app.save.AllianceSaveData.AllianceEntry;
import app.screen.Log;
import app.creature.Settings;
import engine.entity.Creature;

import java.util.ArrayList;
import java.util.List;

public class SaveManager {

  static public class SaveLoadException extends Exception {
  }

  static public d.h_2.a_2 storageMode = d.h_2.a_2.Local;
  static public String savePath = "./";

  static public k.a_2[] listSaveFiles() {
    return d.i_2.e.e(savePath, storageMode).l();
  }

  static public k.a_2[] listLevels() {
    return d.i_2.e.b("levels").l();
  }

  static public boolean canContinue() {
    String contiueFile = "autosave";
    Log.debug("[SaveManager.canContinue] contiueFile: " + contiueFile);
    k.a_2 file = getSaveFile(contiueFile);
    if (file == null) {
      return false;
    }
    return file.g();
  }

  private static final char[] invalidFileChars =
      new char[]{'/', '\n', '\r', '\t', '\0', '\f', '`', '?', '*', '\\', '<', '>', '|', '\"', ':'};

  static public String makeUniqueName(String name) {
    String baseName = name.trim();
    String actualName;
    if (baseName.length() == 0) {
      actualName = "new_level";
    } else {
      k.a_2 file = getSaveFile(baseName);
      if (!file.g()) {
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

  static public String getAutosaveName(Level level) {
    return "autosave";
  }

  static public Level load(GameScreen screen, k.a_2 file) throws SaveLoadException {
    try {
      Log.debug("[SaveManager.load] loading. file: " + file.o());
      SaveFormat format = SaveFormats.forFile(file);
      if (format == null) {
        Log.debug("[SaveManager.load] Could not find io protocol for this file");
        throw new SaveLoadException();
      }
      SaveData data = format.read(file);
      Log.debug("[SaveManager.load] Read file " + data);
      Level level = Level.create(data.width, data.height, screen, file.o());
      StateContext context = new StateContext(screen, level);
      Log.debug("[SaveManager.load] Created level and context");
      level.controller.dayProgress = data.time.timeScale;
      level.controller.setSpeedIndex(data.time.timeIndex);
      Log.debug("[SaveManager.load] Set time data");
      level.grid.loadSaveData(data);
      Log.debug("[SaveManager.load] Loaded map");
      for (SpawnSaveData i : data.spawns) {
        level.spawnUnit(Creature.fromData(i, context));
      }
      level.entities.refresh();
      Log.debug("[SaveManager.load] Spawned " + level.entities.units.size() + " Units");
      for (AllianceEntry i : data.alliances.entries) {
        AllianceRelations
            relations = level.entities.relations;
        relations.updateRelation(i.first, i.second, !relations.getCurrentRelation(i.first, i.second));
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

  static public void save(Level level) {
    try {
      String name = SaveManager.getAutosaveName(level);
      Log.debug("[SaveManager] Saving " + name);
      SaveData data = new SaveData(level);
      Log.debug("[SaveManager] generated SaveData for the level");
      new SaveWriter().writeSave(data, getSaveFile(name));
      Settings.put("CONTINUE_LEVEL", name);
      Log.debug("[SaveManager] Saved " + name);
    } catch (Exception e) {
      Log.info("Error saving level: " + e);
    }
  }

  static public k.a_2 getSaveFile(String name) {
    return d.i_2.e.e(savePath + name + ".sbz", storageMode);
  }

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
