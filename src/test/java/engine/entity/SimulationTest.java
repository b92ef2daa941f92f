/*
 * Runs whole-game scenarios inside BehaviorTest's shared game: levels come from Level.create and
 * are filled through spawn, with bare creature types or SpanData loadouts built by armed.
 * Level.update then runs at a fixed step until the expected outcome shows or a step cap runs out.
 * startGame runs once before the tests and stopGame once after them, because withGame hands each
 * body the live GameScreen. The step caps turn a broken rule into a failed assertion instead of a
 * hang, and most tests render the final level once. Positions are in pixels, 42 px to a tile.
 */
package engine.entity;

import static behavior.BehaviorTest.spawn;
import static behavior.BehaviorTest.withGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.creature.Alliance;
import app.creature.CreatureSpawner;
import app.creature.Level;
import app.creature.SpanData;

import behavior.BehaviorTest;

import com.badlogic.gdx.graphics.Color;

import effects.Critter;

import engine.combat.Mop;
import engine.combat.TommyGunWeapon;
import engine.combat.WeaponType;

import game.monster.CreatureType;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import projectile.FireBolt;

/**
 * The simulation in levels made by Level.create, filled through Level.trySpawnUnit and run by
 * Level.update, in BehaviorTest's game (GameScreen in a Lwjgl3Application; run under Xvfb).
 */
public class SimulationTest {

    /**
     * At 1/60 s a step, a cap of 60 * 60 steps is one simulated minute and 60 * 20 is twenty
     * seconds.
     */
    private static final float DT = 1 / 60f;

    @BeforeClass
    public static void startGame() throws InterruptedException {
        BehaviorTest.startGame();
    }

    @AfterClass
    public static void stopGame() throws InterruptedException {
        BehaviorTest.stopGame();
    }

    @Test
    public void soldiersAndZombiesFightUntilOneSideIsGone() {
        withGame(screen -> {
            Level level = Level.create(14, 8, screen, null);
            // Three zombified humans stand near the left edge at x 63, y 63, 147 and 231. The two
            // pistol soldiers stand at x 504 (12 tiles), y 105 and 189.
            for (int i = 0; i < 3; i++) {
                spawn(level, 63, 63 + i * 84, CreatureType.HUMAN, PowerType.ZOMBIFIED);
            }
            for (int i = 0; i < 2; i++) {
                spawn(level, 12 * 42, 105 + i * 84, armed(CreatureType.SOLDIER, PowerType.ARMED, WeaponType.PISTOLS));
            }
            boolean fired = false;
            int zombieGround = 0, survivorGround = 0;
            // The product of the two head counts drops to zero as soon as either side is empty,
            // which ends the fight early; otherwise the loop stops after one simulated minute.
            for (int i = 0; i < 60 * 60 && count(level, Alliance.ZOMBIE) * count(level, Alliance.SURVIVOR) > 0; i++) {
                level.update(DT, false);
                for (Creature c : level.entities.creatures) {
                    // The flag is sticky: a single step in which any unit's armed motor is ready
                    // is enough for "they fire".
                    fired |= c.motors.getArmed() != null && c.motors.getArmed().ready;
                }
                // Each side's peak tile count is kept, because ground taken can be lost again
                // before the fight ends.
                zombieGround = Math.max(zombieGround, owned(level, Alliance.ZOMBIE));
                survivorGround = Math.max(survivorGround, owned(level, Alliance.SURVIVOR));
            }
            level.render(screen.context);
            assertTrue("they fire", fired);
            assertEquals("one side is gone", 0, count(level, Alliance.ZOMBIE) * count(level, Alliance.SURVIVOR));
            // Five units were spawned, so fewer than five left means at least one dead unit was
            // removed.
            assertTrue("the dead leave the level", level.entities.creatures.size() < 5);
            assertTrue("both took ground", zombieGround > 2 && survivorGround > 2);
        });
    }

