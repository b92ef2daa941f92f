/*
 * Holds a texture id, source rectangle and size, and builds new Textured instances from them at a
 * given position and rotation.
 */
package com.mivoza.androidutil;

public class TexturedBlueprint {
    public final int textureSource;
    public final float[] sourceRectangle;
    public final float[] size;

    public TexturedBlueprint(int source, float[] sourceRect, float[] size){
        textureSource = source;
        sourceRectangle = sourceRect;
        this.size = size;
    }

    public Textured create(float[] pos, float rot){
        // Every instance shares this size array as its scale, so changing it changes them all.
        Textured t = new Textured(textureSource, sourceRectangle, size);
        t.setPos(pos);
        t.setRot(rot);
        return t;
    }
}
