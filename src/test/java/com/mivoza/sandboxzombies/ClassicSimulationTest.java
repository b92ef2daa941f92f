package com.mivoza.sandboxzombies;

import com.mivoza.elliotutil.E_Vector;
import com.mivoza.sandboxzombies.projectiles.MagicBullet;
import com.mivoza.sandboxzombies.projectiles.Projectile;
import com.mivoza.sandboxzombies.terrain.PowerSource;
import com.mivoza.sandboxzombies.terrain.Terrain;
import com.mivoza.sandboxzombies.terrain.TerrainType;
import com.mivoza.sandboxzombies.units.Angel;
import com.mivoza.sandboxzombies.units.ArmableUnit;
import com.mivoza.sandboxzombies.units.Demon;
import com.mivoza.sandboxzombies.units.Ghost;
import com.mivoza.sandboxzombies.units.Humanoid;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Unit;
import com.mivoza.sandboxzombies.units.Vampire;
import com.mivoza.sandboxzombies.units.Werewolf;
import com.mivoza.sandboxzombies.units.Zombie;
import com.mivoza.sandboxzombies.weapons.Pistols;
import com.mivoza.sandboxzombies.weapons.WeaponType;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The classic game's simulation and power, in a new level that the menu started, placed as GameScreen places. */
public class ClassicSimulationTest {
    /**
     * A float copy of pi, since spawn takes its rotation as a float.
     */
    private static final float PI = (float) Math.PI;

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * GameScreen.timeRate is static, so a test that left it at -1 would start the next test's
     * level in the night that value brings.
     */
    @After
    public void noon() {
        GameScreen.timeRate = 0;
    }

    @Test
    public void zombiesTurnTheBittenWeaponsStrikeAndTheCursedChangeByNight() {
        ClassicRun.start(dir.getRoot(), new InLevel() {
            void play(Level level) {
                // A bite infects; with the zombie taken away the man still turns, in his own shirt.
                Humanoid man = (Humanoid) spawn(UnitType.SURVIVOR, WeaponType.UNARMED, 300, 250, 0);
                Unit biter = spawn(UnitType.ZOMBIE, WeaponType.UNARMED, 288, 250, 0);
                // Waits up to 40 frames (2 seconds at STEP) for the bite, and stops on the first
                // frame that shows an infection.
                for (int i = 0; i < 40 && man.getInfection() == null; i++) run(STEP);
                assertTrue(man.getInfection() instanceof ZedInfection);
                // With the biter gone, only the infection can turn the man.
                biter.deactivate();
                // 3.5 seconds leaves time for the infection to complete.
                run(3.5f);
                assertFalse(man.isActive());
                List<Zombie> zombies = units(Zombie.class);
                assertEquals(1, zombies.size());
                // Reads the private shirt fields by name; the zombie must carry the same shirt the
                // man wore.
                assertEquals(field(man, "shirt"), field(zombies.get(0), "shirt"));
                clear();

                // Guns wound, flames set alight, frost freezes, the mind stealer turns the target to the shooter's side.
                duel(WeaponType.PISTOLS, z -> z.health < z.maxHealth);
                duel(WeaponType.FLAME_THROWER, z -> z.isOnFire());
                duel(WeaponType.FROST_THROWER, z -> z.getFreezeLevel() > 0);
                // duel returns the zombie, so its alliance after the mind stealer can be checked
                // here.
                assertEquals(Alliance.SURVIVOR, duel(WeaponType.MIND_STEALER, z -> z.isInsane()).getAlliance());
                clear();

                // A ghost possesses the nearest man and leaves him when he dies.
                MortalUnit host = (MortalUnit) spawn(UnitType.SURVIVOR, WeaponType.UNARMED, 300, 250, 0);
                // 15 px from the man and turned by pi to face him.
                Unit ghost = spawn(UnitType.GHOST, WeaponType.UNARMED, 315, 250, PI);
                run(0.5f);
                // The ghost leaves the level once it enters its host.
                assertFalse(ghost.isActive());
                assertTrue(host.isPossessed());
                assertEquals(Alliance.GHOST, host.getAlliance());
                host.kill(true);
                // One frame for the dead host to release the ghost.
                run(STEP);
                assertEquals(1, units(Ghost.class).size());
                clear();

                // At night the cursed become a werewolf and a vampire (keeping the gun); by day they are men again.
                SpawnData cursed = data(UnitType.SURVIVOR, WeaponType.PISTOLS);
                cursed.affliction = Affliction.AfflictionType.LYCANTHROPY;
                Humanoid wolfMan = (Humanoid) spawn(cursed, 100, 100, 0);
                cursed.affliction = Affliction.AfflictionType.VAMPIRISM;
                Humanoid vampMan = (Humanoid) spawn(cursed, 500, 400, 0);
                // A time rate of -1 must bring night within two frames, as the asserts below
                // require.
                GameScreen.timeRate = -1;
                run(2 * STEP);
                assertFalse(level.isDay());
                assertFalse(wolfMan.isActive() || vampMan.isActive());
                assertEquals(1, units(Werewolf.class).size());
                Vampire vampire = (Vampire) units(Vampire.class).get(0);
                assertTrue(vampire.getWeapon() instanceof Pistols);
                // Back at 0, the level must be day again within two frames.
                GameScreen.timeRate = 0;
                run(2 * STEP);
                assertTrue(wolfMan.isActive() && vampMan.isActive());
                // The beasts are gone and only the two men are left.
                assertEquals(2, level.getUnitCount());
                assertTrue(wolfMan.getAffliction() instanceof Lycanthropy);
                assertTrue(vampMan.getAffliction() instanceof Vampirism);
            }

            /** A man with the weapon faces a zombie across the level, until the zombie shows the weapon's mark. */
            MortalUnit duel(WeaponType weapon, Predicate<MortalUnit> mark) {
                // Each weapon meets a fresh zombie, 250 px away (80 to 330).
                clear();
                spawn(UnitType.SURVIVOR, weapon, 80, 250, 0);
                MortalUnit zombie = (MortalUnit) spawn(UnitType.ZOMBIE, WeaponType.UNARMED, 330, 250, PI);
                // At most 60 frames (3 seconds); the weapon's name labels a failure.
                for (int i = 0; i < 60 && !mark.test(zombie); i++) run(STEP);
                assertTrue(weapon.toString(), mark.test(zombie));
                return zombie;
            }
        });
    }

