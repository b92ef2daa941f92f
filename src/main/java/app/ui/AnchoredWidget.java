/*
 * Positions one child widget against a viewport edge or the centre, chosen by Align flags, in
 * coordinates whose origin is the viewport centre. Subclasses supply the offset in viewport units,
 * which getX and getY scale by the viewport's pixels-per-unit and shift by half the viewport size
 * and the insets. draw pushes that position onto the child before the group draws, and contains
 * reuses it for hit testing.
 */
package app.ui;

import app.screen.Log;
import app.screen.MultiListener;
import app.screen.RenderContext;
import app.screen.Viewport;
import java.util.ArrayList;
import java.util.List;
import com.badlogic.gdx.utils.Align;
import geom.HitTest;

public abstract class AnchoredWidget extends WidgetGroup {
    public final Viewport viewport;
    public MultiListener widget;
    /**
     * Align bit flags; getX and getY test the side flags and fall back to a plain offset from the
     * centre when no side is set.
     */
    int anchor;
    public AnchoredWidget(MultiListener widget, int anchor, Viewport viewport) {
        this.widget = widget;
        this.anchor = anchor;
        this.viewport = viewport;
    }

    /**
     * Offsets in viewport units from the anchored edge, or from the centre when no side flag is
     * set; multiplied by ppiX or ppiY to get pixels.
     */
    public abstract float getHorizontalUnit();
    public abstract float getVerticalUnit();
    @Override
    public float getWidth() {
        return widget.getWidth();
    }

    @Override
    public float getHeight() {
        // Reports one and a half times the child's height, while contains tests only the child's
        // own height.
        return widget.getHeight() *1.5f;
    }

    @Override
    public void draw(RenderContext g) {
        // The anchored position is recomputed and copied onto the child every frame, so viewport
        // size or inset changes show on the next draw.
        widget.setX(getX());
        widget.setY(getY());
        super.draw(g);
    }

    @Override
    public void setX(float x) {
        Log.info("[AnchoredUI] Unimplemented");
        System.exit(-1);
    }

    /**
     * Left-anchor example: viewport width 1000, unit 0.05, ppiX 200, child width 60 and insetLeft
     * 0 give -500 + 10 + 30 = -460, forty pixels in from the left edge at -500.
     */
    @Override
    public float getX() {
        // In-screen relative width
        if (Align.isLeft(anchor))
            return -getHalfWidth() +getHorizontalUnit() *viewport.ppiX +widget.getWidth() /2f +viewport.insetLeft;
        // In-screen relative width
        if (Align.isRight(anchor))
            return getHalfWidth() -getHorizontalUnit() *viewport.ppiX -widget.getWidth() /2f +viewport.insetRight;
        // In-screen relative width
        return getHorizontalUnit() *viewport.ppiX;
    }

    protected float getHalfWidth() {
        return viewport.width /2f;
    }

    protected float getHalfHeight() {
        return viewport.height /2f;
    }

    @Override
    public void setY(float y) {
        Log.info("[AnchoredUI] Unimplemented");
        System.exit(-1);
    }

    @Override
    public float getY() {
        // In-screen relative height
        if (Align.isTop(anchor))
            return getHalfHeight() -getVerticalUnit() *viewport.ppiY -widget.getHeight() /2f -viewport.insetTop;
        // In-screen relative height
        if (Align.isBottom(anchor))
            return -getHalfHeight() +getVerticalUnit() *viewport.ppiY +widget.getHeight() /2f +viewport.insetBottom;
        // In-screen relative height
        return getVerticalUnit() *viewport.ppiY;
    }

    @Override
    public boolean contains(float x, float y) {
        return HitTest.inRect(x, y, getX(), getY(), widget.getWidth(), widget.getHeight());
    }

    @Override
    public List<MultiListener> getChildren() {
        ArrayList<MultiListener> children = new ArrayList<MultiListener> ();
        children.add(widget);
        return children;
    }
}
