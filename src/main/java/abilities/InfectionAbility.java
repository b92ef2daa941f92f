/*
 * Affliction power that takes hold only on a creature with no affliction. When it expires, it
 * applies its aura power directly to the owner.
 */
package abilities;

import engine.entity.Creature;
import engine.entity.PowerSlot;

public abstract class InfectionAbility extends InfectionAbility2 {
	
	@Override
	public boolean canActivate(Creature target) {
		return (target.motors.getAffliction() == null);
	}
	
	@Override
	public PowerSlot getSlot() {
		return PowerSlot.AFFLICTION;
	}
	
	@Override
	public void onExpire() {
		getAura().activate(owner, true);
	}

	abstract OrbitingEffect getAura();
}