    @Test
    public void statusEffectsAndTheClassesKeepTheirRules() {
        ClassicRun.start(dir.getRoot(), new InLevel() {
            void play(Level level) {
                // Fire burns 12.5 health a second; frost holds a man still, thaws slowly, and a blow shatters him.
                MortalUnit man = (MortalUnit) spawn(UnitType.SURVIVOR, WeaponType.UNARMED, 300, 250, 0);
                man.ignite(0);
                float health = man.health;
                run(1);
                float burnt = health - man.health;
                assertTrue(burnt < 13);
                // The fire may go out within the second, so the lower bound holds only while he
                // still burns.
                if (man.isOnFire()) assertTrue(burnt > 12);
                man.freeze(1.5f);
                E_Vector at = man.pos.clone();
                run(1);
                // Frozen, he moves less than 0.01 px in a second.
                assertEquals(0, at.dist(man.pos), 0.01f);
                // Thawing takes 1.5 to 1.45 in one second, 0.05 a second.
                assertEquals(1.45f, man.getFreezeLevel(), 0.01f);
                // A single point of damage shatters a frozen man.
                man.damage(1, 0, null);
                assertFalse(man.isActive());

                // An explosion hurts and throws back those near it, and no one beyond its blast.
                MortalUnit near = (MortalUnit) spawn(UnitType.SURVIVOR, WeaponType.UNARMED, 300, 250, 0);
                Unit far = spawn(UnitType.SURVIVOR, WeaponType.UNARMED, 100, 100, 0);
                // near stands 30 px from the blast; far stands about 275 px from it (230 across,
                // 150 down).
                E_Vector blast = new E_Vector(330, 250), farAt = far.pos.clone();
                level.addExplosion(blast, Alliance.SURVIVOR, 105, 0);
                run(0.5f);
                assertTrue(near.health < near.maxHealth);
                assertTrue(near.pos.dist(blast) > 60);
                // far may still walk on its own, so a small move is allowed.
                assertTrue(far.pos.dist(farAt) < 30);
                clear();

                // A full level still turns a bitten man into a zombie.
                Humanoid bitten = (Humanoid) spawn(UnitType.SURVIVOR, WeaponType.UNARMED, 300, 250, 0);
                int cap = level.maxUnits;
                // The cap equals the count, so the level is full when the infection completes.
                level.maxUnits = level.getUnitCount();
                bitten.infect(bitten.manifestZedInfection());
                run(3.2f);
                assertFalse(bitten.isActive());
                assertEquals(1, units(Zombie.class).size());
                // Restores the cap so later parts can spawn.
                level.maxUnits = cap;
                clear();

                // Priests heal the hurt, strike the hostile and convert ghosts: holy ones into angels, evil ones into demons.
                spawn(data(UnitType.PRIEST, WeaponType.UNARMED), 200, 250, 0);
                MortalUnit hurt = (MortalUnit) spawn(UnitType.SURVIVOR, WeaponType.UNARMED, 260, 250, 0);
                hurt.health = 30;
                runUntil(3, () -> hurt.health > 30);
                MortalUnit struck = (MortalUnit) spawn(UnitType.ZOMBIE, WeaponType.UNARMED, 100, 250, 0);
                // Frozen, the zombie stays put 100 px from the priest until he strikes it.
                struck.freeze(2);
                runUntil(3, () -> !struck.isActive());
                clear();
                // Holy first, then evil; the clear at the end leaves each ghost only one priest.
                for (boolean evil : new boolean[] {false, true}) {
                    SpawnData priest = data(UnitType.PRIEST, WeaponType.UNARMED);
                    priest.evil = evil;
                    spawn(priest, 200, 250, 0);
                    spawn(UnitType.GHOST, WeaponType.UNARMED, 320, 250, 0);
                    runUntil(6, () -> units(Ghost.class).isEmpty());
                    Class<? extends Unit> converted = evil ? Demon.class : Angel.class;
                    assertEquals(1, units(converted).size());
                    clear();
                }

                // An angel keeps the weapon it was given.
                assertTrue(((ArmableUnit) spawn(UnitType.ANGEL, WeaponType.PISTOLS, 200, 250, 0)).getWeapon() instanceof Pistols);
                clear();

                // A demon breathes fire at the hostile and heals itself up to its full health, no further.
                Demon demon = (Demon) spawn(UnitType.DEMON, WeaponType.UNARMED, 200, 250, 0);
                MortalUnit victim = (MortalUnit) spawn(UnitType.SURVIVOR, WeaponType.UNARMED, 300, 250, 0);
                demon.health = demon.maxHealth - 5;
                // Waits for the breath to reach the victim, then gives a second of healing, which
                // must stop at maxHealth.
                runUntil(2, () -> victim.isOnFire() || !victim.isActive());
                run(1);
                assertEquals(demon.maxHealth, demon.health, 0.01f);
                clear();

                // A witch backs away from a hostile at close range, and shoots magic at it.
                Unit witch = spawn(UnitType.WITCH, WeaponType.UNARMED, 300, 250, 0);
                ((MortalUnit) spawn(UnitType.ZOMBIE, WeaponType.UNARMED, 340, 250, PI)).freeze(2);
                // Records x before each frame until the witch has a target (read by name) or 10
                // frames pass; the last frame must take her left, away from the zombie at 340.
                float x;
                int frames = 0;
                do {
                    x = witch.pos.x;
                    run(STEP);
                } while (field(witch, "target") == null && ++frames < 10);
                assertTrue(witch.pos.x < x);
                // Within a second, a MagicBullet must be among the level's projectiles.
                runUntil(1, () -> {
                    boolean magic = false;
                    for (ListIterator<Projectile> p = level.projectilesIterator(); p.hasNext(); )
                        magic |= p.next() instanceof MagicBullet;
                    return magic;
                });
            }
        });
    }

