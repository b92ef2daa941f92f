package com.mivoza.sandboxzombies;

import com.mivoza.elliotutil.E_Shader;

/**
 * An effect drawn over the whole screen by the shader it gives, such as a shockwave.
 */
public interface PostProcessEffect {
    boolean isActive();

    void update(float dt);

    E_Shader getShader();

    void setShaderData(float[] transformMatrix, float scale);
}
