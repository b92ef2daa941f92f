/*
 * Powered toggle tile that turns toward a target and fires once aimed. On each tick, onTick counts
 * down the reload, asks findTarget for a target using getTargetFilters plus alliance rules, and
 * turns angle toward that target at a capped rate. It calls the subclass fire while aimed within a
 * small tolerance or while the recoil window lasts. Muzzle placement comes from getAimOffset and
 * getBarrelLength, which getMuzzleX and getMuzzleY combine. createTurret maps each TurretType to
 * its subclass, and the rotating sprite layers follow angle.
 */
package turret;

import app.creature.Alliance;
import app.creature.GameScreen;
import app.creature.StateContext;
import app.save.UnitSaveData;
import app.screen.Group;
import app.screen.Log;
import app.screen.Pane;
import app.screen.RenderContext;
import app.screen.Sized;
import effects.Casing;
import engine.entity.Condition;
import engine.entity.Conditions;
import engine.entity.Entity;
import engine.entity.RenderMode;
import java.util.ArrayList;
import java.util.List;
import terrain.Powered;
import terrain.Terrain;
import terrain.TerrainType;
import terrain.ToggleTile;
import terrain.Wire;
import geom.Direction;
import geom.Vec2;
import util.Collision;
import util.MathUtil;
import util.Trig;
import com.badlogic.gdx.math.MathUtils;

public abstract class Turret extends ToggleTile {
    /** The turret's angle (radians) */
    public float angle;
    Group<Object> sprites;
    Pane<Object> baseSprite;
    Pane<Object> headSprite;
    Pane<Object> lightSprite;
    /**
     * Rotation offsets added to angle for the base, head and light sprites; they are static and
     * non-final, so changing one affects every turret.
     */
    public static float restAngleX = -MathUtils.HALF_PI;
    public static float restAngleY = -MathUtils.HALF_PI;
    public static float restAngleZ = -MathUtils.HALF_PI;

    /**
     * Time left during which the turret keeps firing after its aim last came within tolerance; it
     * is reset to getRecoilDelay on each aimed tick.
     */
    private float recoilTimer = 0f;

    private final float reloadTime;
    /**
     * Alliance that owns the turret; it is passed to every projectile and to target picking, and
     * it selects the body texture.
     */
    public final Alliance type2;
    /**
     * Angular spread in radians used to randomize shots; GunTurret and ProjectileTurret scale it
     * differently.
     */
    protected final float range;
    public final TurretType turretType;

    /**
     * Starts at the full reload, so the first shot waits one reload period of active, unpaused
     * ticks.
     */
    private float reloadCooldown;

    public Turret(int x, int y, Alliance type, float reload, TurretType pset, float range, StateContext context) {
        super(x, y, Terrain.Height.SHORT, new Group<>(), TerrainType.TURRET, context);
        type2 = type;
        this.reloadTime = reload;
        this.range = range;
        turretType = pset;
        this.reloadCooldown = reload;
        // Kept after the assignments because createSprite reads type2 and turretType, which are
        // null before them.
        initSprite();
    }

    public enum TurretType {
        STANDARD(false, "standard"),
        SNIPER(false, "sniper"),
        ROCKET(false, "rocketlauncher", -2, 0),
        FLAME(true, "flamethrower", 1.5f, -1.5f),
        WATER(true, "waterthrower", 0, -0.5f),
        FROST(true, "frostthrower"),
        PULSE(true, "pulsegun"),
        BAT(true, "batgun"),
        INJECTOR(true, "injector", -.5f, 0),
        MIND_STEALER(true, "mindstealer", -.5f, 0.5f),
        TELEPORTER(true, "teleporter", -1.5f, 0),
        HEATSEEKING_ROCKET(true, "heatseeking_rocketlauncher", -2, 0),
        ;
        private final boolean muzzleAnimated;
        private final String iconPath, muzzlePath;
        public final float pivotX, pivotY;

        /**
         * Short form: the icon comes from the UI icon folder, and the pivot is the default (-2,
         * 18.5).
         */
        TurretType(boolean animated, String muzzle) {
            this.muzzleAnimated = animated;
            iconPath = "ui/icons/turrets/type/" + muzzle;
            muzzlePath = "terrain/turret/muzzle/" + muzzle;
            pivotX = -2f;
            pivotY = 18.5f;
        }

