/*
 * Post-process ring expanding from a world point. waveData holds world x and y, then distance and
 * thickness at indices DIST and THICKNESS. update grows the distance linearly and eases the
 * thickness; setShaderData converts a copy into screen fractions for the shader uniforms.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.math.Matrix4;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Shader;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.sandboxzombies.shaders.LevelShockwaveShader;

public class Shockwave implements PostProcessEffect {
    private static final int DIST = 2, THICKNESS = 3;

    final float duration, maxThickness, speed;
    public float[] waveData;
    float timeLeft;

    public Shockwave(float duration, float thicknessFraction, float finalDiameter, E_Vector worldLoc) {
        this.duration = duration;
        timeLeft = duration;
        // Peak thickness is half of finalDiameter times thicknessFraction.
        maxThickness = finalDiameter*thicknessFraction*.5f;
        // The distance reaches finalDiameter when the duration ends: 200 over 0.5 s gives 400 per
        // second.
        speed = finalDiameter / duration;
        waveData = new float[4];
        waveData[0] = worldLoc.x;
        waveData[1] = worldLoc.y;
        waveData[2] = 0;
        waveData[3] = 0;
    }

    @Override
    public boolean isActive() {
        return timeLeft > 0;
    }

    @Override
    public void update(float dt) {
        timeLeft -= dt;
        waveData[DIST] += speed*dt;
        waveData[THICKNESS] = maxThickness*E_Math.easeInEaseBack(timeLeft/duration);
    }

    @Override
    public E_Shader getShader() {
        return getShockwaveShader();
    }

    protected LevelShockwaveShader getShockwaveShader() {
        return AssetLoader.levelShockwaveShader;
    }

    @Override
    public void setShaderData(float[] transformMatrix, float scale) {
        // Works on a copy so waveData stays in world units across frames.
        float[] shockwave = waveData.clone();

        float[] p3 = new float[]{waveData[0], waveData[1], 1};
        // Applies the game transform to reach centred pixel coordinates, including scale and
        // shake.
        Matrix4.mulVec(transformMatrix, p3);
        // Converts to 0..1 fractions with y inverted, e.g. a pixel x of 100 on a 1000-wide screen
        // gives 0.6.
        shockwave[1] = 0.5f - p3[1] / ConcentricCore.screenHeightPixels;
        shockwave[0] = 0.5f + p3[0] / ConcentricCore.screenWidthPixels;
        // Sizes become fractions of the screen height: height 2000 and scale 2 turn a distance of
        // 100 into 0.1.
        shockwave[DIST] /= ((float) ConcentricCore.screenHeightPixels / scale);
        shockwave[THICKNESS] /= ((float) ConcentricCore.screenHeightPixels / scale);

        LevelShockwaveShader shader = getShockwaveShader();
        shader.shaderProgram.setUniform4fv(shader.shockwaveUL, shockwave, 0, 4);
        // Width-to-height ratio in inches.
        shader.shaderProgram.setUniformf(shader.xMultUL, ConcentricCore.screenWidthInches / ConcentricCore.screenHeightInches);
    }
}
