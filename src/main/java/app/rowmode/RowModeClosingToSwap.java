/*
 * Collapses the row before it switches to a different tray, and ignores touches meanwhile. When
 * the blink closes, the row adopts swapTray and restarts as closed.
 */
package app.rowmode;

import app.screen.Log;
import app.screen.Viewport;

public class RowModeClosingToSwap extends RowModeBase {
    /**
     * This is the tray the row's node will become once the closing blink ends.
     */
    public final Tray swapTray;

    public RowModeClosingToSwap(SelectionRow context, Tray swapTray) {
        super(context);
        this.swapTray = swapTray;
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public void onBlinkClosed() {
        // The node is replaced before the new mode is built, so RowModeClosed draws the new tray's
        // selection.
        this.context.node = swapTray;
        Log.debug("[RowModeClosingToSwap.onBlinkClosed][SwapTray: " + swapTray.getLabel() + "] setting rowMode to RowModeClosed");
        this.context.state = new RowModeClosed(this.context);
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
    public String toString() {
        return "RowModeClosingToSwap " + swapTray + " " + super.toString();
    }
}