    /** Each of the 28 weapons, in the hands that can hold it, does its work on a hostile unit standing still. */
    @Test
    public void eachWeaponHitsItsTarget() {
        withGame(screen -> {
            Color paint = new Color(1, 0, 0, 1);
            for (WeaponType type : WeaponType.values()) {
                // UNARMED gives the holder no weapon to test.
                if (type == WeaponType.UNARMED) {
                    continue;
                }
                // Books go to priests in the ARMED_TOOLS slot and MAGIC to a witch in
                // ARMED_ONE_HANDED; every other weapon goes to a human in ARMED.
                boolean book = type == WeaponType.HOLY_BOOK || type == WeaponType.EVIL_BOOK;
                Level level = Level.create(21, 7, screen, null);
                // a swordsman stands next to it (the AI holds him 25 px off, beyond a small one's reach)
                Creature holder = spawn(level, type == WeaponType.SWORD ? 84 : 313, 147, armed(
                        type == WeaponType.HOLY_BOOK ? CreatureType.PRIEST : type == WeaponType.EVIL_BOOK ? CreatureType.RED_PRIEST
                                : type == WeaponType.MAGIC ? CreatureType.WITCH : CreatureType.HUMAN,
                        book ? PowerType.ARMED_TOOLS : type == WeaponType.MAGIC ? PowerType.ARMED_ONE_HANDED : PowerType.ARMED, type));
                // The target stands at x 63: 21 px from the sword holder at 84 and 250 px from
                // every other holder at 313.
                Creature target = spawn(level, 63, 147, CreatureType.RED_TEAM, null);
                target.isPlayer = true;
                if (type == WeaponType.MOP) {
                    holder.setTeam(paint); // the mop washes off what it touches, the holder first
                }
                // The start position is kept so that a shove of more than 21 px counts as a hit.
                float x = target.x, y = target.y;
                boolean hit = false;
                // Any visible effect ends the wait: death, lost health, revival, a changed colour
                // or alliance, a shove, or, for the mop, a washed holder or a triggered mop.
                // Twenty simulated seconds with none of these fails the weapon, unless it is
                // RANDOM.
                for (int i = 0; i < 60 * 20 && !hit; i++) {
                    level.update(DT, false);
                    hit = !target.isAlive() || target.health < 1 || target.reviveProgress > 0 || target.reviving
                            || target.team != Color.WHITE || target.getAlliance() != Alliance.RED_TEAM
                            || Math.hypot(target.x - x, target.y - y) > 21 || type == WeaponType.MOP && (holder.team == Color.WHITE
                            || ((Mop) holder.motors.getArmed().getWeapon()).triggered); // one in 100: a rainbow mop
                }
                level.render(screen.context);
                // RANDOM draws from a pool that holds the sword, the mop and no weapon at all
                assertTrue(type.toString(), hit || type == WeaponType.RANDOM);
            }
        });
    }

    @Test
    public void bitesConvertGhostsPossessAndLeaveTheirDeadHosts() {
        withGame(screen -> {
            for (PowerType curse : new PowerType[] {PowerType.ZOMBIFIED, PowerType.VAMPIRISM, PowerType.LYCANTHROPY}) {
                Level level = Level.create(10, 5, screen, null);
                level.controller.setSpeedIndex(-1);
                level.controller.dayProgress = 0.1f; // a still night: vampires and werewolves are awake
                Creature biter = spawn(level, 63, 105, CreatureType.HUMAN, curse);
                Creature prey = spawn(level, 300, 105, CreatureType.HUMAN, null);
                prey.isPlayer = true;
                // Steps until the prey carries a zombification or another affliction, for at most
                // ten simulated seconds.
                for (int i = 0; i < 600 && prey.motors.getZombification() == null && prey.motors.getAffliction() == null; i++) {
                    level.update(DT, false);
                }
                biter.deactivate(); // the bitten one lives on with the infection
                // Gives the infection eleven simulated seconds to run its course with the biter
                // gone.
                for (int i = 0; i < 60 * 11; i++) {
                    level.update(DT, false);
                }
                level.render(screen.context);
                assertEquals(curse + " converts", biter.getAlliance(), prey.getAlliance());
                // Moving the clock to 0.6 and stepping once checks the daytime rule: a zombie
                // convert stays ZOMBIE, while vampire and werewolf converts read as SURVIVOR
                // again.
                level.controller.dayProgress = 0.6f;
                level.update(DT, false);
                assertEquals("by day", curse == PowerType.ZOMBIFIED ? Alliance.ZOMBIE : Alliance.SURVIVOR, prey.getAlliance());
            }

            Level level = Level.create(10, 5, screen, null);
            Creature ghost = spawn(level, 63, 105, CreatureType.GHOST, null);
            Creature host = spawn(level, 300, 105, CreatureType.HUMAN, null);
            host.isPlayer = true;
            // Waits up to ten seconds for the possession. One more update follows before the
            // creature list is checked to hold only the host.
            for (int i = 0; i < 600 && !host.isPossessed(); i++) {
                level.update(DT, false);
            }
            level.update(DT, false);
            assertEquals(Alliance.GHOST, host.getAlliance());
            assertEquals("the ghost went into its host", List.of(host), level.entities.creatures);
            // Twice the maximum health kills the host. After two steps exactly one creature
            // remains, a GHOST that is a new object rather than the one spawned at first.
            host.onPoint(host.getMaxHealth() * 2, 0, null);
            level.update(DT, false);
            level.update(DT, false);
            assertEquals(1, level.entities.creatures.size());
            assertEquals("the ghost comes out", CreatureType.GHOST, level.entities.creatures.get(0).body.getMonsterType());
            assertTrue(ghost != level.entities.creatures.get(0));
        });
    }

