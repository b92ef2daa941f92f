/*
 * A UI-sized textured image tinted through the fading texture shader. Its color defaults to opaque
 * white, and a color array passed in is kept by reference, not copied.
 */
package com.mivoza.androidutil;

import com.mivoza.programs.ColoredTextureShaderProgram;
import com.mivoza.programs.TextureShaderProgram;
import com.mivoza.sandboxzombies.ZRenderer;

public class ColoredUITextured extends UITextured implements ColoredDrawable {
    public float[] color;
    public ColoredUITextured(float[] sourceRectangle, float[] sizeInInches) {
        super(sourceRectangle, sizeInInches);
        this.color = new float[]{1, 1, 1, 1};
    }

    public ColoredUITextured(float[] sourceRectangle, float[] sizeInInches, float[] color) {
        super(sourceRectangle, sizeInInches);
        this.color = color;
    }

    /**
     * Selects the fading shader and loads the current color on every render, so color edits show
     * on the next draw.
     */
    @Override
    protected TextureShaderProgram prepRender(ZRenderer renderer) {
        ColoredTextureShaderProgram program = renderer.useFadingTextureShader();
        program.setColor(this.color);
        return program;
    }

    @Override
    public float[] getColor() {
        return color;
    }

    @Override
    public void setColor(float[] color) {
        this.color = color;
    }

    @Override
    public float getColorElement(int i) {
        return color[i];
    }

    /**
     * Changes one component in place; i runs 0 to 3 for RED to ALPHA.
     */
    @Override
    public void setColorElement(int i, float e) {
        this.color[i] = e;
    }


}
