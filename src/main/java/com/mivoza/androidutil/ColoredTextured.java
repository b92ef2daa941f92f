/*
 * A textured image drawn through the fading texture shader with an RGBA color, which defaults to
 * opaque white {1,1,1,1} when no color or null is given. prepRender hands the base class a shader
 * already loaded with this color. The copy constructor clones the color, while every other path
 * stores arrays by reference.
 */
package com.mivoza.androidutil;

import android.support.annotation.Nullable;

import com.mivoza.programs.ColoredTextureShaderProgram;
import com.mivoza.programs.TextureShaderProgram;
import com.mivoza.sandboxzombies.ZRenderer;

public class ColoredTextured extends Textured implements ColoredDrawable {
    /**
     * Holds four components in RED, GREEN, BLUE, ALPHA order. An array passed in is kept by
     * reference, so a caller's later edits to it show up in rendering.
     */
    public float[] color;

    /**
     * Creates a new textured image with full alpha
     * @param texture The texture.
     * @param sourceRectangle The rectangle on the whole texture to use
     * @param scale The scale the image should be drawn at
     */
    public ColoredTextured(int texture, float[] sourceRectangle, float[] scale) {
        super(texture, sourceRectangle, scale);
        this.color = new float[]{1, 1, 1, 1};
    }

    public ColoredTextured(int texture, float[] sourceRectangle, float[] scale, @Nullable float[] translation, @Nullable float[] color) {
        super(texture, sourceRectangle, scale, translation);
        this.color = color != null ? color : new float[]{1, 1, 1, 1};
    }

    public ColoredTextured(float[] sourceRectangle, float[] scale) {
        super(sourceRectangle, scale);
        this.color = new float[]{1, 1, 1, 1};
    }

    public ColoredTextured(float[] sourceRectangle, float[] scale, @Nullable float[] translation, @Nullable float[] color) {
        super(sourceRectangle, scale, translation);
        this.color = color != null ? color : new float[]{1, 1, 1, 1};
    }

    /**
     * Clones color so the copy can be recolored without changing the source.
     */
    public ColoredTextured(ColoredTextured ft) {
        super(ft);
        this.color = ft.color.clone();
    }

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

    @Override
    public void setColorElement(int i, float e) {
        // Edits the array in place, so every holder of the same array sees the change; i must be 0
        // to 3.
        this.color[i] = e;
    }


}
