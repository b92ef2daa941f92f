/*
 * Power in the ARMED slot that holds one weapon, binds it to the owner and fires it every passive
 * tick with the ready flag. The weapon's target filters go into both condition lists. A sword
 * raises move speed when the power is added. getData and onSync carry the weapon as a type ordinal
 * in byte 0 and a variant in byte 2, and subclasses narrow which weapons setWeapon accepts.
 */
package abilities;

import app.creature.StateContext;
import app.screen.Group;
import engine.combat.SwordWeapon;
import engine.combat.Weapon;
import engine.combat.WeaponType;
import engine.entity.Condition;
import engine.entity.Creature;
import engine.entity.Power;
import engine.entity.PowerSlot;
import engine.entity.PowerType;
import game.monster.HumanoidBehavior;

import java.util.List;

public class WeaponAbility extends Power {

	/**
	 * Passed to the weapon on every fire call. reset sets it back to false.
	 */
	public boolean ready;
	private Weapon weapon;

	@Override
	public void applyConditions(List<Condition> conditions) {
		if (weapon != null) {
			List<Condition> filters = weapon.getTargetFilters();
			conditions.addAll(filters);
		}
	}

	@Override
	public void addTargetConditions(List<Condition> conditions) {
		if (weapon != null) {
			List<Condition> filters = weapon.getTargetFilters();
			conditions.addAll(filters);
		}
	}

	@Override
	public void onAdd() {
		// For example, move speed 100 becomes 150. This is checked only when the power is added,
		// so setWeapon alone never changes speed.
		if (weapon instanceof SwordWeapon) {
			/* a sword raises the move speed by half */
			MotorAbility motor = owner.motors.getMove();
			if (motor != null) {
				float nextSpeed = motor.getMoveSpeed() * 1.5f;
				motor.setMoveSpeed(nextSpeed);
			}
		}
	}

	@Override
	public boolean canActivate(Creature creature) {
		boolean infected = creature.isZombified();
		boolean stable = (creature.body instanceof HumanoidBehavior);

		return (!infected && stable);
	}

	@Override
	public List<String> getAbilityNames() {
		List<String> list = super.getAbilityNames();

		list.add("  Weapon: " + (weapon == null ? "none" : weapon.getType()));

		return list;
	}

	@Override
	public void startAbility() {
		super.startAbility();
		if(weapon != null) {
			// Binds again here, since setWeapon binds the weapon to whatever owner was set at that
			// moment.
			weapon.unit = owner;
		}
	}
	
	@Override
	public void reset() {
		ready = false;
	}

	@Override
	public PowerType getType() {
		return PowerType.ARMED;
	}

	@Override
	public void onSync(byte[] data, StateContext ctx) {
		// Byte 0 is the WeaponType ordinal and byte 2 is the variant, as getData writes them. Byte
		// 1 is not read here.
		WeaponType type = WeaponType.values()[data[0]];
		Weapon it = Weapon.createWeapon(type, ctx);
		
		if(it != null) {
			// The variant is applied only when createWeapon returns a weapon.
			it.setVariant(data[2]);
		}
		
		/* set after weapon private data is loaded */
		setWeapon(it);
	}
	
	@Override
	public PowerSlot getSlot() {
		return PowerSlot.ARMED;
	}
	
	@Override
	public void onPassive(float delta) {
		if(this.weapon != null) {
			this.weapon.fire(delta, ready);
		}
	}

	@Override
	public byte[] getData() {
		// The length comes from the runtime type, so each subclass sizes the array by its own
		// type. It needs at least three bytes for the writes below.
		byte[] data = new byte[getType().size];
		
		if(this.weapon != null) {
			data[0] = (byte) this.weapon.getType().ordinal();
			data[2] = this.weapon.getVariant();
		} else {
			// With no weapon, byte 0 is 0, which onSync decodes as WeaponType ordinal 0.
			data[0] = 0;
		}
		
		return data;
	}

	public void renderWeapon(Group<Object> root) {
		if(weapon != null) {
			weapon.render(root);
		}
	}

	public Weapon getWeapon() {
		return weapon;
	}

	/**
	 * Subclasses override this to filter weapons. onSync goes through it, so their filters also
	 * apply to synced data.
	 */
	public void setWeapon(Weapon weapon) {
		this.weapon = weapon;
		if(weapon != null) {
			weapon.unit = owner;
		}
	}

}
