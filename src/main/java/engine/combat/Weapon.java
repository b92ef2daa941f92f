/*
 * Base of all wieldable weapons and items, plus static helpers. createWeapon maps each WeaponType
 * to its concrete class, and resolves RANDOM by drawing a type from a rarity-weighted pool built
 * once when the class loads. getHandOffset supplies the grip offset that render uses to place the
 * held sprite taken from the atlas. Subclasses supply type, stance, aiming, filters and firing.
 * The unit field must point at the wielder before a subclass fires, because the firing code reads
 * its position, angle, alliance and level.
 */
package engine.combat;

import java.util.ArrayList;
import java.util.List;

import app.creature.GameScreen;
import app.creature.StateContext;
import app.screen.Group;
import app.screen.Log;
import app.screen.Pane;
import engine.entity.Condition;
import engine.entity.Creature;
import engine.entity.ShirtType;
import geom.Vec2;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

/**
 * Class for items and weapons that Units can wield. Has no updating logic, just firing and rendering.
 */
public abstract class Weapon {
    /**
     * Wielder, assigned from outside after construction and read by subclasses' firing code for
     * position, angle, alliance and level.
     */
    public Creature unit;

    public final StateContext assets;
    /**
     * Filled once by buildPool during class initialization; each type appears as many times as its
     * rarity weight.
     */
    private static ArrayList<WeaponType> weaponPool = buildPool();

    protected Weapon(StateContext assets) {
        this.assets = assets;
    }

    /**
     * Appends weight copies of the type, so its draw chance is its weight divided by the pool
     * size.
     */
    private static void addToPool(ArrayList<WeaponType> pool, WeaponType weapon, Rarity rarity) {
        for (int i = 0; i < rarity.weight; i++) {
            pool.add(weapon);
        }
    }

    /**
     * Weights are relative: a COMMON type is four times as likely to be drawn as a RARE one.
     */
    private enum Rarity {
        COMMON(4),
        UNCOMMON(2),
        RARE(1);
        public final int weight;

        Rarity(int weight) {
            this.weight = weight;
        }
    }

    /**
     * 5 rare, 7 common and 12 uncommon types give 5*1 + 7*4 + 12*2 = 57 slots, so each common type
     * is drawn with chance 4/57. PULSE_GUN, HOLY_BOOK, EVIL_BOOK, MAGIC and RANDOM are not added,
     * and leaving out RANDOM keeps the RANDOM recursion to a single step.
     */
    private static ArrayList<WeaponType> buildPool() {
        ArrayList<WeaponType> pool = new ArrayList<>();

        addToPool(pool, WeaponType.UNARMED, Rarity.RARE);
        addToPool(pool, WeaponType.PISTOLS, Rarity.COMMON);
        addToPool(pool, WeaponType.REVOLVERS, Rarity.COMMON);

        addToPool(pool, WeaponType.TOMMY_GUN, Rarity.COMMON);
        addToPool(pool, WeaponType.SHOTGUN, Rarity.COMMON);
        addToPool(pool, WeaponType.SNIPER, Rarity.COMMON);
        addToPool(pool, WeaponType.ROCKET_LAUNCHER, Rarity.COMMON);
        addToPool(pool, WeaponType.MIND_STEALER, Rarity.RARE);
        addToPool(pool, WeaponType.MINI_GUN, Rarity.UNCOMMON);
        addToPool(pool, WeaponType.MOP, Rarity.RARE);
        addToPool(pool, WeaponType.FLAME_THROWER, Rarity.UNCOMMON);
        addToPool(pool, WeaponType.FROST_THROWER, Rarity.UNCOMMON);
        addToPool(pool, WeaponType.PAINTBALL_GUN, Rarity.UNCOMMON);
        addToPool(pool, WeaponType.BAT_GUN, Rarity.RARE);
        addToPool(pool, WeaponType.AK47, Rarity.UNCOMMON);
        addToPool(pool, WeaponType.BURST_RIFLE, Rarity.UNCOMMON);
        addToPool(pool, WeaponType.BLUNDERBUSS, Rarity.COMMON);
        addToPool(pool, WeaponType.WATER_THROWER, Rarity.UNCOMMON);
        addToPool(pool, WeaponType.INJECTOR, Rarity.UNCOMMON);
        addToPool(pool, WeaponType.HEAT_SEEKING_ROCKET_LAUNCHER, Rarity.UNCOMMON);
        addToPool(pool, WeaponType.TELEPORTER, Rarity.RARE);
        addToPool(pool, WeaponType.ICE_RIFLE, Rarity.UNCOMMON);
        addToPool(pool, WeaponType.UZI, Rarity.UNCOMMON);
        addToPool(pool, WeaponType.SWORD, Rarity.UNCOMMON);

        return pool;
    }

