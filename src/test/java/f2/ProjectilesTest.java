package f2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;


import app.creature.ActorRef;
import app.creature.Alliance;
import app.creature.GameScreen;
import behavior.BehaviorTest;
import app.creature.Level;
import app.creature.ScreenComponent;
import engine.entity.Creature;
import engine.entity.PowerType;
import engine.entity.RenderMode;
import game.monster.CreatureType;
import terrain.Terrain;
import terrain.TerrainType;

/**
 * A hit-scan shot hits the first thing on its line: it passes friends, stops at the nearer of two enemies,
 * and a wall in front of them stops it at the wall's face. Needs GL (the level's sprites): run under Xvfb.
 */
public class ProjectilesTest {

	@BeforeClass
	public static void start() throws InterruptedException {
		BehaviorTest.startGame();
	}

	@AfterClass
	public static void stop() throws InterruptedException {
		BehaviorTest.stopGame();
	}

	@Test
	public void shotHitsFirstEnemyOrWallOnItsLine() {
		BehaviorTest.withGame(ProjectilesTest::shoot);
	}

	private static void shoot(GameScreen screen) {
		Level level = Level.create(12, 10, screen, "test");
		// Row 5's centre, with the 42-pixel tiles the wall check below relies on: 5.5 * 42 = 231.
		float y = 5.5f * 42;
		// This survivor stands between the muzzle at 1.5 and the zombies, so a SURVIVOR shot must
		// pass it.
		BehaviorTest.spawn(level, 3.5f * 42, y, CreatureType.HUMAN, null);
		Creature near = BehaviorTest.spawn(level, 6.5f * 42, y, CreatureType.HUMAN, PowerType.ZOMBIFIED);
		BehaviorTest.spawn(level, 9.5f * 42, y, CreatureType.HUMAN, PowerType.ZOMBIFIED);
		level.update(1 / 30f, false);
		level.update(1 / 30f, false); // the second tick files the new units by alliance
		assertEquals(3, level.entities.creatures.size());

		ActorRef<ScreenComponent> hit = Projectiles.create(level, RenderMode.PROJECTILE, 1.5f * 42, y, 10.5f * 42, y,
				Alliance.SURVIVOR, null);
		assertSame("the nearer zombie, past the survivor", near, hit.actor);
		// The hit lands on the zombie's near face, 6.5 * 42 less its radius, within a pixel.
		assertEquals(near.x - near.getRadius(), hit.position.x, 1f);

		// Column 5 lies between the survivor at 3.5 and the near zombie at 6.5, and its left face
		// is x = 5 * 42 = 210.
		Terrain wall = Terrain.create(TerrainType.WALL, 5, 5, null, level.getState());
		level.replaceTile(wall, 5, 5);
		hit = Projectiles.create(level, RenderMode.PROJECTILE, 1.5f * 42, y, 10.5f * 42, y, Alliance.SURVIVOR, null);
		assertSame("the wall in front of the zombies", wall, hit.actor);
		assertEquals(5 * 42f, hit.position.x, 1f);
		// A shot that ends at 4.5 * 42, short of the wall, meets nothing and gives null.
		assertTrue(Projectiles.create(level, RenderMode.PROJECTILE, 1.5f * 42, y, 4.5f * 42, y,
				Alliance.SURVIVOR, null) == null);
	}
}
