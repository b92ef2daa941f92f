/*
 * Drives whole levels frame by frame in the game shared through BehaviorTest to check terrain:
 * spawners and turrets, burning crates, tiles that slow or hide, tiles that heal or raise the
 * dead, and power passed from panels and plates over wire to turrets and doors. Each test builds a
 * small level, lays tiles through place, steps Level.update at a fixed rate and then asserts on
 * tile and creature fields. Pixel positions are written as tile coordinates times 42.
 */
package terrain;

import static behavior.BehaviorTest.spawn;
import static behavior.BehaviorTest.withGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.creature.Alliance;
import app.creature.Level;
import app.creature.SpanData;

import behavior.BehaviorTest;

import engine.combat.SniperWeapon;
import engine.entity.Creature;
import engine.entity.PowerType;
import engine.entity.RenderMode;

import game.monster.CreatureType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import projectile.Spark;

import geom.Position;

import turret.Turret;

/**
 * Terrain and power: tiles made by Terrain.create and put down by Level.replaceTile as the play
 * screen does, in levels run by Level.update, in BehaviorTest's game (GameScreen in a Lwjgl3Application; Xvfb).
 */
public class TerrainPowerTest {

    /**
     * At this step, a loop of 60 * n frames simulates n seconds.
     */
    private static final float DT = 1 / 60f;

    @BeforeClass
    public static void startGame() throws InterruptedException {
        // The game is started once and shared by every test in the class; withGame hands each test
        // body its screen.
        BehaviorTest.startGame();
    }

    @AfterClass
    public static void stopGame() throws InterruptedException {
        BehaviorTest.stopGame();
    }

    @Test
    public void aSolarTurretShootsWhatASpawnerReleasesUntilNightfall() {
        withGame(screen -> {
            Level level = Level.create(12, 7, screen, null);
            SpanData zombies = new SpanData();
            zombies.building = CreatureType.HUMAN;
            zombies.entries.add(new SpanData.SpanEntry(PowerType.ZOMBIFIED));
            zombies.count = 1;
            zombies.level = 2;
            // The spawner and the turret both sit on row 3, at the left and right ends of the
            // level.
            place(level, TerrainType.SPAWNER, 2, 3, zombies);
            // The panel at (10, 1) reaches the turret at (10, 3) only through the wire at (10, 2)
            // between them.
            place(level, TerrainType.SOLAR_PANEL, 10, 1, null);
            place(level, TerrainType.WIRE, 10, 2, null);
            Turret turret = (Turret) place(level, TerrainType.TURRET, 10, 3, turret(Turret.TurretType.STANDARD));
            int released = 0;
            for (int i = 0; i < 60 * 10; i++) {
                int before = level.entities.creatures.size();
                level.update(DT, false);
                // Only net rises in the count are added, so with never more than two out at once,
                // a total above two means some were killed and the spawner replaced them.
                released += Math.max(0, level.entities.creatures.size() - before);
                assertTrue("never more out than the limit", level.entities.creatures.size() <= 2);
            }
            // A single render checks that the level can be drawn in this state without throwing.
            level.render(screen.context);
            assertTrue("the spawner counts down and sends more as they fall: " + released, released > 2);
            assertTrue(turret.active2);

            level.controller.dayProgress = 0.1f; // the panel goes dark
            for (int i = 0; i < 60 * 5; i++) {
                level.update(DT, false);
            }
            // Once the panel is dark, the turret's active2 flag must clear.
            assertFalse(turret.active2);
            assertEquals("the spawner fills up and the turret holds fire", 2, level.entities.creatures.size());
        });
    }

