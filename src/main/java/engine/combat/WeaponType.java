/*
 * Lists every weapon kind with a holdable flag and a held-sprite atlas path, and maps each
 * constant to a description, an icon path and a display name through switches. Weapon reads
 * getHeldSpritePath when rendering held sprites. For BAT_GUN, the held sprite, icon, display name
 * and description all change to turtle versions while the global GameScreen.isTuesday flag is set;
 * the flag is checked on every call, so the result follows it at once. Switch defaults log the
 * constant and return placeholder text.
 */
package engine.combat;

import app.creature.GameScreen;
import app.screen.Log;

public enum WeaponType {
    /**
     * A null sprite name is concatenated as the text "null", giving units/held_weapons/null;
     * RANDOM gets the same path.
     */
    UNARMED(false,null),
    MOP(false,"mop"),
    PISTOLS(false,"pistols"),
    TOMMY_GUN(false,"tommygun"),
    BLUNDERBUSS(false,"blunderbuss"),
    SHOTGUN(false,"shotgun"),
    AK47(false,"ak47"),
    SNIPER(false,"sniper"),
    MINI_GUN(false,"minigun"),
    ROCKET_LAUNCHER(false,"rocketlauncher"),
    HEAT_SEEKING_ROCKET_LAUNCHER(true,"heatseeking_rocketlauncher"),
    FLAME_THROWER(false,"flamethrower"),
    FROST_THROWER(true,"frostthrower"),
    WATER_THROWER(false,"waterthrower"),
    PAINTBALL_GUN(true,"paintball"),
    MIND_STEALER(true,"mindstealer"),
    BAT_GUN(true,"batgun"),
    PULSE_GUN(true,"pulsegun"),
    INJECTOR(true,"injector"),
    TELEPORTER(true,"teleporter"),
    UZI(false,"uzis"),
    ICE_RIFLE(true,"ice_rifle"),
    SWORD(true,"katana"),
    /**
     * Weapon.createWeapon resolves RANDOM by drawing another type from its weighted pool.
     */
    RANDOM(true,null),
    BURST_RIFLE(true,"burst_rifle"),
    REVOLVERS(false,"revolvers"),
    HOLY_BOOK(false, "holy_book"),
    EVIL_BOOK(false, "evil_book"),
    MAGIC(true, "magic");

    /**
     * Full atlas path with the prefix included, fixed at construction; BAT_GUN's Tuesday override
     * bypasses it.
     */
    private final String heldSpritePath;
    /**
     * Stored as given and exposed only through isHoldable.
     */
    private final boolean holdable;
    /**
     * Runs once per constant when the enum loads, so each path string is built once; for example,
     * MOP gets units/held_weapons/mop.
     */
    WeaponType(boolean holdable, String heldSprite) {
        this.holdable = holdable;
        this.heldSpritePath = "units/held_weapons/"+heldSprite;
    }

    /**
     * HOLY_BOOK and EVIL_BOOK have no case here and reach the default, which logs the constant and
     * returns a fallback line.
     */
    public String getDescription() {
        return switch (this) {
            case MOP -> "Life is like a mop";
            case PISTOLS -> "Pew, pew";
            case REVOLVERS -> "It takes a lot of talent to be able to fire two of these at once.";
            case TOMMY_GUN -> "Yup, it's a gun.";
            case BLUNDERBUSS -> "If we wanted to be historically accurate, it should probably take way longer to reload";
            case SHOTGUN -> "The boomstick";
            case AK47 -> "It's a gun. And it shoots things. I don't know what else you want me to tell you about this.";
            case BURST_RIFLE -> "Strong, accurate, and fast";
            case SNIPER -> "The units are always no-scoping.";
            case ROCKET_LAUNCHER -> "What else do you need?";
            case FLAME_THROWER -> "\"Do you believe in magic?\"";
            case WATER_THROWER -> "No, you can't use it to fly";
            case FROST_THROWER -> "Brrrr";
            case PAINTBALL_GUN -> "It isn't very effective as a weapon, but can claim territory";
            case MIND_STEALER -> "Gives you brainworms (makes enemies units fight for you)";
            // The flag is read on each call, so changing GameScreen.isTuesday changes this text at
            // once.
            case BAT_GUN -> {
                if (GameScreen.isTuesday) yield "It's a gun that shoots flying turtles. Why? I dunno.";
                yield "It's a gun that shoots bats. Why? I dunno.";
            }
            case PULSE_GUN -> "Purposefully overpowered.";
            case INJECTOR -> "Instantly turns its victims into zombies, and turns the wielder invisible to zombies.";
            case HEAT_SEEKING_ROCKET_LAUNCHER -> "Technically, it's not heat seeking, just enemy seeking, but whatever.";
            case TELEPORTER -> "Teleports its target to a random location, but does not deal damage.";
            case UZI -> "I like to imagine that the guns all have little bullet spawners in them, and that that's why they never run out of ammo.";
            case ICE_RIFLE -> "It's all Johnny Snow";
            case SWORD -> "Don't bring this to a gun fight";
            case MINI_GUN -> "Wait, how strong are these people to be able to just carry this around like it's nothing?";
            case RANDOM -> "Gives units a random weapon";
            case MAGIC -> "Witch's Magic. A bit unpredictable";
            case UNARMED -> "If only they knew martial arts.";
            default -> {
                Log.infoTagged("WeaponType","weapon description not set: "+this);
                yield "Oops, I forgot to set a description";
            }
        };
    }

