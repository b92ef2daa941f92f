/*
 * A coloured textured sprite tied to a Level: getMatrix ignores the program argument and returns
 * the level's decalMatrix. That field is read on every call, so the decal follows whatever the
 * level currently holds.
 */
package com.mivoza.sandboxzombies;

import com.mivoza.androidutil.ColoredTextured;
import com.mivoza.programs.ShaderProgram;

public class DecalTextured extends ColoredTextured {
    private final Level level;
    public DecalTextured(float[] sourceRectangle, float[] size, float[] color, Level level) {
        super(sourceRectangle, size, null, color);
        this.level = level;
    }
    public DecalTextured(ColoredTextured textured, Level level) {
        super(textured);
        this.level = level;
    }

    @Override
    protected float[] getMatrix(ShaderProgram program) {
        return level.decalMatrix;
    }
}
