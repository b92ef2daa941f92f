/*
 * Armor for creatures with humanoid bodies that blocks hits at random, but never while the owner
 * is lycanthropic.
 */
package abilities;

import engine.entity.Creature;
import engine.entity.PowerType;
import game.monster.HumanoidBehavior;
import util.RandomUtil;

public class MetalArmorAbility extends ArmorAbility {

	@Override
	public boolean canActivate(Creature creature) {
		return (creature.body instanceof HumanoidBehavior);
	}
	
	@Override
	public PowerType getType() {
		return PowerType.ARMOR_METAL;
	}
	
	@Override
	public boolean isShielded() {
		if (owner.isLycanthropic()) {
			return false;
		}

		// Rolls again on every call and shields when the draw is above 0.3, so repeated calls can
		// disagree.
		return RandomUtil.nextFloat() > 0.3f;
	}
	
}
