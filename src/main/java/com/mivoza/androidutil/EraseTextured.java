package com.mivoza.androidutil;

import android.opengl.GLES20;

import com.mivoza.programs.ShaderProgram;
import com.mivoza.programs.TextureShaderProgram;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.ZRenderer;

public class EraseTextured extends Textured {
    private final Level level;

    /**
     * Creates a new textured image that erases what is beneath it.
     * @param sourceRectangle The rectangle on the whole texture to use
     * @param scale The scale the image should be drawn at
     */
    public EraseTextured(float[] sourceRectangle, float[] scale, Level level) {
        super(sourceRectangle, scale);
        this.level = level;
    }

    @Override
    protected float[] getMatrix(ShaderProgram program) {
        // Draws in the level's decal space instead of the camera's space.
        return level.decalMatrix;
    }

    @Override
    protected TextureShaderProgram prepRender(ZRenderer renderer) {
        // The result is dst * (1 - src color): white texels clear what is beneath them, black ones
        // leave it, and the source is never added.
        GLES20.glBlendFunc(GLES20.GL_ZERO, GLES20.GL_ONE_MINUS_SRC_COLOR);
        return super.prepRender(renderer);
    }

    @Override
    protected void postRender() {
        // Restores ONE, ONE_MINUS_SRC_ALPHA (premultiplied-alpha) blending for the draws that
        // follow.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }
}
