/*
 * Pairs a Textured image with a fixed x and y offset; all three fields are final and set once.
 */
package com.mivoza.sandboxzombies;

import com.mivoza.androidutil.Textured;

public class DrawComponent {
    public final Textured image;
    public final float xOffset;
    public final float yOffset;

    public DrawComponent(Textured image, float xOffset, float yOffset) {
        this.image = image;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }
}