        /**
         * Long form: the icon shares the muzzle texture, and the given offsets are added to the
         * default pivot; for example, ROCKET (-2, 0) gives (-4, 18.5) and FLAME (1.5, -1.5) gives
         * (-0.5, 17).
         */
        TurretType(boolean animated, String muzzle, float pivotX, float pivotY) {
            this.muzzleAnimated = animated;
            iconPath = muzzlePath = "terrain/turret/muzzle/" + muzzle;
            this.pivotX = pivotX + -2f;
            this.pivotY = pivotY + 18.5f;
        }

        public String getSpritePath() {
            return getMuzzlePath();
        }

        public String getMuzzlePath() {
            // BAT switches to another texture while GameScreen.isTuesday is set; the check runs on
            // every call.
            if (this == BAT && GameScreen.isTuesday) return "terrain/turret/muzzle/turtlegun";
            return muzzlePath;
        }

        public boolean isAnimated() {
            return muzzleAnimated;
        }

        public Vec2<Object> getPivot() {
            return new Vec2<>(pivotX, pivotY);
        }
    }

    /**
     * Every constant has its own case; the default branch logs the value and falls back to a
     * SniperTurret.
     */
    public static Terrain createTurret(int x, int y, TurretType tt, Alliance a, StateContext context) {
        switch (tt) {
            default -> {
                Log.infoTagged("Turret", "Could not recognize turret type: " + tt);
                return new SniperTurret(x, y, a, context);
            }
            case ROCKET -> {
                return new RocketTurret(x, y, a, context);
            }
            case HEATSEEKING_ROCKET -> {
                return new HeatseekingRocketTurret(x, y, a, context);
            }
            case FLAME -> {
                return new FlameTurret(x, y, a, context);
            }
            case WATER -> {
                return new WaterTurret(x, y, a, context);
            }
            case FROST -> {
                return new FrostTurret(x, y, a, context);
            }
            case PULSE -> {
                return new PulseTurret(x, y, a, context);
            }
            case BAT -> {
                return new BatTurret(x, y, a, context);
            }
            case INJECTOR -> {
                return new InjectorTurret(x, y, a, context);
            }
            case MIND_STEALER -> {
                return new MindStealerTurret(x, y, a, context);
            }
            case TELEPORTER -> {
                return new TeleporterTurret(x, y, a, context);
            }
            case STANDARD -> {
                return new StandardTurret(x, y, a, context);
            }
            case SNIPER -> {
                return new SniperTurret(x, y, a, context);
            }
        }
    }

    /**
     * Re-applies angle to each layer; lightSprite is touched only under the same !active2 test
     * that created it in createSprite.
     */
    private void updateSpritePositions() {
        this.baseSprite.setRotation(angle + restAngleX);
        this.headSprite.setRotation(angle + restAngleY);
        if (!active2) this.lightSprite.setRotation(angle + restAngleZ);
    }

    @Override
    protected Sized<Object> createSprite() {
        // Without an alliance, an empty group is returned before any sprite field is built.
        if (type2 == null) return new Group<>();
        final Group<Object> group = new Group<>();
        sprites = new Group<>();

        // Adds one wire stub per Powered neighbour on the four sides, so a turret between two
        // powered tiles shows two stubs.
        if (level.getTile(tileX + 1, tileY) instanceof Powered)
            group.addChild(Wire.cardinalSprite(Direction.EAST, context));
        if (level.getTile(tileX, tileY + 1) instanceof Powered)
            group.addChild(Wire.cardinalSprite(Direction.NORTH, context));
        if (level.getTile(tileX - 1, tileY) instanceof Powered)
            group.addChild(Wire.cardinalSprite(Direction.WEST, context));
        if (level.getTile(tileX, tileY - 1) instanceof Powered)
            group.addChild(Wire.cardinalSprite(Direction.SOUTH, context));

        Pane<Object> platform = new Pane<>(context.getTexture("terrain/turret/base"));
        platform.batch.setSize(42f, 42f);
        platform.batch.setOriginCenter();
        group.addChild(platform);

        // The body texture comes from the alliance and the muzzle from the turret type; both
        // rotate with angle plus their rest offsets.
        baseSprite = new Pane<>(context.getTexture(type2.turretBodyPath));
        baseSprite.setRotation(angle + restAngleX);
        sprites.addChild(baseSprite);
        Vec2<Object> pivot = turretType.getPivot();
        headSprite = new Pane<>(context.getTexture(turretType.getMuzzlePath()));
        headSprite.centerOrigin(-pivot.x, -pivot.y);
        headSprite.setRotation(angle + restAngleY);
        sprites.addChild(headSprite);
        if (!active2) {
            lightSprite = new Pane<>(context.getTexture("terrain/turret/red_lights"));
            lightSprite.centerOrigin(9.5f, 0.5f);
            lightSprite.setRotation(angle + restAngleZ);
            sprites.addChild(lightSprite);
        }
        // Only the rotating layers are moved to the tile centre; the returned group holds the
        // platform and the wires.
        sprites.setPosition(getCenter());
        return group;
    }

