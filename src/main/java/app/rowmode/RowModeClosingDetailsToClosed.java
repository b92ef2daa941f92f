/*
 * The final step of closing a details panel whose entry is not the current selection, which resets
 * the row's scroll once the blink ends.
 */
package app.rowmode;

public class RowModeClosingDetailsToClosed extends RowModeClosingDetails {
    public RowModeClosingDetailsToClosed(SelectionRow context, int index) {
        super(context, index);
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public void onBlinkClosed() {
        this.context.tray.rowScrolls.get(this.context.node).offset = 0;
        // The lower scroll bound is set so the selected entry can be scrolled back into view. For
        // example, selectedIndex 2 gives a minimum of -0.8.
        this.context.tray.rowScrolls.get(this.context.node).min = -context.selectedIndex() * 0.4f;
        this.context.state = new RowModeClosed(this.context);
    }

    @Override
    public void onClosingComplete() {
        // ignore
    }
}
