/*
 * Defines a weapon that fires nothing: tick ignores both the time step and the fire request, and
 * the holder keeps the normal stance.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.sandboxzombies.Stance;

public class EvilBook extends Weapon {

    public EvilBook() {

    }

    @Override
    public WeaponType getType() {
        return WeaponType.EVIL_BOOK;
    }

    @Override
    public Stance stance() {
        return Stance.NORMAL;
    }

    @Override
    public void tick(float dt, boolean attemptFire) {
    }

}
