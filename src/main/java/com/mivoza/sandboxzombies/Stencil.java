/*
 * Describes one sprite region by its source rectangle and size, and builds coloured sprites or
 * level decals from it.
 */
package com.mivoza.sandboxzombies;

import com.mivoza.androidutil.ColoredTextured;
import com.mivoza.androidutil.Vector2;

public class Stencil {
    public final float[] sourceRectangle;
    public final float[] size;

    public Stencil(float[] sourceRectangle, float[] size) {
        this.sourceRectangle = sourceRectangle;
        this.size = size;
    }

    public DecalTextured createDecal (float[] pos, float rot, float[] color, Level level) {
        DecalTextured out = new DecalTextured(sourceRectangle, size, color, level);
        // Moves the decal half its width along the direction given by rot; with size[0] of 10, its
        // position lands 5 units from pos.
        out.setPos(Vector2.addTo(Vector2.scale(Vector2.unit(rot), size[0] / 2), pos));
        out.setRot(rot);
        return out;
    }

    public ColoredTextured createColoredTextured (float[] color) {
        return new ColoredTextured(sourceRectangle, size, null, color);
    }
}
