package com.mivoza.elliotutil;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * A shader program compiled from vertex and fragment source.
 */
public class E_Shader {
    public final ShaderProgram shaderProgram;

    public E_Shader(String vert, String frag) {
        shaderProgram = new ShaderProgram(vert, frag);
        if (!shaderProgram.isCompiled()) Logger.e("E_Shader", "Shader failed to compile: " + shaderProgram.getLog());
    }
}
