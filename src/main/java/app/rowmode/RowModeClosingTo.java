/*
 * Animates the expanded row collapsing onto targetIndex. It keeps RowModeBase's drawing but
 * consumes no touches. When the closing animation completes, the row becomes RowModeClosed.
 */
package app.rowmode;

import app.screen.Viewport;

public class RowModeClosingTo extends RowModeBase {
    final int targetIndex;

    public RowModeClosingTo(SelectionRow context, int index) {
        super(context);
        targetIndex = index;
    }

    @Override
    public boolean onTouchDown(float x, float y, Viewport viewport) {
        return false;
    }

    @Override
    public boolean onTouchUp(float x, float y, Viewport viewport) {
        return false;
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public void startClosingToSelected() {
        // ignore
    }

    @Override
    public void onClosingComplete() {
        this.context.state = new RowModeClosed(this.context);
    }

    @Override
    public float getRowOffset() {
        // The offset follows the target rather than the row's current selection. For example,
        // target 3 gives 1.2.
        return 0.4f * targetIndex;
    }

    @Override
    public String toString() {
        return "RowModeClosingTo " + targetIndex + " " + super.toString();
    }
}