    @Override
    protected UnitSaveData saveData(UnitSaveData save) {
        save.angle = angle;
        return super.saveData(save);
    }

    @Override
    protected void loadData(UnitSaveData save) {
        // Restores the facing and rotates the sprites to match, so a loaded turret shows its saved
        // aim.
        angle = save.angle;
        updateSpritePositions();
    }

    protected Casing createCasing() {
        return null;
    }

    @Override
    public Vec2<Object> projectileHit(Entity projectile) {
        // The hit test treats the turret as an 11 by 11 box at its position, checked against the
        // projectile's circle.
        return Collision.circleRectPush(projectile.x, projectile.y, projectile.getRadius(), getX(), getY(), 11f, 11f);
    }

    @Override
    public void render(RenderContext renderContext) {
        sprites.draw(renderContext);
    }

    protected abstract void fire(float delta);

    /**
     * Zero means the turret fires only on ticks when it is aimed; ProjectileTurret returns 0.6
     * instead.
     */
    protected float getRecoilDelay() {
        return 0;
    }

    protected Condition getDefaultFilter() {
        // VAMPIRE turrets check line of sight in INFRARED mode; all other alliances use REGULAR.
        return Conditions.lineOfSight(level, type2 == Alliance.VAMPIRE ? RenderMode.INFRARED : RenderMode.REGULAR);
    }

    /**
     * Returns a fresh mutable list on each call, which subclasses and findTarget append to.
     */
    public List<Condition> getTargetFilters() {
        List<Condition> list = new ArrayList<>();
        list.add(getDefaultFilter());
        return list;
    }

    protected Entity findTarget() {
        List<Condition> filterList = getTargetFilters();
        // Alliance-specific extras: WEREWOLF skips sleeping creatures and VAMPIRE skips dead ones.
        if (type2 == Alliance.WEREWOLF) {
            filterList.add(Condition.notSleeping);
        } else if (type2 == Alliance.VAMPIRE) {
            filterList.add(Condition.notDead);
        }

        return level.pickNearestTarget(getX(), getY(), type2, filterList);
    }

    float getAimOffset() {
        return 0.1f;
    }

    float getBarrelLength() {
        return 21;
    }

    /**
     * Polar offset from the turret position: with angle 0, an aim offset of 0.1 and a barrel of
     * 21, this gives x + 20.90 and, in getMuzzleY, y + 2.10.
     */
    protected float getMuzzleX() {
        return Trig.cos(angle + getAimOffset()) * getBarrelLength() + getX();
    }

    protected float getMuzzleY() {
        return Trig.sin(angle + getAimOffset()) * getBarrelLength() + getY();
    }

    @Override
    public void onTick(float delta, boolean paused) {
        if (paused) return;
        if (!active2) return;

        // Counts the reload down and clamps it at zero; for example, 0.08 with a delta of 0.0167
        // reaches zero on the fifth tick. At most one shot per tick follows, with no catch-up for
        // long frames.
        if (reloadCooldown > 0 && ((reloadCooldown -= delta) < 0)) {
            reloadCooldown = 0;
        }
        Entity target = null;
        boolean shoot = false;
        if ((target = findTarget()) != null) {
            float tangle = Vec2.angle(target.x, target.y, getX(), getY());
            // Moves angle toward tangle with a step of 2.3561945 times delta, about 0.039 at a
            // delta of 0.0167.
            angle = MathUtil.approach(tangle, angle, 2.3561945f * delta);
            // The turret counts as aimed when within 0.10471976 radians of the target, and each
            // aimed tick restarts the recoil window.
            if (shoot = MathUtil.isWithinAngle(tangle, angle, 0.10471976f)) {
                recoilTimer = getRecoilDelay();
            }
            updateSpritePositions();
        }

        // keeps firing for the recoil delay after the aim was last on target
        if (shoot || recoilTimer > 0) {
            // Fires only once the countdown has reached exactly zero, then restarts it with one
            // full reload.
            if (reloadCooldown == 0) {
                fire(delta);
                reloadCooldown += reloadTime;
            }
            recoilTimer -= delta;
        }
    }
}
