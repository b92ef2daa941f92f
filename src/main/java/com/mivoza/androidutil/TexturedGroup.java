package com.mivoza.androidutil;

import com.mivoza.sandboxzombies.ZRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for multiple Drawables.
 */
public class TexturedGroup implements Drawable{
    protected List<Drawable> images;

    public TexturedGroup(){
        images = new ArrayList<>();
    }


    @Override
    public void rotate(float rot) {
        for(Drawable t : images) t.rotate(rot);
    }

    @Override
    public void translate(float[] delta) {
        for(Drawable t : images) t.translate(delta);
    }

    @Override
    public void setPos(float[] pos) {
        for(Drawable t : images) t.setPos(pos);
    }

    @Override
    public void setRot(float rot) {
        for(Drawable t : images) t.setRot(rot);
    }


    @Override
    public void render(ZRenderer render) {
        for(Drawable t : images) t.render(render);
    }

    public void add(Drawable texture) {
        images.add(texture);
    }
}
