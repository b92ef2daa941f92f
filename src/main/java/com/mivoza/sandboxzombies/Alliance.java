/*
 * Enumerates the alliances; the static mutable all list starts empty and this enum never fills it.
 */
package com.mivoza.sandboxzombies;

import java.util.ArrayList;

public enum Alliance {

    SURVIVOR,
    GREEN_GANG,
    RED_GANG,
    BLUE_GANG,
    YELLOW_GANG,
    ZOMBIE,
    HOLY,
    DEMONIC,
    WEREWOLF,
    VAMPIRE,
    GHOST;

    public static ArrayList<Alliance> all = new ArrayList<>();
}
