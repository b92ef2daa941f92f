/*
 * Builds every user-facing toggle as a Setting whose stored value is looked up from GamePrefs when
 * the object is created, then groups the toggles into a primary list and a debug list. The lists
 * hold the same Setting objects as the fields, so a change made through either is seen by both.
 * Each Setting's preference key comes from one of the static strings at the bottom, prefixed with
 * SETTING_.
 */
package app.creature;

import java.util.ArrayList;

import app.screen.Config;

public class GameSettings{
    /**
     * This works even though the key strings are declared further down, because static fields are
     * set when the class loads, before any instance field initializer runs, so none of these keys
     * is null. A stored flag overrides the default given here.
     */
    public Setting groundMessToggle = new Setting(decalsEnabled, true,
            "ui/icons/decals", "Ground Mess");
    public Setting screenshakeToggle = new Setting(screenshakeEnabled, true,
            "ui/icons/screenshake", "Screenshake");
    /**
     * Of the primary toggles, only this one, allianceTrayToggle and southpawToggle default to off.
     */
    public Setting dragLockinToggle = new Setting(dragLockinSetting, false,
            "ui/icons/drag_lockin", "Lockable Hold Buttons");
    public Setting classicSelectionToggle = new Setting(classicSelectionUi, true,
            "ui/icons/classic_selection_ui", "Classic Selection UI");
    public Setting territoryToggle = new Setting(showTerritory, true,
            "ui/icons/territory", "Show Territory");
    /**
     * The fifth argument marks this Setting as persistent; only this one and southpawToggle pass
     * true.
     */
    public Setting allianceTrayToggle = new Setting(allianceTray, false,
            "ui/icons/alliance_tray", "Alliance Tray", true);
    public Setting celestialToggle = new Setting(showCelestial, true,
            "ui/icons/show_celestial", "Show Sun and Moon");
    public Setting descriptionsToggle = new Setting(showDescriptions, true,
            "ui/icons/show_descriptions", "Show Descriptions");
    public Setting crateFireToggle = new Setting(fireSpreadsTerrain, true,
            "ui/icons/fire_spreads_terrain", "Crate Fire Spreads");
    public Setting unitFireToggle = new Setting(fireSpreadsUnits, true,
            "ui/icons/fire_spreads_units", "Unit Fire Spreads");
    public Setting southpawToggle = new Setting(southpaw, false,
            "ui/icons/southpaw", "Southpaw Controls", true);

    /**
     * The debug toggles share one icon path and start off unless a stored value says otherwise.
     */
    public Setting performanceToggle = new Setting(performanceOverlay, false,
            "ui/icons/debug", "Performance Overlay");
    public Setting displayToggle = new Setting(displayOverlay, false,
            "ui/icons/debug", "Display Overlay");
    public Setting hitboxToggle = new Setting(hitboxOverlay, false,
            "ui/icons/debug", "Hitbox Overlay");
    public Setting pathfindingToggle = new Setting(pathfindingOverlay, false,
            "ui/icons/debug", "Pathfinding Overlay");
    public Setting unitDataToggle = new Setting(unitDataOverlay, false,
            "ui/icons/debug", "Unit Data Overlay");
    public Setting spawnerDataToggle = new Setting(spawnerDataOverlay, false,
            "ui/icons/debug", "Spawner Data");
    public Setting crowdingToggle = new Setting(crowdingOverlay, false,
            "ui/icons/debug", "Crowding Overlay");
    public Setting rangesToggle = new Setting(rangesOverlay, false,
            "ui/icons/debug", "Ranges Overlay");
    public Setting selectionInfoToggle = new Setting(selectionInfo, false,
            "ui/icons/debug", "Selection UI Info");

    public Setting unitHealthToggle = new Setting(unitHealth, false,
            "ui/icons/debug", "Unit Health");
    public Setting meleeRangeToggle = new Setting(meleeRangeOverlay, false,
            "ui/icons/debug", "Melee Ranges Overlay");
    public Setting prefsToggle = new Setting(prefsOverlay, false,
            "ui/icons/debug", "Prefs Overlay");
    public Setting iapToggle = new Setting(iapButtons, false,
            "ui/icons/debug", "IAP Buttons");
    public Setting pathingToggle = new Setting(pathingOverlay, false,
            "ui/icons/debug", "Pathing Overlay");