    @Test
    public void panelsAndPlatesPowerWiredUsersAndUnwiredUsersStayOn() {
        ClassicRun.start(dir.getRoot(), new InLevel() {
            void play(Level level) {
                // Row 2: solar panel, wires, turret. Row 5: lunar panel, wire, door. Row 8: pressure plate, wire, spawner.
                // Column 10: a turret, a door and a spawner on no wire (a door keeps shut unwired: Door.checkIndependence).
                PowerSource solar = (PowerSource) build(TerrainType.SOLAR_PANEL, 2, 2);
                build(TerrainType.WIRE, 3, 2);
                build(TerrainType.WIRE, 4, 2);
                Terrain turret = build(TerrainType.TURRET, 5, 2);
                PowerSource lunar = (PowerSource) build(TerrainType.LUNAR_PANEL, 2, 5);
                build(TerrainType.WIRE, 3, 5);
                Terrain door = build(TerrainType.DOOR, 4, 5);
                PowerSource plate = (PowerSource) build(TerrainType.PRESSURE_PLATE, 2, 8);
                build(TerrainType.WIRE, 3, 8);
                Terrain spawner = build(TerrainType.SPAWNER, 4, 8);
                Terrain loneTurret = build(TerrainType.TURRET, 10, 2);
                Terrain loneDoor = build(TerrainType.DOOR, 10, 5);
                Terrain loneSpawner = build(TerrainType.SPAWNER, 10, 8);
                // One frame for power to spread along the wires.
                run(STEP);
                assertTrue(solar.isEnabled() && on(turret));
                assertFalse(lunar.isEnabled() || on(door));
                assertFalse(plate.isEnabled() || on(spawner));
                assertTrue(on(loneTurret) && on(loneSpawner));
                assertFalse(on(loneDoor));
                // An unpowered door is TALL.
                assertEquals(Terrain.Palpability.TALL, door.palp);

                // A man standing (frozen) on the plate powers the spawner, which releases men; off the plate, it stops.
                MortalUnit stander = (MortalUnit) spawn(UnitType.SURVIVOR, WeaponType.UNARMED, 2.5f * 42, 8.5f * 42, 0);
                // Frozen, he cannot step off the plate.
                stander.freeze(2);
                run(STEP);
                assertTrue(plate.isEnabled() && on(spawner));
                // build gives spawners a 1-second cooldown, so 1.5 seconds allows at least one
                // release.
                run(1.5f);
                assertTrue(released(spawner) > 0);
                stander.deactivate();
                run(0.2f);
                assertFalse(plate.isEnabled() || on(spawner));
                int released = released(spawner);
                run(1.5f);
                // With the plate off, no more men come from the wired spawner.
                assertEquals(released, released(spawner));
                assertTrue(released(loneSpawner) > 0);

                // By night the solar panel is off and so is its turret: it no longer turns to a zombie, the unwired one does.
                clear();
                GameScreen.timeRate = -1;
                run(STEP);
                assertFalse(solar.isEnabled() || on(turret));
                assertTrue(lunar.isEnabled() && on(door));
                ((MortalUnit) spawn(UnitType.ZOMBIE, WeaponType.UNARMED, 7.5f * 42, 4.5f * 42, 0)).freeze(2);
                float rot = (Float) field(turret, "rot"), loneRot = (Float) field(loneTurret, "rot");
                run(0.5f);
                // The unpowered turret's rotation must not change at all (delta 0).
                assertEquals(rot, (Float) field(turret, "rot"), 0);
                assertTrue((Float) field(loneTurret, "rot") != loneRot);
                // A powered door is AURA.
                assertEquals(Terrain.Palpability.AURA, door.palp);

                // Cut the wire and the door closes.
                level.removeAt(new E_Vector(3.5f * 42, 5.5f * 42), 1);
                run(1);
                assertFalse(on(door));
                assertEquals(Terrain.Palpability.TALL, door.palp);
            }

            boolean on(Terrain user) {
                return (Boolean) field(user, "on");
            }

            // Compares by identity: only units this spawner released.
            int released(Terrain spawner) {
                int count = 0;
                for (Unit u : units(Unit.class))
                    if (u.source == spawner) count++;
                return count;
            }
        });
    }

