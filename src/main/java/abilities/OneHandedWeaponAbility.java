/*
 * Armed power that also lets witches take it, and holds only magic weapons.
 */
package abilities;

import engine.combat.Weapon;
import engine.entity.Creature;
import engine.entity.PowerType;
import game.monster.CreatureType;

public class OneHandedWeaponAbility extends WeaponAbility {
	
	@Override
	public boolean canActivate(Creature creature) {
		return (super.canActivate(creature) || creature.body.getMonsterType() == CreatureType.WITCH);
	}

	@Override
	public PowerType getType() {
		return PowerType.ARMED_ONE_HANDED;
	}
	
	@Override
	public void setWeapon(Weapon weapon) {
		// Any other weapon is ignored and the current one is kept. Null still clears the weapon.
		if(weapon == null || weapon.isMagic()){
			super.setWeapon(weapon);
		}
	}
}