    /**
     * Both lists are built once in the constructor; Config.debug is read only then, so changing it
     * later does not change the lists.
     */
    public ArrayList<Setting> primarySettings;
    public ArrayList<Setting> debugSettings;

    /**
     * List order follows the add calls below, not the order in which the fields are declared.
     */
    public GameSettings() {
        primarySettings = new ArrayList<>();
        primarySettings.add(screenshakeToggle);
        primarySettings.add(groundMessToggle);
        primarySettings.add(territoryToggle);
        primarySettings.add(celestialToggle);
        primarySettings.add(descriptionsToggle);
        primarySettings.add(crateFireToggle);
        primarySettings.add(unitFireToggle);
        primarySettings.add(dragLockinToggle);
        primarySettings.add(southpawToggle);
        primarySettings.add(allianceTrayToggle);
        primarySettings.add(classicSelectionToggle);

        debugSettings = new ArrayList<>();
        debugSettings.add(displayToggle);
        debugSettings.add(performanceToggle);
        debugSettings.add(hitboxToggle);
        debugSettings.add(crowdingToggle);
        debugSettings.add(pathfindingToggle);
        debugSettings.add(rangesToggle);
        debugSettings.add(unitHealthToggle);
        debugSettings.add(unitDataToggle);
        debugSettings.add(spawnerDataToggle);
        // These four debug toggles are listed only when Config.debug is set; their Setting objects
        // and stored values exist either way.
        if (Config.debug) {
            debugSettings.add(selectionInfoToggle);
            debugSettings.add(meleeRangeToggle);
            debugSettings.add(iapToggle);
            debugSettings.add(pathingToggle);
        }
    }

    /**
     * These keys are mutable statics, but each Setting copies its key at construction, so
     * reassigning one later does not change which preference an existing Setting reads or writes.
     */
    public static String decalsEnabled = "DECALS_ENABLED";
    public static String screenshakeEnabled = "SCREENSHAKE_ENABLED";
    public static String dragLockinSetting = "DRAG_LOCKIN_SETTING";
    public static String classicSelectionUi = "CLASSIC_SELECTION_UI";
    public static String showTerritory = "SHOW_TERRITORY";
    public static String allianceTray = "ALLIANCE_TRAY";
    public static String showCelestial = "SHOW_CELESTIAL";
    public static String southpaw = "SOUTHPAW";
    public static String fireSpreadsTerrain = "FIRE_SPREADS_TERRAIN";
    public static String fireSpreadsUnits = "FIRE_SPREADS_UNITS";
    public static String showDescriptions = "SHOW_DESCRIPTIONS";
    public static String performanceOverlay = "PERFORMANCE_OVERLAY";
    public static String displayOverlay = "DISPLAY_OVERLAY";
    public static String hitboxOverlay = "HITBOX_OVERLAY";
    public static String pathingOverlay = "PATHING_OVERLAY";
    public static String pathfindingOverlay = "PATHFINDING_OVERLAY";
    public static String unitDataOverlay = "UNIT_DATA_OVERLAY";
    public static String rangesOverlay = "RANGES_OVERLAY";
    public static String unitHealth = "UNIT_HEALTH";
    public static String prefsOverlay = "PREFS_OVERLAY";
    public static String selectionInfo = "SELECTION_INFO";
    public static String meleeRangeOverlay = "MELEE_RANGE_OVERLAY";
    public static String spawnerDataOverlay = "SPAWNER_DATA_OVERLAY";
    public static String crowdingOverlay = "CROWDING_OVERLAY";

    /**
     * This key has a space and mixed case, so its stored preference is named "SETTING_IAP
     * Buttons".
     */
    public static String iapButtons = "IAP Buttons";
}