    /** Each turret type turns to a hostile unit in sight and does its work on it; a wall between stops it. */
    @Test
    public void turretsAimAndFireByLineOfSight() {
        withGame(screen -> {
            // Each type gets a fresh level and target, because one turret's effect on the target
            // would spoil the next run.
            for (Turret.TurretType type : Turret.TurretType.values()) {
                Level level = Level.create(12, 7, screen, null);
                Turret turret = (Turret) place(level, TerrainType.TURRET, 2, 3, turret(type));
                Creature target = spawn(level, 5.5f * 42, 3.5f * 42 + 40, CreatureType.RED_TEAM, null);
                target.isPlayer = true;
                // The start position is kept so that a push of more than 21 pixels, half a tile,
                // also counts as the turret's effect.
                float x = target.x, y = target.y;
                boolean hit = false;
                for (int i = 0; i < 60 * 15 && !hit; i++) {
                    level.update(DT, false);
                    // A hit is any change a turret type can make: death, damage, revival, a new
                    // alliance or a push.
                    hit = !target.isAlive() || target.health < 1 || target.reviveProgress > 0 || target.reviving
                            || target.getAlliance() != Alliance.RED_TEAM || Math.hypot(target.x - x, target.y - y) > 21;
                }
                level.render(screen.context);
                // A turret that never aimed keeps angle 0, as the out-of-sight check below relies
                // on, so a nonzero angle shows it turned.
                assertTrue(type.toString(), hit && turret.angle != 0);
            }

            Level level = Level.create(12, 7, screen, null);
            Turret turret = (Turret) place(level, TerrainType.TURRET, 2, 3, turret(Turret.TurretType.STANDARD));
            // The wall fills column 4 from row 1 to row 5, between the turret at column 2 and the
            // target at column 8.
            for (int y = 1; y < 6; y++) {
                place(level, TerrainType.WALL, 4, y, null);
            }
            Creature target = spawn(level, 8.5f * 42, 3.5f * 42 + 40, CreatureType.RED_TEAM, null);
            target.isPlayer = true;
            for (int i = 0; i < 200; i++) {
                level.update(DT, false);
            }
            // No turn, no unit in flight and full health together show the turret never fired.
            assertTrue("out of sight", turret.angle == 0 && level.units.isEmpty() && target.health == 1);
        });
    }

