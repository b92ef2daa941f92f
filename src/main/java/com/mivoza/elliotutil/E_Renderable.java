/*
 * Anything that draws itself into a SpriteBatch supplied by the caller.
 */
package com.mivoza.elliotutil;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface E_Renderable {
    void draw(SpriteBatch batch);
}
