/*
 * One-shot burst power. On start it drops smoke and releases 16 critters of random kinds and six
 * fire bolts in random directions from the owner. It then clears the owner's MAGIC slot. While the
 * power is held, onPassive also lets single critters escape at a low random rate.
 */
package abilities;

import app.creature.CreatureSpawner;
import effects.Smoke;
import effects.Critter;
import engine.entity.Creature;
import engine.entity.Entity;
import engine.entity.Power;
import engine.entity.PowerSlot;
import engine.entity.PowerType;
import geom.Position;
import projectile.FireBolt;
import util.RandomUtil;
import com.badlogic.gdx.math.MathUtils;

public class CrawlerBombAbility extends Power {
	
	@Override
	public PowerType getType() {
		return PowerType.CRAWLER_BOMB;
	}
	
	@Override
	public void onStart() {
		super.onStart();

		Creature owner = this.owner;
		Smoke sm = new Smoke(owner.x, owner.y, 0.75f, owner.context.getAtlas());
		owner.level.addEffect(sm, true);
		
		// Each critter gets its own angle in 0 to 2π, made by scaling nextFloat.
		for(int i = 0, n = 16; i < n; i++) {
			var child = CreatureSpawner.randomKind();

			Entity originTarget = owner;
			float originX = originTarget.x;
			float originY = originTarget.y;
			
			Critter portal = new Critter(child, originX, originY, MathUtils.PI2 * RandomUtil.nextFloat(), owner.level);
			owner.level.addEffect(portal, false);
		}
		
		for(int i = 0, n = 6; i < n; i++) {
			// Bolts get a null source creature but carry the owner's alliance.
			FireBolt projectile = new FireBolt(null, owner.getAlliance(), 
					new Position<Object>(owner.x, owner.y, RandomUtil.nextAngle()), owner.context);
			
			owner.level.addUnit(projectile);
		}
		
		// Clearing the MAGIC slot, which getSlot reports for this power, keeps the burst from
		// repeating.
		owner.motors.remove(getSlot());
	}
	
	@Override
	public PowerSlot getSlot() {
		return PowerSlot.MAGIC;
	}
	
	@Override
	public void onPassive(float delta) {
		// The chance per tick scales with delta: at delta 0.016 it is 0.0048, about 0.3 critters
		// per second.
		if(RandomUtil.nextFloat() < delta * 0.3f) {
			var child = CreatureSpawner.randomKind();
			
			Entity originTarget = owner;
			float originX = originTarget.x;
			float originY = originTarget.y;
			
			Critter portal = new Critter(child, originX, originY, MathUtils.PI2 * RandomUtil.nextFloat(), owner.level);
			owner.level.addEffect(portal, false);
		}

	}

}