    @Test
    public void cratesBurnAndBreakMudAndWireSlowFogHidesPlatesHealSkullsAndTombsRaiseTheDead() {
        withGame(screen -> {
            Level level = Level.create(12, 7, screen, null);
            Crate crate = (Crate) place(level, TerrainType.CRATE, 6, 3, null);
            // A spark is added each frame two tiles left of the crate until the crate is charred;
            // the cap of 600 frames ends the loop if the flames never catch.
            for (int i = 0; i < 600 && !crate.charred; i++) {
                level.addUnit(new Spark(null, Alliance.SURVIVOR, new Position<>(4.5f * 42, 3.5f * 42, 0f), 1, level.getState(), false));
                level.update(DT, false);
            }
            // Once charred, the crate must burn away on its own within 20 seconds, which leaves no
            // tile at (6, 3).
            for (int i = 0; i < 60 * 20 && level.getTile(6, 3) == crate; i++) {
                level.update(DT, false);
            }
            assertNull("the flames caught and the crate burnt down", level.getTile(6, 3));
            crate = (Crate) place(level, TerrainType.CRATE, 6, 3, null);
            for (int i = 0; i < 60 && level.getTile(6, 3) == crate; i++) {
                // The sniper shot starts at column 2.5 with angle 0, along row 3 toward the crate;
                // one shot a frame is fired for at most 60 frames.
                level.fireProjectile(null, Alliance.SURVIVOR, 2.5f * 42, 3.5f * 42, 0, SniperWeapon.sniperStats);
                level.update(DT, false);
            }
            assertNull("shot to pieces", level.getTile(6, 3));

            // pace returns the frames over three tiles of plain floor, the frames over three tiles
            // of the strip, and the zombie's health at the end.
            float[] mud = pace(screen, TerrainType.MUD);
            assertTrue("mud slows", mud[1] > mud[0] * 1.5f);
            float[] wire = pace(screen, TerrainType.BARBED_BARRICADE);
            assertTrue("barbed wire slows and cuts", wire[1] > wire[0] * 1.5f && wire[2] < 1);

            level = Level.create(12, 5, screen, null);
            place(level, TerrainType.FOG, 5, 2, null);
            // Row 105 is the middle of tile row 2, so this sight line runs from column 1 to column
            // 9 through the fog at column 5.
            assertFalse("fog hides", level.isPathClear(63, 105, 400, 105, RenderMode.REGULAR));
            assertTrue("but not from infrared eyes", level.isPathClear(63, 105, 400, 105, RenderMode.INFRARED));

            level = Level.create(10, 8, screen, null);
            place(level, TerrainType.MED_PLATE, 4, 4, null);
            place(level, TerrainType.SKULL_MARK, 7, 2, null);
            place(level, TerrainType.SARCOPHAGUS, 2, 5, null);
            // near stands 80 pixels right of the plate's centre, within its ring; far stands at
            // (1, 6), well away from it.
            Creature near = spawn(level, 4.5f * 42 + 80, 4.5f * 42, CreatureType.HUMAN, null);
            Creature far = spawn(level, 1.5f * 42, 6.5f * 42, CreatureType.HUMAN, null);
            Creature dead = spawn(level, 7.5f * 42, 2.5f * 42, CreatureType.HUMAN, null);
            near.isPlayer = far.isPlayer = dead.isPlayer = true;
            // Starting both below full health lets the heal show, and far must stay at exactly
            // 0.3.
            near.health = far.health = 0.3f;
            dead.onPoint(1000, 0, null);
            for (int i = 0; i < 60; i++) {
                level.update(DT, false);
            }
            assertTrue("the med plate heals within its ring", near.health == 1 && far.health == 0.3f);
            boolean skeleton = false, mummy = false;
            // The creatures are scanned every frame for eight seconds, since a skeleton or mummy
            // that rises may not last until the end.
            for (int i = 0; i < 60 * 8; i++) {
                level.update(DT, false);
                for (Creature c : level.entities.creatures) {
                    skeleton |= c.body.getMonsterType() == CreatureType.SKELETON;
                    mummy |= c.body.getMonsterType() == CreatureType.MUMMY;
                }
            }
            level.render(screen.context);
            assertTrue("the dead rises at the skull mark", skeleton);
            assertTrue("a mummy climbs out", mummy);
        });
    }

    @Test
    public void panelsAndPlatesPowerDoorsThroughWires() {
        withGame(screen -> {
            Level level = Level.create(12, 9, screen, null);
            level.controller.setSpeedIndex(-1);
            // The three chains take rows 2, 4 and 6, and the lone door at (8, 4) has no source as
            // a control.
            Terrain solarDoor = powered(level, TerrainType.SOLAR_PANEL, 2);
            Terrain lunarDoor = powered(level, TerrainType.LUNAR_PANEL, 4);
            Terrain plateDoor = powered(level, TerrainType.PRESSURE_PLATE, 6);
            Terrain lone = place(level, TerrainType.LENIENT_DOOR, 8, 4, null);
            for (int i = 0; i < 60; i++) {
                level.update(DT, false);
            }
            // By these checks, AURA goes with a door whose source is live and TALL with one whose
            // source is not.
            assertEquals("by day", "AURA TALL TALL TALL", heights(solarDoor, lunarDoor, plateDoor, lone));
            level.controller.dayProgress = 0.1f;
            for (int i = 0; i < 60; i++) {
                level.update(DT, false);
            }
            assertEquals("by night", "TALL AURA TALL TALL", heights(solarDoor, lunarDoor, plateDoor, lone));
            // The walker starts on the pressure plate at (2, 6).
            Creature walker = spawn(level, 2.5f * 42, 6.5f * 42, CreatureType.HUMAN, null);
            walker.isPlayer = true;
            for (int i = 0; i < 60; i++) {
                level.update(DT, false);
            }
            assertEquals("someone on the plate", Terrain.Height.AURA, plateDoor.height);
            // With the walker gone, the plate is empty again, so its door must return to TALL
            // within a second.
            walker.deactivate();
            for (int i = 0; i < 60; i++) {
                level.update(DT, false);
            }
            assertEquals("and off it", Terrain.Height.TALL, plateDoor.height);

            // The wire at (7, 1) joins no source, so the turret at (6, 1) has no power.
            Turret turret = (Turret) place(level, TerrainType.TURRET, 6, 1, turret(Turret.TurretType.STANDARD));
            place(level, TerrainType.WIRE, 7, 1, null);
            // The target stands two rows below the turret in the same column.
            Creature target = spawn(level, 6.5f * 42, 3.5f * 42, CreatureType.RED_TEAM, null);
            target.isPlayer = true;
            for (int i = 0; i < 120; i++) {
                level.update(DT, false);
            }
            assertTrue("a turret on a dead wire holds fire", turret.angle == 0 && target.health == 1);
        });
    }