    @Test
    public void armourBreathBlastsCrawlerBombsAndCritters() throws ReflectiveOperationException {
        // Reflection opens Level's private ambientEffects list here, outside the lambda, where the
        // checked exception can leave through the test method.
        Field ambient = Level.class.getDeclaredField("ambientEffects");
        ambient.setAccessible(true);
        withGame(screen -> {
            Level level = Level.create(12, 8, screen, null);
            Creature knight = spawn(level, 300, 105, CreatureType.HUMAN, PowerType.ARMOR_METAL);
            knight.isPlayer = true;
            int ricochets = 0;
            for (int i = 0; i < 20; i++) { // 20 hits kill an unarmoured man
                // Each step fires one tommy-gun shot on the zombie side from (105, 105). The size
                // of newDelayedShots is added right after the shot, before the step runs.
                level.fireProjectile(null, Alliance.ZOMBIE, 105, 105, 0, TommyGunWeapon.tommyGunStats);
                ricochets += level.newDelayedShots.size();
                level.update(DT, false);
            }
            assertTrue("the metal armour turns most shots away", knight.isAlive() && ricochets > 5);

            Creature ninja = spawn(level, 200, 200, CreatureType.NINJA, null);
            ninja.isPlayer = true;
            // A 1-point hit is enough for the test to expect the ninja to have left (200, 200).
            ninja.onPoint(1, 0, null);
            assertTrue("the teleporter armour jumps away", ninja.x != 200 || ninja.y != 200);

            level = Level.create(12, 8, screen, null);
            Creature demon = spawn(level, 400, 170, CreatureType.DEMON, null);
            Creature victim = spawn(level, 250, 170, CreatureType.HUMAN, null);
            victim.isPlayer = true;
            // Steps for up to five seconds until the victim is reviving, the state this test reads
            // as being set on fire.
            for (int i = 0; i < 300 && !victim.reviving; i++) {
                level.update(DT, false);
            }
            assertTrue("the demon's breath sets it on fire", demon.motors.getBreath() != null && victim.reviving);

            level = Level.create(12, 8, screen, null);
            Creature zombie = spawn(level, 200, 170, CreatureType.HUMAN, PowerType.ZOMBIFIED);
            Creature friend = spawn(level, 260, 170, CreatureType.HUMAN, null);
            Creature distant = spawn(level, 450, 170, CreatureType.HUMAN, PowerType.ZOMBIFIED);
            distant.isPlayer = true;
            // The blast is on the survivor side, centred at (230, 170). The zombie at 200 and the
            // friend at 260 are each 30 px from it, and the distant zombie is 220 px away.
            level.applyBlast(230, 170, null, Alliance.SURVIVOR, 105, 0);
            level.update(DT, false);
            assertTrue("a blast kills the enemy near it and spares the friend", !zombie.isAlive() && friend.health == 1);
            assertTrue("and throws it back", friend.x > 262 && !level.shockwaves.isEmpty());
            assertEquals("an enemy out of its reach stays where it is", 450, distant.x, 0);

            level = Level.create(12, 8, screen, null);
            CreatureSpawner.maybeSpawn(level, 100); // certain
            level.update(DT, false);
            List<?> effects = get(ambient, level);
            // Keeps the first ambient effect, then after ten more steps checks that it is a
            // Critter still in the list.
            Object critter = effects.get(0);
            for (int i = 0; i < 10; i++) {
                level.update(DT, false);
            }
            assertTrue("a critter walks in from a wall", critter instanceof Critter && effects.contains(critter));

            Creature bomb = spawn(level, 250, 170, CreatureType.HUMAN, PowerType.CRAWLER_BOMB);
            bomb.isPlayer = true;
            // Kills the crawler bomb outright. One step later the ambient list must hold at least
            // 16 effects and the units must include six FireBolts.
            bomb.onPoint(bomb.getMaxHealth() * 2, 0, null);
            level.update(DT, false);
            assertTrue("the crawler bomb bursts into critters", effects.size() >= 16);
            assertEquals(6, level.units.stream().filter(p -> p instanceof FireBolt).count());
        });
    }

    /**
     * Reads a reflective field as a list and rethrows IllegalAccessException as an AssertionError,
     * so callers need no checked handling.
     */
    private static List<?> get(Field field, Object owner) {
        try {
            return (List<?>) field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds a spawn record: the body type goes in building, plus one entry for the given slot.
     * The entry's bytes are sized by slot.size and are all zero except the first, which holds the
     * weapon's ordinal. For example, PISTOLS in ARMED gives an ARMED entry whose first byte is
     * PISTOLS.ordinal().
     */
    static SpanData armed(CreatureType form, PowerType slot, WeaponType type) {
        SpanData data = new SpanData();
        data.building = form;
        byte[] weapon = new byte[slot.size];
        weapon[0] = (byte) type.ordinal();
        data.entries.add(new SpanData.SpanEntry(slot, weapon));
        return data;
    }

    /**
     * Counts the level's creatures whose alliance matches. It serves both as the fight loop's
     * guard and in its final assertion.
     */
    private static int count(Level level, Alliance alliance) {
        return (int) level.entities.creatures.stream().filter(c -> c.getAlliance() == alliance).count();
    }

    /**
     * Scans every tile of the width × height grid and counts those whose owner equals the
     * alliance.
     */
    private static int owned(Level level, Alliance alliance) {
        int owned = 0;
        for (int x = 0; x < level.getWidth(); x++) {
            for (int y = 0; y < level.getHeight(); y++) {
                owned += level.tiles.getTile(x, y) == alliance ? 1 : 0;
            }
        }
        return owned;
    }
}