    /**
     * Returns a new instance on each call. It returns null for UNARMED, and also for RANDOM when
     * the draw lands on UNARMED, so callers must handle null.
     */
    public static Weapon createWeapon(WeaponType type, StateContext assets) {
        switch (type) {
            case TOMMY_GUN -> {
                return new TommyGunWeapon(assets);
            }
            case PISTOLS -> {
                return new Pistols(assets);
            }
            case MOP -> {
                return new Mop(assets);
            }
            case SHOTGUN -> {
                return new ShotgunWeapon(assets);
            }
            case BLUNDERBUSS -> {
                return new BlunderbussWeapon(assets);
            }
            case SNIPER -> {
                return new SniperWeapon(assets);
            }
            case ROCKET_LAUNCHER -> {
                return new RocketLauncher(assets);
            }
            case MIND_STEALER -> {
                return new MindStealer(assets);
            }
            case MINI_GUN -> {
                return new MiniGun(assets);
            }
            case PAINTBALL_GUN -> {
                return new PaintballGun(assets);
            }
            case FLAME_THROWER -> {
                return new FlameThrowerWeapon(assets);
            }
            case WATER_THROWER -> {
                return new WaterThrowerWeapon(assets);
            }
            case FROST_THROWER -> {
                return new FrostThrowerWeapon(assets);
            }
            case BAT_GUN -> {
                return new BatGunWeapon(assets);
            }
            case BURST_RIFLE -> {
                return new BurstRifleWeapon(assets);
            }
            case AK47 -> {
                return new Ak47Weapon(assets);
            }
            case PULSE_GUN -> {
                return new PulseGun(assets);
            }
            case HOLY_BOOK -> {
                return new HolyBook(assets);
            }
            case EVIL_BOOK -> {
                return new EvilBookWeapon(assets);
            }
            case INJECTOR -> {
                return new Injector(assets);
            }
            case HEAT_SEEKING_ROCKET_LAUNCHER -> {
                return new HeatSeekingRocketLauncher(assets);
            }
            case TELEPORTER -> {
                return new TeleporterWeapon(assets);
            }
            case UZI -> {
                return new UziWeapon(assets);
            }
            case ICE_RIFLE -> {
                return new IceRifle(assets);
            }
            case SWORD -> {
                return new SwordWeapon(assets);
            }
            case MAGIC -> {
                return new MagicWeapon(assets);
            }
            case REVOLVERS -> {
                return new Revolver(assets);
            }
            case RANDOM -> {
                // Math.random() in [0, 1) times 57 truncates to an index from 0 to 56. For
                // example, 0.5 gives 28, which is MOP's single slot. UNARMED sits at index 0, so
                // RANDOM yields null with chance 1/57.
                WeaponType choice = weaponPool.get((int) (Math.random() * weaponPool.size()));
                return createWeapon(choice, assets);
            }
            // Empty block: control leaves the switch and reaches the final return null without
            // logging.
            case UNARMED -> {
            }
            // Any type without a case is logged by name and yields null.
            default -> {
                Log.infoTagged("Weapon", "Weapon.createWeapon() Unrecognized weapon type: " + type);
                return null;
            }
        }
        return null;
    }

