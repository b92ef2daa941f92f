/*
 * Image button built from atlas regions named ui/buttons/<path>_unpressed, _pressed and optionally
 * _disabled. The unpressed image is handed to the superclass as its widget, sizes are kept in
 * viewport units and applied with resizeScaled, and every input callback is forwarded to a
 * PressTracker. Each draw reads the tracker's pressed flag and the disabled field to pick which
 * texture becomes the drawn widget.
 */
package app.ui;

import app.screen.InteractiveWidget;
import app.screen.RenderContext;
import app.screen.UiRoot;
import app.screen.Viewport;
import geom.Vec2;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

// Button that does stuff and looks like different images
public abstract class TextureButton extends AnchoredWidget2 {
    public final Viewport viewport2;

    protected InteractiveWidget upTexture;
    protected InteractiveWidget downTexture;
    private InteractiveWidget disabledTexture;
    public boolean disabled;

    public PressTracker input;

    /**
     * Takes only a width in units and derives the height from the unpressed region's aspect ratio
     * before delegating.
     */
    public TextureButton(UiRoot root, String path, int anchor, float width) {
        this(root, path, anchor, computeSize(root, path, width));
    }

    private static Vec2<Object> computeSize(UiRoot root, String path, float scale) {
        path = "ui/buttons/" + path + "_unpressed";
        TextureAtlas.AtlasRegion graphic = root.getCore().getAtlas().findRegion(path);
        // Example: a 200×100 region with width 0.4 gives 100 × 0.4 / 200 = 0.2 units of height.
        float maxHeight = graphic.getRegionHeight() *scale/graphic.getRegionWidth();
        return new Vec2<Object>(scale, maxHeight);
    }

    public TextureButton(UiRoot root, String path, int anchor, Vec2<Object> size) {
        super(root, loadTexture(root, path + "_unpressed"), anchor);
        this.viewport2 = root.context.viewport;
        this.input = new PressTracker(this);
        // The superclass holds the unpressed image as widget; it is saved here because draw later
        // replaces widget.
        upTexture = (InteractiveWidget)widget;
        downTexture = loadTexture(root, path + "_pressed");
        // TextureAtlas.findRegion returns null when no region matches, so the disabled texture
        // exists only if the atlas has one.
        TextureAtlas.AtlasRegion disabledDrawable = root.getCore().getAtlas().findRegion("ui/buttons/" + path + "_disabled");
        if (disabledDrawable != null) {
            Sprite disabledSkin = new Sprite(disabledDrawable);
            disabledSkin.setSize(size.x * viewport2.ppiX, size.y * viewport2.ppiY);
            disabledTexture = new InteractiveWidget(disabledSkin);
        }
        // Runs after downTexture is loaded, since setSize resizes it as well.
        setSize(size.x, size.y);
    }

    // Load texture from file for this button
    protected static InteractiveWidget loadTexture(UiRoot root, String name) {
        TextureAtlas.AtlasRegion image = root.getCore().getAtlas().findRegion("ui/buttons/" +name);
        Sprite upSkin = new Sprite(image);
        return new InteractiveWidget(upSkin);
    }

    public void setSize(float width, float height) {
        downTexture.resizeScaled(width, height, viewport2);
        upTexture.resizeScaled(width, height, viewport2);
        if (disabledTexture != null)
            disabledTexture.resizeScaled(width, height, viewport2);
    }

    /**
     * This and the other input callbacks below only forward to the PressTracker, which owns the
     * pressed state that draw reads.
     */
    @Override
    public void onDrag(float screenX, float screenY) {
        input.onDrag(screenX, screenY);
    }

    @Override
    public void onTouchUp(Vec2<Object> touch2, int button, boolean cancelled) {
        input.onTouchUp(touch2, button, cancelled);
    }

    @Override
    public void onPinch(Vec2<Object> initialPoint1, Vec2<Object> initialPoint2, Vec2<Object> pointer1, Vec2<Object> pointer2, int id1, int id2) {
        input.onPinch(initialPoint1, initialPoint2, pointer1, pointer2, id1, id2);
    }

    @Override
    public void onPress(Vec2<Object> pointer2, int id) {
        input.onPress(pointer2, id);
    }

    @Override
    public void draw(RenderContext g) {
        // Show the disabled graphic when disabled, else the pressed or idle one
        widget = disabled ? disabledTexture : input.pressed ? downTexture : upTexture;
        super.draw(g);
    }

    @Override
    public void onBack() {
        input.onBack();
    }

    @Override
    public void onScroll(Vec2<Object> v1, Vec2<Object> v2, int button) {
        input.onScroll(v1, v2, button);
    }

    @Override
    public void onTouchEnd(Vec2<Object> vec2, int button) {
        input.onTouchEnd(vec2, button);
    }
}
