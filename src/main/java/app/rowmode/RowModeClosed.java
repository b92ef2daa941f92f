/*
 * The collapsed mode of a row, which draws only the currently selected icon and has no scroll
 * range, children or blink. A touch down is not consumed, while any touch up opens the row into
 * RowModeBase.
 */
package app.rowmode;

import app.screen.RenderContext;
import app.screen.Viewport;

public class RowModeClosed extends RowMode {
    public RowModeClosed(SelectionRow context) {
        super(context);
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public void advance(float delta) {

    }

    @Override
    public void drawRow(RenderContext context, float x, float y) {
        this.context.drawIcon(context, this.context.tray.selections.get(this.context.node), x, y);
    }

    @Override
    public void drawChildren(RenderContext context, float x, float y) {

    }

    /**
     * The row is already closed, so there is nothing to close to.
     */
    @Override
    public void startClosingToSelected() {
    }

    @Override
    public float computeOffset(float viewportHeight) {
        return 0;
    }

    @Override
    public float computeMaxScroll(float viewportHeight) {
        return 0;
    }

    @Override
    public boolean onTouchDown(float x, float y, Viewport viewport) {
        return false;
    }

    @Override
    public boolean onTouchUp(float x, float y, Viewport viewport) {
        // The state is switched before the offset is read, so getExpandedOffset below comes from
        // the new RowModeBase, which gives (rows - 1) * 0.4.
        this.context.state = new RowModeBase(this.context);
        Float percent = this.context.tray.openPercents.get(this.context.node);
        // The open percent is only reset when it is missing or under 0.2, and it is then capped at
        // the expanded offset. For example, with 3 rows the cap is 0.8 even if snapPosition is
        // larger.
        if (percent == null || percent < 0.2f) {
            this.context.tray.openPercents.put(this.context.node, Math.min(this.context.snapPosition(), this.context.state.getExpandedOffset()));
        }
        // The touch is consumed wherever it lands, because no hit test is done here.
        return true;
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public boolean isSwingingOut() {
        return false;
    }

    @Override
    public void tickBlink(float delta) {

    }

    @Override
    public float getExpandedOffset() {
        return 0;
    }

    @Override
    public float getRowOffset() {
        return 0;
    }

    @Override
    public String toString() {
        return "RowModeClosed " + super.toString();
    }
}
