/*
 * Forwards each transform, color and draw call to every renderable added through add, so a set of
 * renderables can be moved, tinted and drawn as one; with no children every call does nothing.
 */
package com.mivoza.elliotutil;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for multiple StandardRenderables.
 */
public class TexturedGroup implements StandardRenderable{
    /**
     * Kept in insertion order, which is also the order draw visits children, so later-added ones
     * are drawn after earlier ones.
     */
    protected List<StandardRenderable> images;

    public TexturedGroup(){
        images = new ArrayList<>();
    }


    @Override
    public void scaleBy(float scaleFactor) {
        for(StandardRenderable t : images) t.scaleBy(scaleFactor);
    }

    @Override
    public void translate(float x, float y) {
        for(StandardRenderable t : images) t.translate(x, y);
    }

    @Override
    public void setPos(E_Vector pos) {
        // Every child receives the same vector instance, not a position offset per child.
        for(StandardRenderable t : images) t.setPos(pos);
    }

    @Override
    public void setRot(float rot) {
        for(StandardRenderable t : images) t.setRot(rot);
    }

    @Override
    public void setAlpha(float alpha) {
        for(StandardRenderable t : images) t.setAlpha(alpha);
    }

    @Override
    public void setColor(Color color) {
        for(StandardRenderable t : images) t.setColor(color);
    }

    @Override
    public void setRed(float red) {
        for(StandardRenderable t : images) t.setRed(red);
    }

    @Override
    public void setGreen(float green) {
        for(StandardRenderable t : images) t.setGreen(green);
    }

    @Override
    public void setBlue(float blue) {
        for(StandardRenderable t : images) t.setBlue(blue);
    }


    @Override
    public void draw(SpriteBatch batch) {
        for(StandardRenderable t : images) t.draw(batch);
    }

    public void add(StandardRenderable texture) {
        // Duplicates are not checked; a renderable added twice receives each call twice and is
        // drawn twice.
        images.add(texture);
    }
}
