/*
 * Swings an expanded row out of view while still drawing its children. It ignores touch down,
 * advance and blink, but keeps RowModeBase's touch-up handling. When the swing completes the row
 * becomes RowModeGone, and an update resets it to closed on the new tray.
 */
package app.rowmode;

import app.screen.Log;
import app.screen.Viewport;

public class RowModeSwingOut extends RowModeBase {
    public RowModeSwingOut(SelectionRow context) {
        super(context);
    }

    @Override
    public void startSwingOut() {
        // ignore
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    /**
     * Overriding advance also skips RowModeBase's clearing of selectedIndex, so no scrolling
     * happens during the swing.
     */
    @Override
    public void advance(float delta) {
        // ignore
    }

    @Override
    public void onSwingOutComplete() {
        this.context.state = new RowModeGone(this.context);
    }

    @Override
    public void onUpdate(Tray node) {
        // Any update, even to the same tray, jumps straight to closed without the closing-to-swap
        // animation.
        this.context.node = node;
        Log.debug("[RowModeSwingOut.onUpdate] -> RowModeClosed");
        this.context.state = new RowModeClosed(this.context);
    }

    @Override
    public void tickBlink(float delta) {
        // ignore
    }

    @Override
    public boolean onTouchDown(float x, float y, Viewport viewport) {
        return false;
    }

    @Override
    public void startClosingToSelected() {
        // ignore
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public boolean isSwingingOut() {
        return true;
    }

    @Override
    public String toString() {
        return "RowModeSwingOut " + super.toString();
    }
}
