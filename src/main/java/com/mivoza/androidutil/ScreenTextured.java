package com.mivoza.androidutil;

import android.opengl.Matrix;

import com.mivoza.programs.ShaderProgram;

public class ScreenTextured extends Textured {
    private final float[] matrix = new float[16];

    /**
     * Creates a textured that will take up the whole screen.
     * @param texture The texture.
     */
    public ScreenTextured(int texture) {
        // A 2x2 scale with the identity matrix spans clip space from -1 to 1, which is the whole
        // screen.
        super(texture, new float[]{0, 1, 1, -1}, new float[]{2, 2});
        Matrix.setIdentityM(matrix, 0);
    }

    @Override
    protected float[] getMatrix(ShaderProgram program) {
        return matrix;
    }

}
