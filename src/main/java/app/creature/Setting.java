/*
 * Holds one boolean option stored in GamePrefs under SETTING_ plus its key; the value is read once
 * at construction and written on every setEnabled call.
 */
package app.creature;

public class Setting {
    public Setting(String key, boolean defaultValue, String iconPath, String label) {
        this(key, defaultValue, iconPath, label, false);
    }

    public Setting(String key, boolean defaultValue, String iconPath, String label, boolean persistent) {
        this.persistent = persistent;
        // key must be set before loadValue runs, because loadValue builds the preference name from
        // it.
        this.key = key;
        enabled = loadValue(defaultValue);
        this.iconPath = iconPath;
        this.label = label;
    }

    public boolean loadValue(boolean defaultValue) {
        return GamePrefs.getFlagOrDefault("SETTING_" + key, defaultValue);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean isEnabled) {
        // The stored flag is written before the cached field changes.
        GamePrefs.putFlag("SETTING_" + key, isEnabled);
        enabled = isEnabled;
    }
    private boolean enabled;
    public final String key;
    public final String label;
    public final String iconPath;
    public final boolean persistent;
}
