/*
 * Checks the game's AI by spawning units into small levels and stepping Level.update one 60 Hz
 * frame at a time, then asserting which moving rule or plan each AI picked and what came of it.
 * startGame must run first: it boots the application on its own thread and blocks until GameScreen
 * exists. Each test then hands its body to withGame, which runs it on that thread and rethrows
 * anything it threw on the JUnit thread. The spawn overloads funnel every unit through
 * Level.trySpawnUnit and return the newest creature, so helpers like armed and stillTarget only
 * differ in the SpanData they build.
 */
package behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.ai.AiController;
import app.creature.Alliance;
import app.creature.BaseContext;
import app.creature.GameScreen;
import app.creature.Level;
import app.creature.SpanData;
import app.screen.ScreenManager;
import app.screen.Viewport;

import abilities.DivineAbility;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import engine.combat.WeaponType;
import engine.entity.Creature;
import engine.entity.PowerType;

import game.monster.CreatureType;

import geom.Position;
import geom.Vec2;

import terrain.Terrain;
import terrain.TerrainType;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The AI rules at work: units spawned through Level.trySpawnUnit and moved by Level.update, in the game's own
 * GameScreen inside a Lwjgl3Application (the level's sprites and ground-mess buffer need GL; run under Xvfb).
 * startGame, withGame and spawn serve the other simulation tests as well.
 */
public class BehaviorTest {

    /**
     * One frame at 60 Hz, so loop counts read as time: 600 steps are 10 s of game time, 150 are
     * 2.5 s, 60 are 1 s.
     */
    private static final float DT = 1 / 60f;

    @Test
    public void zombiesChargeAndBite() {
        withGame(screen -> {
            Level level = Level.create(8, 8, screen, null);
            Creature zombie = spawn(level, 63, 63, CreatureType.HUMAN, PowerType.ZOMBIFIED);
            Creature human = spawn(level, 273, 273, CreatureType.HUMAN, null);
            boolean charged = false;
            boolean fled = false;
            // Stops at the first frame the human loses health or starts turning, with 10 s as the
            // cap; charged and fled use |= because a rule may be held only for some frames and
            // just has to be seen once.
            for (int i = 0; i < 600 && human.health == 1f && human.motors.getZombification() == null; i++) {
                level.update(DT, false);
                charged |= zombie.ai.movingRule instanceof ChargeRule;
                fled |= human.ai.movingRule instanceof RetreatRule;
            }
            assertTrue("the zombie runs at the human", charged);
            assertTrue("the unarmed human flees", fled);
            assertTrue("the zombie bites", human.health < 1f || human.motors.getZombification() != null);
        });
    }

    @Test
    public void gunmenHoldTheirRangeAndFire() {
        withGame(screen -> {
            // Pistols: fire from 2000, hold within 550, back off inside 200
            Level level = Level.create(21, 5, screen, null);
            Creature target = stillTarget(level, 63);
            // The gunman starts 300 px right of the target: inside the 550 hold range, outside the
            // 200 back-off range, so it should neither advance nor retreat.
            Creature gunman = armed(level, 63 + 300, WeaponType.PISTOLS);
            boolean fired = false;
            for (int i = 0; i < 150 && target.isAlive(); i++) {
                level.update(DT, false);
                fired |= gunman.motors.getArmed().ready;
                // Checked on every frame, with 10 px of slack for recoil, not only at the end.
                assertEquals("holds (the recoil aside)", 63 + 300, gunman.x, 10f);
            }
            assertTrue("pulls the trigger once it faces the target", fired);
            assertTrue(gunman.ai.movingRule instanceof HoldRule);

            // Start 100 px away, inside 200, and the gap must exceed 120 after 1 s, so it retreats
            // at least 20 px; from 750, beyond 550, it must close at least 20 px.
            assertTrue("backs off inside the threat range", distanceAfterASecond(screen, 100) > 120);
            assertTrue("walks up from out of range", distanceAfterASecond(screen, 750) < 730);

            // A paintball gun takes an armed enemy in teleporter armour, unpainted, for a target
            level = Level.create(21, 5, screen, null);
            SpanData data = new SpanData();
            data.building = CreatureType.RED_TEAM;
            // The ARMED entry's first byte is the weapon's ordinal; the other three bytes stay
            // zero.
            data.entries.add(new SpanData.SpanEntry(PowerType.ARMED, new byte[] {(byte) WeaponType.PISTOLS.ordinal(), 0, 0, 0}));
            data.entries.add(new SpanData.SpanEntry(PowerType.TELE_LOG));
            spawn(level, 63, 105, data).isPlayer = true;
            Creature painter = armed(level, 363, WeaponType.PAINTBALL_GUN);
            for (int i = 0; i < 60; i++) {
                level.update(DT, false);
            }
            // Only checks that an attack plan exists after 1 s, not that a shot was fired.
            assertNotNull(painter.ai.getPlan(AiController.ActionType.ATTACK));
        });
    }

    @Test
    public void gunmenStepAsideFromAWall() {
        withGame(screen -> {
            Level level = Level.create(12, 5, screen, null);
            // Target at x 357 and gunman at x 105 share y 105; the test expects tile (4, 2) to
            // block the line of sight between them.
            level.replaceTile(Terrain.create(TerrainType.WALL, 4, 2, null, level.levelState), 4, 2);
            Creature target = stillTarget(level, 357);
            Creature gunman = armed(level, 105, WeaponType.PISTOLS);
            // Shot at from behind the wall: the gunman knows where from, but can't see it
            gunman.impulse = new Vec2<>(target.x, target.y);
            gunman.impulseTimer = 10f;
            boolean flanked = false;
            for (int i = 0; i < 60; i++) {
                level.update(DT, false);
                flanked |= gunman.ai.movingRule instanceof FlankRule;
            }
            assertTrue(flanked);
            // After 1 s the gunman's y must be more than 15 px from its starting row at 105.
            assertTrue("steps out from behind the wall", Math.abs(gunman.y - 105) > 15);
        });
    }

    /**
     * Builds its own level on each call; returns gunman.x − target.x, positive as the gunman
     * starts to the right, measured when the loop stops early if the target dies.
     */
    private static float distanceAfterASecond(GameScreen screen, float distance) {
        Level level = Level.create(21, 5, screen, null);
        Creature target = stillTarget(level, 63);
        Creature gunman = armed(level, 63 + distance, WeaponType.PISTOLS);
        for (int i = 0; i < 60 && target.isAlive(); i++) {
            level.update(DT, false);
        }
        return gunman.x - target.x;
    }

    /** A zombie that stands still: a player's unit without joysticks does nothing of itself. */
    private static Creature stillTarget(Level level, float x) {
        Creature zombie = spawn(level, x, 105, CreatureType.HUMAN, PowerType.ZOMBIFIED);
        zombie.isPlayer = true;
        return zombie;
    }

    @Test
    public void medicsHeal() {
        withGame(screen -> {
            Level level = Level.create(10, 10, screen, null);
            Creature priest = spawn(level, 105, 105, CreatureType.PRIEST, null);
            Creature hurt = spawn(level, 205, 105, CreatureType.HUMAN, null);
            // Health runs up to 1f, as the first test treats 1f as unhurt; the loop ends as soon
            // as any healing lifts it above 0.5, or after 5 s.
            hurt.health = 0.5f;
            for (int i = 0; i < 300 && hurt.health <= 0.5f; i++) {
                level.update(DT, false);
            }
            assertTrue("the hurt friend is healed", hurt.health > 0.5f);
        });
    }

    @Test
    public void unitsCaptureTerritoryThenWander() {
        withGame(screen -> {
            Level level = Level.create(9, 9, screen, null);
            Creature unit = spawn(level, 63, 63, CreatureType.HUMAN, null);
            boolean pathed = false;
            for (int i = 0; i < 300; i++) {
                level.update(DT, false);
                // Counts as pathed once, on any frame, the AI has both a target tile and a list of
                // targets.
                pathed |= unit.ai.target != null && unit.ai.targets != null;
            }
            assertTrue("walks along a path to the tile it captures", pathed);
            int owned = 0;
            // Scans columns and rows 1 to 7 of the 9×9 level, skipping index 0 and 8, and needs at
            // least 4 tiles owned by SURVIVOR after 5 s.
            for (int x = 1; x < 8; x++) {
                for (int y = 1; y < 8; y++) {
                    owned += level.tiles.getTile(x, y) == Alliance.SURVIVOR ? 1 : 0;
                }
            }
            assertTrue("captured " + owned, owned >= 4);

            // With nothing left to capture it wanders
            for (int x = 1; x < 8; x++) {
                for (int y = 1; y < 8; y++) {
                    // Marks every scanned tile as SURVIVOR, so no tile there is left to capture.
                    level.tiles.setTile(x, y, Alliance.SURVIVOR);
                }
            }
            level.update(DT, false);
            unit.resetSpawnCooldown();
            // The start point is taken only after one update and the cooldown reset, so the 60
            // frames that follow measure wandering alone.
            Vec2<Object> from = new Vec2<>(unit.x, unit.y);
            for (int i = 0; i < 60; i++) {
                level.update(DT, false);
            }
            assertTrue(unit.ai.movingRule instanceof Wander);
            // The unit must end more than 5 px from where it stood a second earlier.
            assertTrue(Vec2.distance(from.x, from.y, unit.x, unit.y) > 5f);
        });
    }

    @Test
    public void waterThrowersDouseAndPriestsConvert() {
        withGame(screen -> {
            Level level = Level.create(10, 5, screen, null);
            armed(level, 105, WeaponType.WATER_THROWER);
            Creature burning = spawn(level, 205, 105, CreatureType.HUMAN, null);
            // The test uses the reviving flag as the burning state and waits up to 5 s for the
            // water thrower to clear it.
            burning.reviving = true;
            for (int i = 0; i < 300 && burning.reviving; i++) {
                level.update(DT, false);
            }
            assertTrue("the fire is put out", !burning.reviving);

            level = Level.create(10, 5, screen, null);
            Creature priest = spawn(level, 105, 105, CreatureType.PRIEST, null);
            spawn(level, 305, 105, CreatureType.GHOST, null);
            // The ghost stands 200 px to the right; the cast lets the test read the halo's active
            // flag and mode.
            DivineAbility halo = (DivineAbility) priest.motors.getDivine();
            boolean converting = false;
            // Ends at the first frame the halo is active in CONVERSION mode, with 2 s as the cap.
            for (int i = 0; i < 120 && !converting; i++) {
                level.update(DT, false);
                converting = halo.active && halo.mode == DivineAbility.Mode.CONVERSION;
            }
            assertTrue("the priest casts conversion at the ghost", converting);
        });
    }

    @Test
    public void rocketsAimAtCrowdsAndZombiesSneakBehindSwords() {
        withGame(screen -> {
            Level level = Level.create(21, 5, screen, null);
            // Two still zombies at y 63 and y 147 have their midpoint at y 105, which is where the
            // rocket's aim must land, within 1 px.
            for (float y : new float[] {63, 147}) {
                spawn(level, 63, y, CreatureType.HUMAN, PowerType.ZOMBIFIED).isPlayer = true;
            }
            Creature rocketeer = armed(level, 63 + 400, WeaponType.ROCKET_LAUNCHER);
            boolean fired = false;
            for (int i = 0; i < 120 && !fired; i++) {
                level.update(DT, false);
                fired = rocketeer.motors.getArmed().ready;
            }
            // Read after the loop, which exits on the first frame the weapon reports ready.
            Vec2<Object> aim = rocketeer.ai.getPlan(AiController.ActionType.ATTACK);
            assertEquals("aims between the two", 105, aim.y, 1f);
            assertTrue(fired);

            level = Level.create(21, 5, screen, null);
            Creature zombie = spawn(level, 63, 105, CreatureType.HUMAN, PowerType.ZOMBIFIED);
            Creature swordsman = armed(level, 300, WeaponType.SWORD);
            swordsman.isPlayer = true;
            // Angle π points the sword toward negative x, at the zombie on x 63, so the tile
            // behind the blade has a greater tile x than the swordsman's.
            swordsman.angle = (float) Math.PI;
            for (int i = 0; i < 20; i++) {
                level.update(DT, false);
            }
            assertNotNull(zombie.ai.target);
            assertTrue("heads for the tile behind the blade", zombie.ai.target.x > Level.pixelToTileX(swordsman.x));
            assertTrue(zombie.ai.movingRule instanceof PathToTarget);
        });
    }

    /**
     * Weapon bytes are sized by PowerType.ARMED.size and are all zero except the ordinal at index
     * 0; every armed unit sits on row y 105.
     */
    private static Creature armed(Level level, float x, WeaponType type) {
        SpanData data = new SpanData();
        data.building = CreatureType.HUMAN;
        byte[] weapon = new byte[PowerType.ARMED.size];
        weapon[0] = (byte) type.ordinal();
        data.entries.add(new SpanData.SpanEntry(PowerType.ARMED, weapon));
        return spawn(level, x, 105, data);
    }

    public static Creature spawn(Level level, float x, float y, CreatureType type, PowerType power) {
        SpanData data = new SpanData();
        data.building = type;
        if (power != null) {
            data.entries.add(new SpanData.SpanEntry(power));
        }
        return spawn(level, x, y, data);
    }

    /**
     * Spawning must succeed; flushPending moves the new unit into level.entities.creatures, whose
     * last element is taken as the one just added and must have an AI.
     */
    public static Creature spawn(Level level, float x, float y, SpanData data) {
        assertTrue(level.trySpawnUnit(new Position<>(x, y, 0f), data));
        level.entities.flushPending();
        List<Creature> all = level.entities.creatures;
        Creature unit = all.get(all.size() - 1);
        assertNotNull(unit.ai);
        return unit;
    }

    /**
     * Written on the application thread in create and read by the test thread only after the latch
     * is released, which orders the two.
     */
    private static GameScreen game;
    private static Thread loop;

    /** Starts a Lwjgl3Application with the game's own GameScreen (its assets loaded) on a thread of its own. */
    @BeforeClass
    public static void startGame() throws InterruptedException {
        // countDown sits in finally so a throw in create still frees the waiting test thread, and
        // assertNotNull(game) then reports the failure.
        CountDownLatch ready = new CountDownLatch(1);
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.disableAudio(true);
        config.setWindowedMode(320, 240);
        // The Lwjgl3Application constructor runs the render loop and returns only on exit, so it
        // gets a thread of its own.
        loop = new Thread(() -> new Lwjgl3Application(new ApplicationAdapter() {
            @Override
            public void create() {
                try {
                    game = new GameScreen(new BaseContext(), new ScreenManager(), new Viewport(0, 0, 0f, 0f, 0, 0, 0, 0));
                    game.initLayers();
                } finally {
                    ready.countDown();
                }
            }
        }, config));
        loop.start();
        // Waits at most 60 s for the window and assets.
        assertTrue(ready.await(60, TimeUnit.SECONDS));
        assertNotNull(game);
    }

    @AfterClass
    public static void stopGame() throws InterruptedException {
        // exit asks the loop to end after its current frame; join waits up to 60 s for the thread
        // to finish.
        Gdx.app.exit();
        loop.join(60000);
    }

    /** Runs the body on the game's thread, where its GL context is. */
    public static void withGame(Consumer<GameScreen> body) {
        // A one-element array lets the lambda pass any throwable back to the waiting thread.
        Throwable[] failure = new Throwable[1];
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            try {
                body.accept(game);
            } catch (Throwable t) {
                failure[0] = t;
            } finally {
                done.countDown();
            }
        });
        try {
            // If the body takes longer than 120 s the assert fails here, though the body may still
            // be running on the game thread.
            assertTrue(done.await(120, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Errors, JUnit's AssertionError among them, are rethrown unchanged so a failed check
        // reads as a failure; anything else is wrapped unchecked.
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        }
        if (failure[0] != null) {
            throw new RuntimeException(failure[0]);
        }
    }
}
