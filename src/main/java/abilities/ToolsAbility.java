/*
 * Armed power that accepts only passive weapons and ignores others. Null still clears the weapon.
 */
package abilities;

import engine.combat.Weapon;
import engine.entity.PowerType;

public class ToolsAbility extends WeaponAbility {
	
	@Override
	public PowerType getType() {
		return PowerType.ARMED_TOOLS;
	}
	
	@Override
	public void setWeapon(Weapon weapon) {
		if(weapon == null || weapon.isPassive()){
			super.setWeapon(weapon);
		}
	}
}