    /** A power source at (2, y), a wire at (3, y) and an aggressive door at (4, y). */
    private static Terrain powered(Level level, TerrainType source, int y) {
        place(level, source, 2, y, null);
        place(level, TerrainType.WIRE, 3, y, null);
        return place(level, TerrainType.AGGRESSIVE_DOOR, 4, y, null);
    }

    private static String heights(Terrain... doors) {
        // Heights are joined with single spaces, with none before the first, giving for example
        // "AURA TALL TALL TALL".
        StringBuilder s = new StringBuilder();
        for (Terrain door : doors) {
            s.append(s.length() > 0 ? " " : "").append(door.height);
        }
        return s.toString();
    }

    /**
     * A zombie runs along a corridor to a man at its end, over plain floor, then over a strip of the given tiles:
     * the frames it takes for three tiles of each, and its health at the end.
     */
    private static float[] pace(app.creature.GameScreen screen, TerrainType strip) {
        Level level = Level.create(14, 3, screen, null);
        // The strip fills columns 7 to 10 of the middle row, one tile more than the three columns
        // timed over it.
        for (int x = 7; x < 11; x++) {
            place(level, strip, x, 1, null);
        }
        // The zombie starts at tile (1, 1) and the man at column 12 draws it along row 1 over
        // floor and strip.
        Creature zombie = spawn(level, 63, 63, CreatureType.HUMAN, PowerType.ZOMBIFIED);
        spawn(level, 12.5f * 42, 63, CreatureType.HUMAN, null).isPlayer = true;
        float[] frames = new float[3];
        // The run ends when the zombie reaches column 10, dies, or after 30 seconds.
        for (int i = 0; i < 60 * 30 && zombie.x < 10 * 42 && zombie.isAlive(); i++) {
            level.update(DT, false);
            // frames[0] counts frames spent in columns 3 to 5, all plain floor, and frames[1]
            // those in columns 7 to 9, all strip.
            frames[0] += zombie.x >= 3 * 42 && zombie.x < 6 * 42 ? 1 : 0;
            frames[1] += zombie.x >= 7 * 42 && zombie.x < 10 * 42 ? 1 : 0;
        }
        frames[2] = zombie.health;
        return frames;
    }

    private static SpanData turret(Turret.TurretType type) {
        SpanData data = new SpanData();
        // The turret type goes into powerSource and the alliance is SURVIVOR; the tests use
        // RED_TEAM creatures as its targets.
        data.powerSource = type;
        data.pendingAlliance = Alliance.SURVIVOR;
        return data;
    }

    private static Terrain place(Level level, TerrainType type, int x, int y, SpanData config) {
        // The tile is built with the level's state and returned so callers can cast it to Turret
        // or Crate.
        Terrain tile = Terrain.create(type, x, y, config, level.getState());
        level.replaceTile(tile, x, y);
        return tile;
    }
}
