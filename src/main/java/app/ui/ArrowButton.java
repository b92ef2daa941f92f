/*
 * Arrow texture button whose edge offsets are public statics, so PauseButton can place itself from
 * them, and whose up and down textures are resized to 0.55 by 0.39285713 viewport units on every
 * draw to follow viewport changes.
 */
package app.ui;

import app.screen.RenderContext;
import app.screen.UiRoot;
import geom.Vec2;

public class ArrowButton extends TextureButton {
    public static float horizontalUnit = 0.05f;
    public static float verticalUnit = 0.05f;
    @Override
    public float getVerticalUnit() {
        return verticalUnit;
    }
    @Override
    public float getHorizontalUnit() {
        return horizontalUnit;
    }

    public ArrowButton(UiRoot root) {
        super(root, "arrow", 10, new Vec2<Object>(0.55f, 0.39285713f));
    }

    @Override
    public void draw(RenderContext g) {
        upTexture.resizeScaled(0.55f, 0.39285713f, g.viewport);
        downTexture.resizeScaled(0.55f, 0.39285713f, g.viewport);
        super.draw(g);
    }
}
