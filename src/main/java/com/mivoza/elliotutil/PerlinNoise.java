/*
 * Produces one-dimensional fractal noise by summing octaves of smoothed, interpolated per-integer
 * random values. Each octave samples at a higher frequency, is weighted by persistence raised to
 * the octave index, and is added to the total.
 */
package com.mivoza.elliotutil;

public class PerlinNoise {
    private final int octaves;
    private final float persistence;
    private final int seed;

    public PerlinNoise(float persistence, int octaves, int seed) {
        this.octaves = octaves;
        this.persistence = persistence;
        this.seed = seed;
    }

    public float valueAt(float x) {
        float result = 0;
        for (int o = 0; o < octaves; o++) {
            float freq = E_Math.pow(2, o);
            float amp = E_Math.pow(persistence, o);
            result += interpolate(x * freq) * amp;
        }
        return result;
    }

    private float interpolate(float x) {
        // The cast truncates toward zero, so for x = -1.5 intX is -1 and fractionX is -0.5.
        int intX = (int)x;
        float fractionX = x - intX;
        float v1 = smooth(intX);
        float v2 = smooth(intX + 1);
        return E_Math.cosineInterpolation(v1, v2, fractionX);
    }

    /**
     * The neighbours weigh a quarter each and the centre weighs half, so the three weights sum to
     * 1.
     */
    private float smooth(int index) {
        return E_Math.randPos(index - 1 + seed) / 4f
                + E_Math.randPos(seed + index) / 2f
                + E_Math.randPos(index + 1 + seed) / 4f;
    }
}
