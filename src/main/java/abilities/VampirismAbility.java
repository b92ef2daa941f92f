/*
 * Orbiting affliction that spreads vampirism to creatures it hits and heals its owner from them.
 */
package abilities;

import app.creature.Alliance;
import com.badlogic.gdx.graphics.Color;
import engine.entity.Creature;
import engine.entity.Entity;
import engine.entity.Power;
import engine.entity.PowerType;
import util.RandomUtil;

public class VampirismAbility extends OrbitingEffect {

	@Override
	public PowerType getType() {
		return PowerType.VAMPIRISM;
	}
	
	@Override
	public void onCollide(Entity target, float chance, float energy) {
		if(target instanceof Creature) {
			Creature creature = (Creature) target;
			
			/* full vampirism or infection */
			Power power;
			boolean direct;
			// With half the given chance it applies full vampirism directly. Otherwise it applies
			// the weaker infection, not directly.
			if(RandomUtil.nextFloat() < chance * 0.5f) {
				power = new VampirismAbility();
				direct = true;
			} else {
				power = new VampirismInfection();
				direct = false;
			}
			
			power.activate(creature, direct);
			
			// The heal factors stack and are read after the new power is applied. Energy 10 with
			// drain rate 0.5 gives 5, and a vampiric target halves that to 2.5.
			float invasion = energy * creature.body.getMonsterType().drainRate;
			if (creature.isZombified()) {
				invasion *= 0.1f;
			}
			if (creature.isVampiric()) {
				invasion *= 0.5f;
			}
			if (creature.isLycanthropic()) {
				invasion *= 2f;
			}
			
			owner.heal(invasion);
		} 
	}

	/**
	 * This differs from getType, so canActivate lets this power activate on a creature whose
	 * affliction is a vampirism infection.
	 */
	@Override
	public PowerType getKind() {
		return PowerType.VAMPIRISM_INFECTION;
	}

	@Override
	protected Color getSprite() {
		return Alliance.VAMPIRE.color;
	}

	@Override
	protected String getSpriteName() {
		return "units/vampirism";
	}

}
