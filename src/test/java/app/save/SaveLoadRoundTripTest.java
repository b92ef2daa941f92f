/*
 * Builds a small level through the game's own API, with a wall, a turret, a spawner, two
 * creatures, a time of day, a speed and one edited alliance. SaveManager.save writes it as the
 * autosave, and SaveManager.load reads it back so that each piece can be compared. The test
 * borrows the application that BehaviorTest runs, so the body runs on the GL thread through
 * withGame. For the length of the test, SaveManager's static storage settings point at a temporary
 * folder.
 */
package app.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.creature.Alliance;
import app.creature.GameScreen;
import app.creature.Level;
import app.creature.SpanData;
import behavior.BehaviorTest;
import com.badlogic.gdx.Files;
import engine.combat.WeaponType;
import engine.entity.Creature;
import engine.entity.Power;
import engine.entity.PowerType;
import game.monster.CreatureType;
import geom.Position;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import terrain.Terrain;
import terrain.TerrainType;
import terrain.UnitSpawner;
import turret.Turret;

/**
 * SaveManager.save writes a level (the autosave) and SaveManager.load builds it again, with its tiles, creatures,
 * time of day and edited alliances. Needs GL (the level's sprites and ground buffer): run under Xvfb.
 */
public class SaveLoadRoundTripTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Starts the shared application once for the class; stop exits it after the last test.
	 */
	@BeforeClass
	public static void start() throws InterruptedException {
		BehaviorTest.startGame();
	}

	@AfterClass
	public static void stop() throws InterruptedException {
		BehaviorTest.stopGame();
	}

	@Test
	public void savedLevelLoadsBack() {
		BehaviorTest.withGame(screen -> {
			// The storage mode and path are static, so the old values are kept here and restored
			// in finally, and later tests that save get the defaults they expect.
			Files.FileType mode = SaveManager.storageMode;
			String path = SaveManager.savePath;
			try {
				SaveManager.storageMode = Files.FileType.Absolute;
				SaveManager.savePath = folder.getRoot().getPath() + "/";
				roundTrip(screen);
			} catch (Exception e) {
				// Consumer.accept can't throw checked exceptions, so failures from roundTrip are
				// wrapped; withGame rethrows them on the test thread.
				throw new RuntimeException(e);
			} finally {
				SaveManager.storageMode = mode;
				SaveManager.savePath = path;
			}
		});
	}

	/**
	 * Turns each power into its type plus the printed bytes of its data, so that two creatures'
	 * lists compare by content; byte arrays by themselves compare by identity in equals.
	 */
	private static List<String> powers(Creature c) {
		List<String> powers = new ArrayList<>();
		for (Iterator<Power> i = c.motors.iterator(); i.hasNext(); ) {
			Power p = i.next();
			powers.add(p.getType() + Arrays.toString(p.getData()));
		}
		return powers;
	}

	private static void roundTrip(GameScreen screen) throws Exception {
		Level level = Level.create(12, 10, screen, "test");

		level.replaceTile(Terrain.create(TerrainType.WALL, 3, 3, null, level.levelState), 3, 3);
		SpanData turretConfig = new SpanData();
		turretConfig.powerSource = Turret.TurretType.SNIPER;
		turretConfig.pendingAlliance = Alliance.RED_TEAM;
		Turret turret = (Turret) Terrain.create(TerrainType.TURRET, 8, 6, turretConfig, level.levelState);
		turret.angle = 1.25f;
		level.replaceTile(turret, 8, 6);
		SpanData spawnerConfig = new SpanData();
		spawnerConfig.building = CreatureType.HUMAN;
		spawnerConfig.entries.add(new SpanData.SpanEntry(PowerType.VAMPIRISM));
		spawnerConfig.count = 4;
		spawnerConfig.level = 6;
		spawnerConfig.alwaysActive = true;
		level.replaceTile(Terrain.create(TerrainType.SPAWNER, 9, 2, spawnerConfig, level.levelState), 9, 2);

		SpanData zombie = new SpanData();
		zombie.building = CreatureType.HUMAN;
		zombie.entries.add(new SpanData.SpanEntry(PowerType.ZOMBIFIED));
		SpanData player = new SpanData();
		player.building = CreatureType.NINJA;
		player.alwaysActive = true;
		player.entries.add(new SpanData.SpanEntry(PowerType.ARMED, new byte[] {(byte) WeaponType.SWORD.ordinal(), 0, 0, 0}));
		assertTrue(level.trySpawnUnit(new Position<>(2.5f * 42, 5.5f * 42), zombie));
		assertTrue(level.trySpawnUnit(new Position<>(6.5f * 42, 7.5f * 42), player));
		// One update runs before entities.creatures is read; the test then takes index 0 as the
		// zombie and index 1 as the ninja, in spawn order.
		level.update(1 / 30f, true);
		Creature biter = level.entities.creatures.get(0);
		Creature ninja = level.entities.creatures.get(1);
		ninja.isPlayer = true;
		ninja.health = 0.5f;
		// After this call the loaded ninja is expected to be reviving and to keep its health of
		// 0.5.
		ninja.reduceReviveProgress(99f);
		biter.angle = 2f;
		// reviveProgress is compared below with whatever value this call leaves on the original,
		// not with 0.25.
		biter.addReviveProgress(0.25f);

		level.controller.dayProgress = 0.3f;
		level.controller.setSpeedIndex(7);
		// The only relation changed from the defaults. After loading, buildDifferences is expected
		// to hold exactly one pair, while ZOMBIE with HOLY stays true.
		level.entities.relations.updateRelation(Alliance.ZOMBIE, Alliance.SURVIVOR, false);

		SaveManager.save(level);
		// getSaveFile resolves the name against the redirected path, so this reads the file that
		// save just wrote.
		Level loaded = SaveManager.load(screen, SaveManager.getSaveFile("autosave"));

		assertEquals(12, loaded.getWidth());
		assertEquals(10, loaded.getHeight());
		assertEquals(TerrainType.WALL, loaded.getTile(3, 3).type);
		Turret loadedTurret = (Turret) loaded.getTile(8, 6);
		assertEquals(Turret.TurretType.SNIPER, loadedTurret.turretType);
		assertEquals(Alliance.RED_TEAM, loadedTurret.type2);
		assertEquals(1.25f, loadedTurret.angle, 0);
		SpanData spawner = ((UnitSpawner) loaded.getTile(9, 2)).config;
		assertEquals(CreatureType.HUMAN, spawner.building);
		assertEquals(PowerType.VAMPIRISM, spawner.entries.get(0).type);
		assertEquals(4, spawner.count);
		assertEquals(6, spawner.level);
		assertTrue(spawner.alwaysActive);
		// An untouched tile comes back as null, not as a default terrain.
		assertEquals(null, loaded.getTile(5, 5));

		assertEquals(2, loaded.entities.creatures.size());
		Creature biter2 = loaded.entities.creatures.get(0);
		Creature ninja2 = loaded.entities.creatures.get(1);
		assertEquals(CreatureType.HUMAN, biter2.body.getMonsterType());
		assertEquals(powers(biter), powers(biter2));
		assertTrue(biter2.isZombified());
		assertEquals(biter.x, biter2.x, 0);
		assertEquals(biter.y, biter2.y, 0);
		assertEquals(2f, biter2.angle, 0);
		assertEquals(biter.reviveProgress, biter2.reviveProgress, 0);
		assertFalse(biter2.isPlayer);
		assertEquals(CreatureType.NINJA, ninja2.body.getMonsterType());
		assertEquals(powers(ninja), powers(ninja2));
		assertTrue(powers(ninja2).contains(PowerType.ARMED + Arrays.toString(new byte[] {(byte) WeaponType.SWORD.ordinal(), 0, 0, 0})));
		assertTrue(ninja2.isPlayer);
		assertTrue(ninja2.reviving);
		assertEquals(0.5f, ninja2.health, 0);

		assertEquals(0.3f, loaded.controller.dayProgress, 0);
		assertEquals(7, loaded.controller.speedIndex);
		assertFalse(loaded.entities.relations.getCurrentRelation(Alliance.ZOMBIE, Alliance.SURVIVOR));
		assertTrue(loaded.entities.relations.getCurrentRelation(Alliance.ZOMBIE, Alliance.HOLY));
		assertEquals(1, loaded.entities.relations.buildDifferences().pairs.size());
	}
}
