package engine.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;


import app.creature.GameScreen;
import behavior.BehaviorTest;
import app.creature.Level;
import game.monster.CreatureType;
import geom.Vec2;

/**
 * Units placed through Level's own spawn path live, move and fight: a zombie walks to a survivor and bites it;
 * a blow beyond its health kills the survivor and the level drops it.
 * Needs GL (the level's sprites): run under Xvfb.
 */
public class CreatureInLevelTest {

	@BeforeClass
	public static void start() throws InterruptedException {
		BehaviorTest.startGame();
	}

	@AfterClass
	public static void stop() throws InterruptedException {
		BehaviorTest.stopGame();
	}

	@Test
	public void spawnedZombieChasesAndBitesSurvivor() {
		BehaviorTest.withGame(CreatureInLevelTest::playOut);
	}

	private static void playOut(GameScreen screen) {
		Level level = Level.create(10, 10, screen, "test");
		Creature biter = BehaviorTest.spawn(level, 2.5f * 42, 5.5f * 42, CreatureType.HUMAN, PowerType.ZOMBIFIED);
		Creature prey = BehaviorTest.spawn(level, 7.5f * 42, 5.5f * 42, CreatureType.HUMAN, null);
		// One update before counting, so both spawned creatures are on the level.
		level.update(1 / 30f, false);
		assertEquals(2, level.entities.creatures.size());
		assertTrue(biter.isZombified() && !prey.isZombified());
		Vec2<Object> start = new Vec2<>(biter.x, biter.y);

		// At most 900 frames (30 seconds at 1/30); stops once the prey dies, is hurt or carries a
		// zombification.
		for (int i = 0; i < 900 && prey.isAlive() && prey.health == 1f && prey.motors.getZombification() == null; i++) {
			level.update(1 / 30f, false);
		}
		// Draws once, so rendering runs on the played-out level.
		level.render(screen.context);

		// The zombie moved more than a tile (42 px).
		assertTrue("the zombie moved", start.dst(new Vec2<>(biter.x, biter.y)) > 42f);
		assertTrue("the zombie lives", biter.isAlive() && biter.health > 0f);
		assertTrue("the survivor was bitten", !prey.isAlive() || prey.health < 1f || prey.motors.getZombification() != null);

		// a blow beyond its health kills it: it bursts and leaves the level
		prey.onPoint(prey.getMaxHealth() * 2f, 0f, new Vec2<>(biter.x, biter.y));
		level.update(1 / 30f, false);
		assertTrue(!prey.isAlive() && prey.health == 0f);
		// Only the biter remains.
		assertEquals(1, level.entities.creatures.size());
	}
}
