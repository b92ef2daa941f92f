/*
 * Passive, non-aimed item held in the NORMAL stance; fire does nothing, so holding the trigger
 * never produces shots.
 */
package engine.combat;

import app.creature.StateContext;
import engine.entity.ShirtType;

public class HolyBook extends Weapon {

    public HolyBook(StateContext assets) {
        super(assets);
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
    public WeaponType getType() {
        return WeaponType.HOLY_BOOK;
    }

    /**
     * Empty body: both the time step and the trigger are ignored.
     */
    @Override
    public void fire(float timeDelta, boolean trigger) {

    }
}