    /** Plays in a new level of the default size, started from the menu as a player starts it. */
    abstract static class InLevel extends ClassicGameTest.GameRun {
        /** A frame's time: fixed, so that a slow machine plays the same game. */
        static final float STEP = 0.05f;
        Level level;

        abstract void play(Level level);

        @Override
        void play() {
            // A new level started through the menu, as a player starts it.
            newLevel();
            level = level();
            play(level);
        }

        void run(float seconds) {
            try {
                Field lastTime = ConcentricCore.class.getDeclaredField("lastTime");
                lastTime.setAccessible(true);
                // The half-step margin absorbs float drift: run(1) plays 20 frames, run(STEP) one,
                // run(0) none.
                for (float t = 0; t < seconds - STEP / 2; t += STEP) {
                    // Backdates lastTime by one STEP in nanoseconds, so each render sees exactly
                    // 0.05 seconds pass however slowly the machine runs.
                    lastTime.setLong(core, System.nanoTime() - (long) (STEP * 1e9));
                    core.render();
                }
            } catch (ReflectiveOperationException e) {
                // A missing or inaccessible field fails the test.
                throw new AssertionError(e);
            }
        }

        /** What the sidebar selects: GameScreen's own spawn data with this unit and weapon. */
        SpawnData data(UnitType type, WeaponType weapon) {
            // Other settings, such as affliction or evil, stay as the screen has them unless the
            // caller sets them.
            SpawnData data = ((GameScreen) screen()).spawnData.duplicate();
            data.unitType = type;
            data.weaponType = weapon;
            return data;
        }

