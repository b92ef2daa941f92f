/*
 * Static helpers that read and write boolean and string settings in the libGDX preferences store
 * "SBZ_PREFS", flushing after every write so each change is saved at once. Level star flags live
 * under keys built by prefixing the level id with "LEVEL_STARRED_", and an in-memory arrow flag is
 * kept beside its stored copy.
 */
package app.creature;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class GamePrefs {
    /**
     * Starts true on every launch and is not read back from the stored "SHOW_ARROWS" flag here;
     * disableArrows changes both the field and the stored flag.
     */
    public static boolean showArrows = true;

    public static boolean getFlag(String key) {
        // A key that was never written reads as false.
        return getFlagOrDefault(key, false);
    }

    public static boolean getFlagOrDefault(String key, boolean def) {
        return Gdx.app.getPreferences("SBZ_PREFS").getBoolean(key, def);
    }

    public static boolean isLevelStarred(String id) {
        return getFlag("LEVEL_STARRED_" + id);
    }

    public static String getString(String key) {
        // A key that was never written returns null, so callers must check for it.
        return getStringOrDefault(key, null);
    }

    public static String getStringOrDefault(String key, String def) {
        return Gdx.app.getPreferences("SBZ_PREFS").getString(key, def);
    }

    public static void disableArrows() {
        showArrows = false;
        putFlag("SHOW_ARROWS", false);
    }

    public static boolean isEnabled() {
        return true;
    }

    public static void putFlag(String key, boolean val) {
        Preferences prefs = Gdx.app.getPreferences("SBZ_PREFS");
        prefs.putBoolean(key, val);
        prefs.flush();
    }

    public static boolean isPremium() {
        return getFlag("premium");
    }

    public static void setPremium(boolean b) {
        putFlag("premium", b);
    }

    /**
     * Clearing removes the key instead of storing false; since isLevelStarred reads a missing key
     * as false, both give the same answer while keeping the store small.
     */
    public static void setLevelStarred(String starred, boolean set) {
        if (set) {
            putFlag("LEVEL_STARRED_" + starred, true);
        } else {
            Preferences prefs = Gdx.app.getPreferences("SBZ_PREFS");
            prefs.remove("LEVEL_STARRED_" + starred);
            prefs.flush();
        }
    }

    public static void putString(String key, String strVal) {
        Preferences prefs = Gdx.app.getPreferences("SBZ_PREFS");
        prefs.putString(key, strVal);
        prefs.flush();
    }
}
