/*
 * Closes the details panel while still drawing it through RowModeShowDetails, and reports the row
 * as not expanded.
 */
package app.rowmode;

public class RowModeClosingDetails extends RowModeShowDetails {
    public RowModeClosingDetails(SelectionRow context, int index) {
        super(context, index);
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
        // Compares by identity whether the shown entry is the row's current selection. If it is,
        // the row goes straight to closed. Otherwise it passes through
        // RowModeClosingDetailsToClosed, which waits for the blink to finish.
        if (context.tray.selections.get(context.node) == context.tray.children.get(context.node).get(rowIndex)) {
            this.context.state = new RowModeClosed(this.context);
        } else {
            this.context.state = new RowModeClosingDetailsToClosed(this.context, rowIndex);
        }
    }

    @Override
    public String toString() {
        return "RowModeClosingDetails " + super.toString();
    }
}
