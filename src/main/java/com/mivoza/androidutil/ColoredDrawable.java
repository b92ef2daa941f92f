/*
 * A Drawable whose RGBA color can be replaced whole or one component at a time, indexed by RED to
 * ALPHA (0 to 3).
 */
package com.mivoza.androidutil;

public interface ColoredDrawable extends Drawable{
    void setColor(float[] color);
    float getColorElement(int i);
    void setColorElement(int i, float e);
    float[] getColor();
    int RED = 0;
    int GREEN = 1;
    int BLUE = 2;
    int ALPHA = 3;
}
