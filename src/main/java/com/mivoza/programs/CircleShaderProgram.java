/*
 * Wraps the circle shader pair and caches its position, colour and matrix locations once the
 * parent constructor has built the program. Callers feed vertex data through aPosLocation and set
 * the uniforms through the two setters.
 */
package com.mivoza.programs;

import android.content.Context;

import com.mivoza.sandboxzombies.R;

import static android.opengl.GLES20.*;

public class CircleShaderProgram extends ShaderProgram {
    private static final String A_POS = "a_Pos";

    private static final String U_COLOR = "u_Color";
    private static final String U_MAT = "u_Mat";

    public final int aPosLocation;
    public final int uColorLocation;

    private final int uMatLocation;

    public CircleShaderProgram(Context context) {
        super(context, R.raw.circle_vshader, R.raw.circle_fshader);

        aPosLocation = glGetAttribLocation(program, A_POS);
        uColorLocation = glGetUniformLocation(program, U_COLOR);
        uMatLocation = glGetUniformLocation(program, U_MAT);
    }

    public void useMatrix (float[] matrix) {
        // Reads one matrix of at least 16 floats from index 0, in column-major order, since the
        // transpose flag is false.
        glUniformMatrix4fv(uMatLocation, 1, false, matrix, 0);
    }

    public void setColor (final float[] color) {
        glUniform4fv(uColorLocation, 1, color, 0);
    }
}
