/*
 * Three stances, each with an explicit index equal to its ordinal, read through index().
 */
package com.mivoza.sandboxzombies;

public enum Stance {
    NORMAL(0), SLANT(1), ARMED(2);

    private final int index;

    Stance(int index) {
        this.index = index;
    }

    public int index() {
        return index;
    }
}
