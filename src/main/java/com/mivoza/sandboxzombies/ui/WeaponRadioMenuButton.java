/*
 * Menu button for one weapon type: selecting it as a radio choice stores that weapon in the game
 * screen's spawn data, with title and description taken from the weapon type.
 */
package com.mivoza.sandboxzombies.ui;

import com.mivoza.elliotutil.E_Vector;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.GameScreen;
import com.mivoza.sandboxzombies.weapons.WeaponType;

public class WeaponRadioMenuButton extends RadioMenuButton {

    WeaponType weaponType;

    public WeaponRadioMenuButton(WeaponType weaponType, GameScreen screen) {
        // RANDOM gets a fixed icon rectangle and a 35 by 35 size; MenuButton scales each side by
        // ICON_SIZE_INCHES / 42, so 35 gives about 0.24 inches.
        super(weaponType.isIap(), weaponType == WeaponType.RANDOM ? Atlas.RANDOM_RECT
                : Atlas.weaponIconRect(weaponType), weaponType == WeaponType.RANDOM ? new E_Vector(35,
                35) : Atlas.weaponIconSize(weaponType), screen);
        this.weaponType = weaponType;
    }

    @Override
    public void onRadioSelected() {
        gameScreen.spawnData.weaponType = weaponType;
    }

    @Override
    public String getTitle() {
        return weaponType.getTitle();
    }

    @Override
    public String[] getDescrip() {
        return weaponType.getDescrip();
    }
}
