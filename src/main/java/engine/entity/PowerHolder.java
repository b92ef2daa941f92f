/*
 * Keeps at most one Power per PowerSlot in a HashMap; adding a power replaces whatever held its
 * slot. Typed getters cast the stored power to the class expected for that slot, and return null
 * when the slot is empty. The find methods check the type first and return null on a mismatch.
 * getPowers returns a snapshot, while iterator walks the live map.
 */
package engine.entity;

import abilities.ArmorAbility;
import abilities.BreathAbility;
import abilities.BrainWormAbility;
import abilities.HaloAbility;
import abilities.MotorAbility;
import abilities.OrbitingEffect;
import abilities.PossessionAbility;
import abilities.ScalableAbility;
import abilities.WeaponAbility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PowerHolder {

    private Map<PowerSlot, Power> powers = new HashMap<>();

    /**
     * A new list each call, so callers can change the holder while going through it.
     */
    public List<Power> getPowers() {
        return new ArrayList<>(powers.values());
    }

    public void remove(PowerSlot slot) {
        powers.remove(slot);
    }

    public OrbitingEffect findAffliction() {
        Power orbit = powers.get(PowerSlot.AFFLICTION);
        if (orbit instanceof OrbitingEffect)
            return (OrbitingEffect) orbit;
        else
            return null;
    }

    public Power getAffliction() {
        return powers.get(PowerSlot.AFFLICTION);
    }

    /**
     * Throws ClassCastException if this slot holds a power of another class; the other casting
     * getters behave the same way.
     */
    public WeaponAbility getArmed() {
        return (WeaponAbility) powers.get(PowerSlot.ARMED);
    }

    public ArmorAbility getArmor() {
        return (ArmorAbility) powers.get(PowerSlot.ARMOR);
    }

    public BreathAbility getBreath() {
        return (BreathAbility) powers.get(PowerSlot.BREATH);
    }

    public ScalableAbility getClaw() {
        return (ScalableAbility) powers.get(PowerSlot.CLAW);
    }

    public HaloAbility getDivine() {
        return (HaloAbility) powers.get(PowerSlot.DIVINE);
    }

    public Power getPossession() {
        return powers.get(PowerSlot.POSSESSION);
    }

    public BrainWormAbility getBrainWorms() {
        return (BrainWormAbility) powers.get(PowerSlot.BRAIN_WORMS);
    }

    public MotorAbility getMove() {
        return (MotorAbility) powers.get(PowerSlot.MOVE);
    }

    public PossessionAbility findPossession() {
        Power ghostPossession = getPossession();
        if (ghostPossession instanceof PossessionAbility)
            return (PossessionAbility) ghostPossession;
        else
            return null;
    }

    public Power getZombification() {
        return powers.get(PowerSlot.ZOMBIFICATION);
    }

    /**
     * The slot comes from the power itself; the replaced power is dropped without any hook being
     * called.
     */
    public void add(Power power) {
        powers.put(power.getSlot(), power);
    }

    /**
     * A live view over the map; adding or removing powers while iterating makes HashMap throw
     * ConcurrentModificationException.
     */
    public Iterator<Power> iterator() {
        return powers.values().iterator();
    }
}
