package com.mivoza.androidutil;

import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;

public class PerlinNoise {
    private final int octaves;
    private final float persistence;
    private final int seed;

    public PerlinNoise(@FloatRange(from=0, to=1) float persistence, @IntRange(from=1, to=10) int octaves, int seed) {
        this.octaves = octaves;
        this.persistence = persistence;
        this.seed = seed;
    }

    public float valueAt(float x) {
        float result = 0;
        for (int o = 0; o < octaves; o++) {
            float freq = VMath.pow(2, o);
            float amp = VMath.pow(persistence, o);
            result += interpolate(x * freq) * amp;
        }
        return result;
    }

    private float interpolate(float x) {
        int intX = (int)x;
        float fractionX = x - intX;
        float v1 = smooth(intX);
        float v2 = smooth(intX + 1);
        return VMath.cosineInterpolation(v1, v2, fractionX);
    }

    private float smooth(int index) {
        return VMath.randPos(index - 1 + seed) / 4f
                + VMath.randPos(seed + index) / 2f
                + VMath.randPos(index + 1 + seed) / 4f;
    }
}
