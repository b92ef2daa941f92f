/*
 * Draws the atlas region named background as a grid layer, scaled to one unit high and shifted so
 * that it is centered on the origin.
 */
package app.creature;

import app.screen.GridLayer;
import app.screen.Pane;
import app.screen.RenderContext;
import app.screen.UiRoot;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/** Background sprite layer. */
public class BackgroundSprite extends GridLayer<Object> {
    public BackgroundSprite(UiRoot screen) {
        super(0, 0, loadBackground(screen), screen.context.viewport);
    }

    private static Pane<Object> loadBackground(UiRoot screen) {
        TextureAtlas.AtlasRegion tex = screen.getCore().getAtlas().findRegion("background");
        // The width keeps the region's aspect ratio against a height of 1; a 512 by 256 region
        // becomes 2 by 1.
        return Pane.createScaled(tex, tex.getRegionWidth() * 1f / tex.getRegionHeight(), 1f, screen.context.viewport);
    }

    @Override
    public void draw(RenderContext c) {
        // center on (0,0)
        float xoffset = (pane.widthInUnits(c.viewport) / 2f) - (padding() * pane.widthInUnits(c.viewport));
        xoffset -= c.viewport.width / 2f;
        float yoffset = (pane.heightInUnits(c.viewport)  / 2f) - (padding() * pane.heightInUnits(c.viewport));
        yoffset -= c.viewport.height / 2f;
        // Set before super.draw so that this frame is drawn at the new offset.
        pane.batch.setPosition(xoffset, yoffset);
        super.draw(c);
    }
}