    /**
     * Returns a new vector on each call; render negates both components to place the held sprite
     * relative to the container origin.
     */
    public static Vec2<Object> getHandOffset(WeaponType type) {
        switch (type) {
            case PISTOLS -> {
                return new Vec2<>(14.5f, 0);
            }
            case REVOLVERS -> {
                return new Vec2<>(14.5f, 0);
            }
            case TOMMY_GUN -> {
                return new Vec2<>(8.5f, -6.5f);
            }
            case SHOTGUN -> {
                return new Vec2<>(10f, -8.5f);
            }
            case SNIPER -> {
                return new Vec2<>(8f, -8);
            }
            case ROCKET_LAUNCHER -> {
                return new Vec2<>(10.5f, -5.5f);
            }
            case HEAT_SEEKING_ROCKET_LAUNCHER -> {
                return new Vec2<>(10.5f, -5.5f);
            }
            case MIND_STEALER -> {
                return new Vec2<>(9f, -6.5f);
            }
            case MINI_GUN -> {
                return new Vec2<>(16f, -10);
            }
            case MOP -> {
                return new Vec2<>(14.5f, 1);
            }
            case BLUNDERBUSS -> {
                return new Vec2<>(10, -6.5f);
            }
            case FLAME_THROWER -> {
                return new Vec2<>(5, -2);
            }
            case FROST_THROWER -> {
                return new Vec2<>(5, -2);
            }
            case WATER_THROWER -> {
                return new Vec2<>(5, -2);
            }
            case PAINTBALL_GUN -> {
                return new Vec2<>(8, -7);
            }
            case BAT_GUN -> {
                // Depends on the global GameScreen.isTuesday flag, which is the same condition
                // under which WeaponType switches to the turtle sprite.
                if (GameScreen.isTuesday) return new Vec2<>(8f, -6f);
                return new Vec2<>(6.5f, -5.5f);
            }
            case BURST_RIFLE -> {
                return new Vec2<>(8.5f, -7.5f);
            }
            case AK47 -> {
                return new Vec2<>(8.5f, -7.5f);
            }
            case PULSE_GUN -> {
                return new Vec2<>(9, -8);
            }
            case HOLY_BOOK -> {
                return new Vec2<>(12, -1.5f);
            }
            case EVIL_BOOK -> {
                return new Vec2<>(13, -1);
            }
            case INJECTOR -> {
                return new Vec2<>(6.5f, -8);
            }
            case TELEPORTER -> {
                return new Vec2<>(9.5f, -6.5f);
            }
            case UZI -> {
                return new Vec2<>(15f, -0f);
            }
            case ICE_RIFLE -> {
                return new Vec2<>(8f, -7.5f);
            }
            case MAGIC -> {
                return new Vec2<>(0f, 0);
            }
            // Types without a case, including UNARMED, SWORD and RANDOM, are logged and fall back
            // to the PISTOLS offset (14.5, 0).
            default -> {
                Log.infoTagged("UnitsAtlas", "offset not defined for WeaponType " + type);
                return new Vec2<>(14.5f, 0);
            }
        }
    }

    public abstract WeaponType getType();

    /**
     * Empty by default and a new list on each call; subclasses return the Condition checks a
     * target must pass.
     */
    public List<Condition> getTargetFilters() {
        return new ArrayList<>();
    }

    /**
     * Hold this weapon at an aim location
     *
     * @return whether this weapon has a targeting line
     */
    public abstract boolean isAimed();

    /**
     * Default false; MagicWeapon overrides it to return true.
     */
    public boolean isMagic() {
        return false;
    }

    public abstract ShirtType getStance();

    /**
     * The default ignores the variant, and because getVariant returns 0, a base weapon always
     * reports variant 0.
     */
    public void setVariant(byte variant) {

    }

    public byte getVariant() {
        return 0;
    }

    /**
     * Called with the elapsed time and the trigger state; each subclass decides how many shots, if
     * any, result.
     */
    public abstract void fire(float timeDelta, boolean trigger);

    /**
     * Default false; HolyBook returns true.
     */
    public boolean isPassive() {
        return false;
    }

    /**
     * Looks up the held sprite in the asset atlas by getHeldSpritePath and adds a Pane of the
     * image's own size at the negated hand offset. For example, PISTOLS is placed at (-14.5, 0).
     */
    public void render(Group<Object> container) {
        Vec2 offset = Weapon.getHandOffset(getType());
        AtlasRegion image = assets.getAtlas().findRegion(getType().getHeldSpritePath());
        container.addChild(new Pane<>(image, image.getRegionWidth(), image.getRegionHeight(), -offset.x, -offset.y));
    }
}
