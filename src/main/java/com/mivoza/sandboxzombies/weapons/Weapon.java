/*
 * Defines the base every weapon extends and the factory that turns a WeaponType into a weapon
 * instance. Subclasses supply the type and stance and do their per-frame work in tick. The base
 * class gives defaults for search rules, wandering, drawing and saving. createWeapon maps each
 * type to its concrete class. RANDOM draws from a static weighted pool that is built once when the
 * class is initialised and then reused for every random pick.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Logger;
import com.mivoza.elliotutil.Textured;
import com.mivoza.elliotutil.TexturedGroup;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.SearchRule;
import com.mivoza.sandboxzombies.Stance;
import com.mivoza.sandboxzombies.units.Unit;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public abstract class Weapon {

    /**
     * instanceCount is how many copies of a type go into the random pool, so a COMMON type is four
     * times as likely to be picked as a RARE one.
     */
    private enum RandomWeaponRarity {
        COMMON(4),
        UNCOMMON(2),
        RARE(1);
        public final int instanceCount;
        RandomWeaponRarity(int instanceCount) {
            this.instanceCount = instanceCount;
        }
    }

    // Weighted pool: each type appears once per rarity instance, so a uniform pick favours common weapons
    private static ArrayList<WeaponType> randomWeaponChooser = createRandomWeaponChooser();

    public Unit owner;

    public abstract WeaponType getType();

    /**
     * By default there are no search rules; a new empty array is returned on each call, so callers
     * may keep or change it.
     */
    public SearchRule[] searchRules() {
        return new SearchRule[0];
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean wanderAI(float delta) {
        return false;
    }

    public abstract void tick(float delta, boolean canAttack);
    public abstract Stance stance();

    /**
     * Draws the weapon as one Textured whose texture rectangle, size and offset all come from
     * Atlas, looked up by getType(). A subclass that overrides this must add its own parts to the
     * group.
     */
    public void addComponents(TexturedGroup group) {
        E_Vector size = Atlas.weaponSize(getType());
        E_Vector offset = Atlas.weaponOffset(getType());
        group.add(new Textured(null, Atlas.weaponRect(getType()), size.x, size.y,
                offset.x, offset.y));
    }
    /**
     * save and load do nothing here, so a weapon with no extra state writes and reads zero bytes.
     * A subclass that overrides one must read back in load exactly what it writes in save, in the
     * same order.
     */
    public void save(BufferedOutputStream outputStream) throws IOException {}
    public void load(BufferedInputStream inputStream) throws IOException {}

    /**
     * The finished pool holds 51 entries: six COMMON types give 24, eleven UNCOMMON give 22 and
     * five RARE give 5. A PISTOLS pick therefore comes up 4 times in 51 and a MOP pick once in 51.
     */
    private static ArrayList<WeaponType> createRandomWeaponChooser() {
        ArrayList<WeaponType> l = new ArrayList<>();
        addWeaponChoice(l, WeaponType.UNARMED, RandomWeaponRarity.RARE);
        addWeaponChoice(l, WeaponType.PISTOLS, RandomWeaponRarity.COMMON);
        addWeaponChoice(l, WeaponType.TOMMY_GUN, RandomWeaponRarity.COMMON);
        addWeaponChoice(l, WeaponType.SHOTGUN, RandomWeaponRarity.COMMON);
        addWeaponChoice(l, WeaponType.SNIPER, RandomWeaponRarity.COMMON);
        addWeaponChoice(l, WeaponType.ROCKET_LAUNCHER, RandomWeaponRarity.COMMON);
        addWeaponChoice(l, WeaponType.MIND_STEALER, RandomWeaponRarity.RARE);
        addWeaponChoice(l, WeaponType.MINI_GUN, RandomWeaponRarity.UNCOMMON);
        addWeaponChoice(l, WeaponType.MOP, RandomWeaponRarity.RARE);
        addWeaponChoice(l, WeaponType.FLAME_THROWER, RandomWeaponRarity.UNCOMMON);
        addWeaponChoice(l, WeaponType.FROST_THROWER, RandomWeaponRarity.UNCOMMON);
        addWeaponChoice(l, WeaponType.PAINTBALL_GUN, RandomWeaponRarity.UNCOMMON);
        addWeaponChoice(l, WeaponType.BAT_GUN, RandomWeaponRarity.RARE);
        addWeaponChoice(l, WeaponType.AK47, RandomWeaponRarity.UNCOMMON);
        addWeaponChoice(l, WeaponType.BLUNDERBUSS, RandomWeaponRarity.COMMON);
        addWeaponChoice(l, WeaponType.WATER_THROWER, RandomWeaponRarity.UNCOMMON);
        addWeaponChoice(l, WeaponType.INJECTOR, RandomWeaponRarity.UNCOMMON);
        addWeaponChoice(l, WeaponType.HEAT_SEEKING_ROCKET_LAUNCHER, RandomWeaponRarity.UNCOMMON);
        addWeaponChoice(l, WeaponType.TELEPORTER, RandomWeaponRarity.RARE);
        addWeaponChoice(l, WeaponType.ICE_RIFLE, RandomWeaponRarity.UNCOMMON);
        addWeaponChoice(l, WeaponType.UZI, RandomWeaponRarity.UNCOMMON);
        addWeaponChoice(l, WeaponType.SWORD, RandomWeaponRarity.UNCOMMON);
        return l;
    }

    /**
     * Adds the same enum constant instanceCount times.
     */
    private static void addWeaponChoice(ArrayList<WeaponType> list, WeaponType weapon, RandomWeaponRarity rarity) {
        for (int i = 0 ; i < rarity.instanceCount ; ++i) {
            list.add(weapon);
        }
    }

    /**
     * May return null, both for UNARMED and for an unrecognised type, so callers must handle a
     * missing weapon.
     */
    public static Weapon createWeapon(WeaponType weaponType) {
        switch (weaponType) {
            case UNARMED: return null;
            case TOMMY_GUN: return new TommyGun();
            case SHOTGUN: return new Shotgun();
            case SNIPER: return new Sniper();
            case ROCKET_LAUNCHER: return new RocketLauncher();
            case MIND_STEALER: return new MindStealer();
            case MINI_GUN: return new MiniGun();
            case MOP: return new Mop();
            case FLAME_THROWER: return new FlameThrower();
            case PAINTBALL_GUN: return new PaintballGun();
            case BAT_GUN: return new BatGun();
            case AK47: return new AK47();
            case BLUNDERBUSS: return new Blunderbuss();
            case FROST_THROWER: return new FrostThrower();
            case WATER_THROWER: return new WaterThrower();
            case PULSE_GUN: return new PulseGun();
            case HOLY_BOOK: return new HolyBook();
            case EVIL_BOOK: return new EvilBook();
            case PISTOLS: return new Pistols();
            case INJECTOR: return new Injector();
            case HEAT_SEEKING_ROCKET_LAUNCHER: return new HeatSeekingRocketLauncher();
            case TELEPORTER: return new TeleporterGun();
            case UZI: return new Uzi();
            case ICE_RIFLE: return new IceRifle();
            case SWORD: return new Sword();
            // Math.random() lies in [0,1), so the index runs from 0 to size-1. For example, 0.5 ×
            // 51 gives 25, the first UNCOMMON entry, which is MINI_GUN. RANDOM is not in the pool,
            // so this recurses only once. A pick of UNARMED still returns null.
            case RANDOM: return createWeapon(randomWeaponChooser.get((int)(Math.random() * randomWeaponChooser.size())));
            // Logs the unknown type and yields no weapon instead of throwing.
            default: Logger.e("Weapon", "Weapon.createWeapon() Unrecognized weapon type: "+ weaponType);
                return null;
        }
    }

}
