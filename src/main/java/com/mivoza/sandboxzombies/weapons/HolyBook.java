/*
 * Defines a weapon that never fires, because tick ignores both the time step and the fire request;
 * the holder keeps the normal stance.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.sandboxzombies.Stance;

public class HolyBook extends Weapon {

    public HolyBook() {

    }

    @Override
    public WeaponType getType() {
        return WeaponType.HOLY_BOOK;
    }

    @Override
    public Stance stance() {
        return Stance.NORMAL;
    }

    @Override
    public void tick(float dt, boolean attemptFire) {
    }

}
