/*
 * Ghost creature behavior that is not corporeal. Each update it checks the AI's attack target, and
 * when it overlaps a living creature that can harm it, it tries to possess that creature. If the
 * possession takes hold, it hands over its powers and player flag and then deactivates itself.
 */
package game.monster;

import java.util.Iterator;

import app.ai.AiController;

import abilities.PossessionAbility;

import engine.entity.Creature;
import engine.entity.Entity;
import engine.entity.Power;

import geom.Vec2;

public class GhostBehavior extends SpriteBehavior {

	public GhostBehavior() {}

	@Override
	public boolean isCorporeal() {
		return false;
	}

	@Override
	public CreatureType getMonsterType() {
		return CreatureType.GHOST;
	}

	@Override
	public void onUpdate(float delta) {
		Entity target = unit.ai.results.get(AiController.ActionType.ATTACK);
		if(!(target instanceof Creature)) {
			return;
		}

		Creature creature = (Creature) target;
		if(creature.isAlive() && creature.canHarm(unit)) {
			// Compares the squared distance with the squared sum of radii, so no square root is
			// needed.
			float dist = Vec2.distanceSquared(unit.x, unit.y, creature.x, creature.y);
			float radius = (unit.getRadius() + creature.getRadius()) * 1.0f;
			if(dist < radius * radius) {
				PossessionAbility possession = new PossessionAbility();
				possession.possessed = unit.home;
				possession.activate(creature, false);
				// The ghost passes on its powers and removes itself only if this new possession
				// actually took hold. The target's sprite is reloaded either way.
				if(creature.motors.getPossession() == possession) {
					Iterator<Power> it = unit.motors.iterator();
					while(it.hasNext()) {
						it.next().activate(creature, false);
					}

					creature.isPlayer = unit.isPlayer;
					unit.home = null;
					unit.deactivate();
				}

				creature.body.loadSprite();
			}
		}
	}
}
