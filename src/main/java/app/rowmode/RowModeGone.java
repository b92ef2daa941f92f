/*
 * The end state after a swing-out, in which the row draws nothing, has zero offsets and refuses
 * input.
 */
package app.rowmode;

import app.screen.RenderContext;
import app.screen.Viewport;

public class RowModeGone extends RowMode {
    public RowModeGone(SelectionRow context) {
        super(context);
    }

    @Override
    public float computeOffset(float offset) {
        return 0;
    }

    @Override
    public float computeMaxScroll(float offset) {
        return 0;
    }

    @Override
    public void drawRow(RenderContext context, float x, float y) {
        // don't draw
    }

    @Override
    public void drawChildren(RenderContext context, float x, float y) {
        // don't draw
    }

    @Override
    public void advance(float delta) {
        // nothing to advance
    }

    @Override
    public void tickBlink(float delta) {
        // don't blink
    }

    @Override
    public boolean onTouchDown(float x, float y, Viewport viewport) {
        return false;
    }

    @Override
    public boolean onTouchUp(float x, float y, Viewport viewport) {
        return false;
    }

    /**
     * All queries report a hidden row, so layout gives it no space and no scroll range.
     */
    @Override
    public boolean isExpanded() {
        return false;
    }

    /**
     * This is the only shown mode that disables input.
     */
    @Override
    public boolean isInputEnabled() {
        return false;
    }

    @Override
    public boolean isSwingingOut() {
        return true;
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public float getExpandedOffset() {
        return 0;
    }

    @Override
    public float getRowOffset() {
        return 0;
    }

    /**
     * Swing-out and close requests are ignored, so an update is the only way back.
     */
    @Override
    public void startSwingOut() {
        // ignore
    }

    @Override
    public void startClosingToSelected() {
        // ignore
    }

    /**
     * Even an update carrying the same tray resets the row to closed, because no identity check is
     * made here.
     */
    @Override
    public void onUpdate(Tray newTray) {
        this.context.node = newTray;
        this.context.state = new RowModeClosed(this.context);
    }

    @Override
    public String toString() {
        return "RowModeGone " + super.toString();
    }
}
