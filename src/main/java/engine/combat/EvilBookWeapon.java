package engine.combat;

import app.creature.StateContext;
import engine.entity.Stance;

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
	public Stance getStance() {
		return Stance.NORMAL;
	}

	@Override
	public void update(float delta, boolean triggered) {}

}
