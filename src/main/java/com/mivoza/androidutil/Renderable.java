/*
 * Anything that draws itself through a ZRenderer.
 */
package com.mivoza.androidutil;

import com.mivoza.sandboxzombies.ZRenderer;

public interface Renderable {
    void render(ZRenderer renderer);
}
