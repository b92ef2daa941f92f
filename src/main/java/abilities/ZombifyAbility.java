/*
 * Power in the ZOMBIFICATION slot that turns a living creature that is not a witch into a zombie,
 * and spreads that state on contact. Starting it takes the creature off player control and removes
 * its armed power. It also frees the creature's spawner slot, unless the spawner's config has a
 * zombified entry.
 */
package abilities;

import app.creature.SpanData;
import engine.entity.Creature;
import engine.entity.Entity;
import engine.entity.Power;
import engine.entity.PowerSlot;
import engine.entity.PowerType;
import game.monster.CreatureType;
import terrain.UnitSpawner;
import util.RandomUtil;

public class ZombifyAbility extends Power {

	@Override
	public boolean canActivate(Creature target) {
		// Creatures whose type has ghost mobility count as dead and cannot be zombified.
		boolean isDead = (target.body.getMonsterType().mobility == Entity.UnitState.GHOST);
		/*
		 * exclude witches
		 */
		boolean isWitch = (target.body.getMonsterType() == CreatureType.WITCH);

		return (!isDead && !isWitch);
	}
	
	@Override
	public void startAbility() {
		owner.isPlayer = false;
		owner.motors.remove(PowerSlot.ARMED);
		
		/*
		 * release the spawner slot unless its config has a zombified entry
		 */
		UnitSpawner home = owner.home;
		if(home != null) {
			boolean isQuotaed = false;
			// Any entry typed ZOMBIFIED keeps the creature counted against its spawner.
			for(SpanData.SpanEntry entry : home.config.entries) {
				if(entry.type == PowerType.ZOMBIFIED) {
					isQuotaed = true;
					break;
				}
			}
			if(!isQuotaed) {
				owner.home.releaseSlot();
				owner.home = null;
			}
		}
	}
	
	@Override
	public PowerType getType() {
		return PowerType.ZOMBIFIED;
	}

	@Override
	public void onCollide(Entity target, float chance, float energy) {
		if(target instanceof Creature) {
			/* full zombification or infection */
			Power power;
			Creature creature;
			boolean direct;
			// With half the given chance it applies full zombification directly. Otherwise it
			// applies a zombie infection, not directly.
			if(RandomUtil.nextFloat() < chance * 0.5f) {
				power = new ZombifyAbility();
				creature = (Creature) target;
				direct = true;
			} else {
				power = new ZombieInfection();
				creature = (Creature) target;
				direct = false;
			}
			
			power.activate(creature, direct);
		} 
	}

	@Override
	public PowerSlot getSlot() {
		return PowerSlot.ZOMBIFICATION;
	}
}
