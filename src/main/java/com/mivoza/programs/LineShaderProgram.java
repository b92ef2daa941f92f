/*
 * Wraps the line shader pair, where position and colour both arrive per vertex as attributes and
 * only the transform is a uniform. All three locations are looked up once, after the program is
 * built.
 */
package com.mivoza.programs;

import android.content.Context;

import com.mivoza.sandboxzombies.R;

import static android.opengl.GLES20.*;

public class LineShaderProgram extends ShaderProgram {
    private static final String A_POS = "a_Pos";
    private static final String U_MAT = "u_Mat";
    private static final String A_COLOR = "a_Color";

    public final int aPosLocation;
    public final int aColorLocation;

    private final int uMatLocation;

    public LineShaderProgram(Context context) {
        super(context, R.raw.line_vshader, R.raw.line_fshader);

        aPosLocation = glGetAttribLocation(program, A_POS);
        aColorLocation = glGetAttribLocation(program, A_COLOR);

        uMatLocation = glGetUniformLocation(program, U_MAT);
    }

    public void useMatrix (float[] matrix) {
        // Expects 16 floats in column-major order, starting at index 0.
        glUniformMatrix4fv(uMatLocation, 1, false, matrix, 0);
    }
}
