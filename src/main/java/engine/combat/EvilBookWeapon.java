/*
 * Defines a Weapon that never fires. fire is empty, isAimed reports false, isPassive reports true,
 * and the stance stays NORMAL.
 */
package engine.combat;

import app.creature.StateContext;
import engine.entity.ShirtType;

public class EvilBookWeapon extends Weapon {

	public EvilBookWeapon(StateContext assets) {
		super(assets);
	}

	@Override
	public WeaponType getType() {
		return WeaponType.EVIL_BOOK;
	}

	@Override
	public boolean isAimed() {
		return false;
	}

	@Override
	public boolean isPassive() {
		return true;
	}

	@Override
	public ShirtType getStance() {
		return ShirtType.NORMAL;
	}

	@Override
	public void fire(float delta, boolean triggered) {}

}
