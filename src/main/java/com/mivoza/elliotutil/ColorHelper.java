package com.mivoza.elliotutil;

import com.badlogic.gdx.graphics.Color;

public final class ColorHelper {
    private ColorHelper() {}

    /**
     * @param h Hue in [0,1]
     * @param s Saturation in [0,1]
     * @param v Value in [0,1]
     * @return {red, green, blue}, each in [0,1]
     */
    public static float[] HSVtoRGB(float h, float s, float v) {
        Color c = new Color().fromHsv(h * 360, s, v);
        return new float[]{c.r, c.g, c.b};
    }
}