    /**
     * The Tuesday check runs on every call; otherwise BAT_GUN returns its stored path like every
     * other constant.
     */
    public String getHeldSpritePath() {
        if (this==BAT_GUN && GameScreen.isTuesday) return "units/held_weapons/turtlegun";
        return heldSpritePath;
    }

    /**
     * Returns the constructor's first argument; for example, MOP gives false and SWORD gives true.
     */
    public boolean isHoldable() {
        return holdable;
    }

    /**
     * Icon paths are kept apart from held-sprite paths; for example, SWORD maps to katana in both,
     * while UNARMED uses ui/icons/null_weapon. HOLY_BOOK and EVIL_BOOK reach the default, which
     * logs the constant and yields an empty string.
     */
    public String getIconPath() {
        return switch (this) {
            case TOMMY_GUN -> "ui/icons/weapons/tommygun";
            case PISTOLS -> "ui/icons/weapons/pistols";
            case MOP -> "ui/icons/weapons/mop";
            case MINI_GUN -> "ui/icons/weapons/minigun";
            case SHOTGUN -> "ui/icons/weapons/shotgun";
            case ROCKET_LAUNCHER -> "ui/icons/weapons/rocketlauncher";
            case SNIPER -> "ui/icons/weapons/sniper";
            case MIND_STEALER -> "ui/icons/weapons/mindstealer";
            case FLAME_THROWER -> "ui/icons/weapons/flamethrower";
            case FROST_THROWER -> "ui/icons/weapons/frostthrower";
            case WATER_THROWER -> "ui/icons/weapons/waterthrower";
            case PAINTBALL_GUN -> "ui/icons/weapons/paintball";
            // Follows the same Tuesday flag as the held sprite and display name, so the icon and
            // the sprite stay matched.
            case BAT_GUN -> {
                if (GameScreen.isTuesday) yield "ui/icons/weapons/turtlegun";
                yield "ui/icons/weapons/batgun";
            }
            case AK47 -> "ui/icons/weapons/ak47";
            case BURST_RIFLE -> "ui/icons/weapons/burst_rifle";
            case BLUNDERBUSS -> "ui/icons/weapons/blunderbuss";
            case INJECTOR -> "ui/icons/weapons/injector";
            case HEAT_SEEKING_ROCKET_LAUNCHER -> "ui/icons/weapons/heatseeking_rocketlauncher";
            case TELEPORTER -> "ui/icons/weapons/teleporter";
            case UZI -> "ui/icons/weapons/uzis";
            case PULSE_GUN -> "ui/icons/weapons/pulsegun";
            case ICE_RIFLE -> "ui/icons/weapons/ice_rifle";
            case SWORD -> "ui/icons/weapons/katana";
            case RANDOM -> "ui/icons/weapons/random";
            case MAGIC -> "ui/icons/weapons/magic";
            case REVOLVERS -> "ui/icons/weapons/revolvers";
            case UNARMED -> "ui/icons/null_weapon";
            default -> {
                Log.infoTagged("WeaponType", "weapon icon file name not set: " + this);
                yield "";
            }
        };
    }

    /**
     * HOLY_BOOK and EVIL_BOOK fall to the default, which logs using the same message text as
     * getDescription and yields "Some Weapon".
     */
    public String getDisplayName() {
        return switch (this) {
            case PISTOLS -> "Pistols";
            case TOMMY_GUN -> "Tommy Gun";
            case MOP -> "Mop";
            case MINI_GUN -> "Minigun";
            case REVOLVERS -> "Revolvers";
            case SHOTGUN -> "Shotgun";
            case BLUNDERBUSS -> "Blunderbuss";
            case ROCKET_LAUNCHER -> "Rocket Launcher";
            case SNIPER -> "Sniper Rifle";
            case MIND_STEALER -> "Brain Wormifier";
            case FLAME_THROWER -> "Flame thrower";
            case FROST_THROWER -> "Frost thrower";
            case WATER_THROWER -> "Water thrower";
            case PAINTBALL_GUN -> "Paintball gun";
            case BAT_GUN -> {
                if (GameScreen.isTuesday) yield "Turtle Gun";
                yield "Bat Gun";
            }
            case AK47 -> "AK47";
            case BURST_RIFLE -> "Burst Rifle";
            case INJECTOR -> "Injector Gun";
            case HEAT_SEEKING_ROCKET_LAUNCHER -> "Heat Seeking Launcher";
            case TELEPORTER -> "Teleporter Gun";
            case UZI -> "Uzis";
            case PULSE_GUN -> "Pulse Gun";
            case ICE_RIFLE -> "Ice Rifle";
            case SWORD -> "Sword";
            case RANDOM -> "Random Weapon";
            case UNARMED -> "Unarmed";
            case MAGIC -> "Magic";
            default -> {
                Log.infoTagged("WeaponType", "weapon description not set: " + this);
                yield "Some Weapon";
            }
        };
    }


}
