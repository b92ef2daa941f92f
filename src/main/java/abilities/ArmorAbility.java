/*
 * Base for powers that sit in the ARMOR slot and, unless a subclass overrides isShielded, never
 * shield.
 */
package abilities;

import engine.entity.Power;
import engine.entity.PowerSlot;

public abstract class ArmorAbility extends Power {

	@Override
	public PowerSlot getSlot() {
		return PowerSlot.ARMOR;
	}
	
	public boolean isShielded() {
		return false;
	}

}