        Unit spawn(UnitType type, WeaponType weapon, float x, float y, float rot) {
            return spawn(data(type, weapon), x, y, rot);
        }

        /** A tap on the map places the unit (GameScreen.touchUp); it stands there from the next frame. */
        Unit spawn(SpawnData data, float x, float y, float rot) {
            // A refused placement fails the test at once.
            assertTrue(level.spawnUnit(x, y, rot, data));
            run(STEP);
            E_Vector at = new E_Vector(x, y);
            Unit placed = null;
            // Picks the unit of that type nearest the tap, since others of the type may already
            // stand on the level; null if there is none.
            for (Unit u : units(Unit.class))
                if (u.getType() == data.unitType && (placed == null || u.pos.dist(at) < placed.pos.dist(at))) placed = u;
            return placed;
        }

        Terrain build(TerrainType type, int x, int y) {
            SpawnData data = data(UnitType.SURVIVOR, WeaponType.UNARMED);
            data.terrainType = type;
            // A 1-second cooldown, so spawners release within the tests' waits.
            data.spawnerCooldown = 1;
            // Placed directly on the tile; the returned object is whatever the level now holds
            // there.
            level.setTerrain(Terrain.create(type, x, y, data, level), x, y);
            return level.getTerrain(x, y);
        }

        <T> List<T> units(Class<T> kind) {
            List<T> found = new ArrayList<T>();
            for (Unit u : units())
                if (kind.isInstance(u)) found.add(kind.cast(u));
            return found;
        }

        void runUntil(float seconds, BooleanSupplier done) {
            // Checks before every frame, for at most seconds / STEP frames (runUntil(3) is 60),
            // then fails if the condition is still unmet.
            for (float t = 0; t < seconds && !done.getAsBoolean(); t += STEP) run(STEP);
            assertTrue(done.getAsBoolean());
        }

        /** Takes every unit off the level, then the shots that they fired in their last frame. */
        void clear() {
            for (Unit u : units(Unit.class)) u.deactivate();
            // The first frame removes the units; shots fired during it exist only afterwards,
            // hence the second pass and frame.
            run(STEP);
            for (ListIterator<Projectile> p = level.projectilesIterator(); p.hasNext(); ) p.next().deactivate();
            run(STEP);
        }
    }
}
