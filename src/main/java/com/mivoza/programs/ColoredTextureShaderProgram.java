/*
 * Reuses the textured-quad setup from its parent with a fragment shader that also takes a colour
 * uniform.
 */
package com.mivoza.programs;

import android.content.Context;

import com.mivoza.sandboxzombies.R;

import static android.opengl.GLES20.*;

public class ColoredTextureShaderProgram extends TextureShaderProgram{
    public static final String U_COLOR = "u_Color";

    public final int uColorLocation;

    public ColoredTextureShaderProgram(Context context) {
        super(context, R.raw.texture_vshader, R.raw.colored_texture_fshader);
        uColorLocation = glGetUniformLocation(program, U_COLOR);
    }

    public void setColor (float[] color) {
        // Reads exactly color[0] to color[3]; a shorter array throws, and extra entries are
        // ignored.
        glUniform4f(uColorLocation, color[0], color[1], color[2], color[3]);
    }
}
