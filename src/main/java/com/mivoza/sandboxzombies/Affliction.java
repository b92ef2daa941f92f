/*
 * Base type for afflictions applied to a Humanoid, with a factory that maps each AfflictionType to
 * a new Lycanthropy or Vampirism instance.
 */
package com.mivoza.sandboxzombies;

import com.mivoza.elliotutil.Logger;
import com.mivoza.sandboxzombies.units.Humanoid;

public abstract class Affliction {

    public static final int SMOKE_EFFECT_COUNT = 5;

    public abstract void turnToNight(Humanoid humanoid);

    public abstract AfflictionType getAfflictionType();

    public enum AfflictionType {
        NONE,
        LYCANTHROPY,
        VAMPIRISM
    }

    public static Affliction createAffliction(AfflictionType afflictionType) {
        Affliction affliction;
        switch (afflictionType) {
            // An unknown type is logged and then falls through to NONE, so it also yields null; a
            // null type throws a NullPointerException at the switch.
            default:
                Logger.e("Affliction", "createAffliction could not recognize afflictionType: " + afflictionType);
            case NONE:
                affliction = null;
                break;
            case LYCANTHROPY:
                affliction = new Lycanthropy();
                break;
            case VAMPIRISM:
                affliction = new Vampirism();
                break;
        }
        return affliction;
    }
}
