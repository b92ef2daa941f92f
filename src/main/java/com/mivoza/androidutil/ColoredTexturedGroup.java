/*
 * Applies each transform, render and color call to every child in insertion order while keeping
 * its own color array. setColor gives every child the same array reference, so afterwards the
 * group and its children share one array. Children added later keep their own color until the next
 * setColor.
 */
package com.mivoza.androidutil;

import com.mivoza.sandboxzombies.ZRenderer;

import java.util.ArrayList;
import java.util.List;

public class ColoredTexturedGroup implements ColoredDrawable{
    protected List<ColoredDrawable> images;
    float[] color;

    public ColoredTexturedGroup(float[] color) {
        images = new ArrayList<>();
        this.color = color;
    }
    public ColoredTexturedGroup() {
        images = new ArrayList<>();
        this.color = new float[]{1, 1, 1, 1};
    }

    public void rotate(float radians) {
        for (Drawable t: images) t.rotate(radians);
    }

    public void translate(float[] displacement) {
        for (Drawable t: images) t.translate(displacement);
    }

    public void setPos(float[] pos) {
        for (Drawable t: images) t.setPos(pos);
    }

    public void setRot(float rot) {
        for (Drawable t: images) t.setRot(rot);
    }

    public void render(ZRenderer renderer) {
        for (Drawable t: images) t.render(renderer);
    }

    public void add(ColoredDrawable d) {
        images.add(d);
    }

    /**
     * Accepts only a ColoredTextured, removes the first match found by equals, and does nothing if
     * d is absent.
     */
    public void remove(ColoredTextured d) {
        images.remove(d);
    }

    @Override
    public float[] getColor() {
        return color;
    }

    @Override
    public void setColor(float[] color) {
        this.color = color;
        for (ColoredDrawable d: images) d.setColor(color);
    }

    @Override
    public float getColorElement(int i) {
        return color[i];
    }

    /**
     * Writes the group's array, then each child's. After setColor these can be the same array,
     * which only repeats the write.
     */
    @Override
    public void setColorElement(int i, float e) {
        this.color[i] = e;
        for (ColoredDrawable d: images) d.setColorElement(i, e);
    }
}
