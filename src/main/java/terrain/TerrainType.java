/*
 * Lists the terrain kinds, each with a display label, a texture path for its sprite and a flag
 * read through isSpecial. getDescription supplies help text for each kind. Terrain.create and
 * Terrain.createSprite use the constant to choose a class and a texture.
 */
package terrain;

import app.screen.Log;

public enum TerrainType {
    CRATE(false, "Crate", "ui/icons/crate"),
    SPAWNER(false, "Spawner", "ui/icons/spawner"),
    BARBED_BARRICADE(false, "Barbed Barricade", "terrain/barricade"),
    TURRET(false, "Turret", "ui/icons/turret"),
    LENIENT_DOOR(false, "Lenient Door", "terrain/lenient_door_closed"),
    WIRE(false, "Wire", "terrain/wire"),
    SOLAR_PANEL(false, "Solar panel", "ui/icons/solar_panel"),
    LUNAR_PANEL(true, "Lunar panel", "ui/icons/lunar_panel"),
    PRESSURE_PLATE(false, "Sensor", "terrain/pressure_plate_on"),
    MUD(false, "Mud", "terrain/mud/mud"),
    FOG(false, "Fog", "ui/icons/fog"),
    MED_PLATE(false, "Med plate", "terrain/med_plate"),
    SKULL_MARK(false, "Skull mark", "terrain/skull_mark"),
    SARCOPHAGUS(false, "Sarcophagus", "ui/icons/sarcophagus"),

    SANDBAGS(false, "Sandbags", "terrain/sandbags"),
    METAL_CRATE(true, "Metal Crate", "terrain/metal_crate_on"),
    WALL(false, "Wall", "ui/icons/wall"),
    /**
     * AIR has no texture. Terrain.create never builds an AIR tile and makes a Wall instead, so
     * this null path never reaches the base createSprite that way.
     */
    AIR(false, "Air", null),
    AGGRESSIVE_DOOR(false, "Aggressive Door", "terrain/aggressive_door_closed");

    public final String label;
    /**
     * True only for LUNAR_PANEL and METAL_CRATE.
     */
    private final boolean emitsLight;
    public final String texturePath;
    /**
     * Arguments come in the order flag, label, texture path, which differs from the field order
     * above.
     */
    TerrainType(boolean emitsLight, String label, String texturePath) {
        this.emitsLight = emitsLight;
        this.label = label;
        this.texturePath = texturePath;
    }

    /**
     * Kinds without a case (SPAWNER, AIR and AGGRESSIVE_DOOR) reach the log call and get a
     * placeholder text instead of an error, so a new constant needs its own case here.
     */
    public String getDescription() {
        switch (this) {
            case WALL:
                return "This indestructible wall blocks line-of-sight and projectiles";
            case CRATE:
                return "Blocks line-of-sight and projectiles";
            case BARBED_BARRICADE:
                return "Units are slowed and take damage while trying to pass through these, unless they can fly";
            case SANDBAGS:
                return "Can't be walked through, but can be shot or flown over";
            case TURRET:
                return "Automated killing machines";

            case LENIENT_DOOR:
                return "Opens when powered, allowing units and bullets through";
            case WIRE:
                return "Allows power to flow from one place to another";
            case SOLAR_PANEL:
                return "Provides power only during the day";
            case LUNAR_PANEL:
                return "Provides power only during the night. That doesn't make much sense. Maybe it's made from werewolf bones or something?";
            case PRESSURE_PLATE:
                return "Will provide power when a unit passes through it";
            case MUD:
                return "Slows down any non-flying unit attempting to pass through it";
            case FOG:
                return "Units can pass through this dense fog, but only ninjas and vampires can see through it";
            case MED_PLATE:
                return "Heals any units within a limited range of it";
            case SKULL_MARK:
                return "Units killed near this mark will rise again as a fierce but fragile skeleton";
            case SARCOPHAGUS:
                return "Thee who disturbs this tomb will get rekt";
            case METAL_CRATE:
                return "Conducts power, and projectiles have a chance to ricochet off";
        }
        Log.infoTagged("WeaponType", "weapon description not set: "+this);
        return "Oops I forgot to add a description for this";
    }
    /**
     * Returns the constructor flag under another name, so it is true only for the two flagged
     * kinds.
     */
    public boolean isSpecial() {
        return emitsLight;
    }
}
