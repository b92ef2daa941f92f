package com.mivoza.androidutil;

/**
 * Simple 2d int vector operations, where
 * (x,y) corresponds to [0, 1] respectively
 *
 */
public final class Vector2I {
    public static final int X = 0;
    public static final int Y = 1;

    private Vector2I(){ /* prevent instantiation */ }


    public static int[] zero() {
        return new int[]{0, 0};
    }

    /**
     * Destructively scales a vector by the given scale in place.
     * @param v vector to scale
     * @param s scale multiplier
     */
    public static int[] scale(int[] v, int s) {
        // Changes v in place. Products past the int range wrap around without an error.
        v[X] *= s;
        v[Y] *= s;
        return v;
    }
}
