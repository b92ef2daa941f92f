package app.ui;

import app.screen.Pane;
import app.screen.RenderContext;
import app.screen.UiRoot;
import geom.Vec2;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Toolbar button that can be dragged out. unitX and unitY select its slot offsets through ToolBar.
 */
public abstract class DraggableButton extends TextureButton {

    public final int unitX, unitY;

    boolean dragging = false;
    public boolean dragEnabled = false;
    boolean dragPending = false;

    // Icon that follows the pointer during a drag; only present if the drag image exists
    protected Pane<Object> dragIcon;
    // Drawn over the button while dragging is enabled
    protected final Pane<Object> holdIcon;
    protected final Pane<Object> pressedIcon;
    protected final Pane<Object> idleIcon;


    public DraggableButton(UiRoot root, String unpressedPath, int unitX, int unitY) {
        super(root, unpressedPath, 12, new Vec2<Object>(0.5f, 0.5f));
        this.unitX = unitX;
        this.unitY = unitY;
        // The drag image is looked up as "ui/buttons/<name>_drag". If it is absent, dragIcon stays
        // null and drags show no icon.
        unpressedPath = "ui/buttons/" + unpressedPath + "_drag";
        TextureAtlas sheet = root.getCore().getAtlas();
        TextureAtlas.AtlasRegion dragGraphic = sheet.findRegion(unpressedPath);
        if (dragGraphic != null)
            this.dragIcon = new Pane<>(dragGraphic);
        holdIcon =  new Pane<>(sheet.findRegion("ui/buttons/hold_lockin"));
        // Keeps the base textures. These fields don't follow later reassignments of upTexture and
        // downTexture.
        pressedIcon = downTexture;
        idleIcon = upTexture;
    }


    @Override
    public float getHorizontalUnit() {
        return ToolBar.slotSize(unitX);
    }
    @Override
    public float getVerticalUnit() {
        return ToolBar.slotOffset(unitY);
    }

    // Start dragging if the button is currently pressed
    public boolean dragIfPressed(Vec2<Object> pixel, Vec2<Object> screen) {
        // Returns false without starting a drag when the button isn't pressed.
        return input.pressed ? startDrag(pixel, screen) : false;
    }

    public boolean startDrag(Vec2<Object> pixel, Vec2<Object> screen) {
        dragging = true;
        // Mark drag as pending on first drag tick
        dragPending = true;
        if (dragIcon != null) {
            dragIcon.setPosition(pixel);
            // The drag icon is a quarter viewport unit square, placed at the pointer's pixel
            // position.
            dragIcon.resizeScaled(0.25f, 0.25f, viewport2);
        }
        return onDrag(pixel, screen);
    }

    // Action run when a drag starts
    abstract boolean onDrag(Vec2<Object> pixel, Vec2<Object> screen);

    // Does nothing by default
    public void onTick(float dt, boolean hover) {

    }

    // Start dragging if outside of the button radius
    public boolean startDragIfOutside(Vec2<Object> pixel, Vec2<Object> screen) {
        // A drag starts only when dragging is enabled and the pointer has left the button's hit
        // area.
        if (!dragEnabled || contains(pixel.x, pixel.y))
            return false;
        return startDrag(pixel, screen);
    }

    @Override
    public void draw(RenderContext g) {
        // super.draw must run first because it syncs widget to the anchored position that the hold
        // icon copies below.
        super.draw(g);
        // Show the hold indicator while dragging is enabled
        if (dragEnabled) {
            holdIcon.batch.setSize(widget.getWidth(),widget.getHeight());
            holdIcon.batch.setOriginCenter();
            holdIcon.setPosition(widget.getX(), widget.getY());
            holdIcon.draw(g);
        }
        // The drag icon follows the cursor during a drag
        if (dragging && dragIcon != null)
            dragIcon.draw(g);
    }
}
