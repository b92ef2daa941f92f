/*
 * Shows one child entry, at rowIndex, as an icon with title and subtitle labels next to it. The
 * panel sits at 1.8 units minus the entry's own offset, and scrolling is pinned there. A touch
 * down followed by a touch up starts closing the details. The closing and swing-out modes extend
 * this class to keep the same drawing while they animate.
 */
package app.rowmode;

import app.screen.RenderContext;
import app.screen.Viewport;
import app.ui.LabelWidget;

public class RowModeShowDetails extends RowMode {
    final int rowIndex;
    LabelWidget<Object> primaryAnim;
    LabelWidget<Object> secondaryAnim;

    /**
     * Set only by a touch down in this mode, so a release without an earlier press here is not
     * consumed.
     */
    boolean detailsRequested = false;

    public RowModeShowDetails(SelectionRow context, int index) {
        super(context);
        rowIndex = index;
        SelectionDataNode info = context.tray.children.get(context.node).get(index);
        // The labels are built from the entry's title and subtitle only when the entry exists.
        if (info != null) {
            primaryAnim = new LabelWidget<Object>(context.tray.context.screen.getCore().getFont(), info.title, context.tray.context.screen.context.viewport, 8);
            secondaryAnim = new LabelWidget<Object>(context.tray.context.screen.getCore().getFont(), info.subtitle, context.tray.context.screen.context.viewport, 8, true, 1.71f);
        }
    }

    @Override
    public float computeOffset(float contentHeight) {
        // contentHeight is ignored. For example, rowIndex 2 gives 1.8 - 0.8 = 1.0.
        return 1.8000001f - getRowOffset();
    }

    @Override
    public float computeMaxScroll(float contentHeight) {
        // Max scroll equals the offset, so the details view cannot scroll away from its position.
        return computeOffset(contentHeight);
    }

    @Override
    public void drawRow(RenderContext context, float x, float y) {
        this.context.drawIcon(context, this.context.tray.children.get(this.context.node).get(rowIndex), x, y);
    }

    @Override
    public void drawChildren(RenderContext context, float x, float y) {
        // Shifts left by the entry's offset in pixels. For example, rowIndex 1 with ppiX 160 moves
        // 64 pixels.
        x -= getRowOffset() * context.viewport.ppiX;
        SelectionDataNode info = this.context.tray.children.get(this.context.node).get(rowIndex);
        this.context.drawIcon(context, info, x, y);
        primaryAnim.scale = primaryAnim.normalize(0.13333334f * context.viewport.ppiY);

        // The title is drawn 0.24 of ppiX to the right of the icon and 0.125 of ppiY up. The
        // subtitle shares the same x and sits 0.04 of ppiY up.
        primaryAnim.setPosition(x + 0.24000001f * context.viewport.ppiX, y + 0.125f * context.viewport.ppiY);
        primaryAnim.draw(context);

        secondaryAnim.scale = (primaryAnim.normalize(0.08f * context.viewport.ppiY));
        secondaryAnim.setPosition(x + 0.24000001f * context.viewport.ppiX, y + 0.040000003f * context.viewport.ppiY);
        secondaryAnim.draw(context);
    }

    @Override
    public void advance(float delta) {
        advanceSelected(delta);
    }

    @Override
    public void tickBlink(float delta) {
        // ignore
    }

    @Override
    public boolean onTouchDown(float x, float y, Viewport viewport) {
        detailsRequested = true;
        return true;
    }

    @Override
    public boolean onTouchUp(float x, float y, Viewport viewport) {
        // A release without a prior press in this mode falls through unconsumed.
        if (detailsRequested) {
            this.context.state = new RowModeClosingDetails(this.context, rowIndex);
            return true;
        }
        return false;
    }

    @Override
    public boolean isExpanded() {
        return true;
    }

    @Override
    public boolean isSwingingOut() {
        return false;
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public float getExpandedOffset() {
        return 1.8000001f;
    }

    @Override
    public float getRowOffset() {
        return 0.4f * rowIndex;
    }

    @Override
    public void startClosingToSelected() {
        this.context.state = new RowModeClosingDetails(this.context, rowIndex);
    }

    @Override
    public void startSwingOut() {
        this.context.state = new RowModeDetailsSwingOut(this.context, rowIndex);
    }

    @Override
    public String toString() {
        return "RowModeShowDetails " + super.toString();
    }
}
