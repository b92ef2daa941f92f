/*
 * Collapses the row onto the long-pressed entry and then opens that entry's details panel instead
 * of ending closed.
 */
package app.rowmode;

public class RowModeClosingToDetails extends RowModeClosingTo {
    public RowModeClosingToDetails(SelectionRow context, int index) {
        super(context, index);
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public void startClosingToSelected() {
        // Falls back to a plain RowModeClosingTo with the same index, so completing the close ends
        // in RowModeClosed with no details shown.
        this.context.state = new RowModeClosingTo(this.context, targetIndex);
    }

    @Override
    public void onClosingComplete() {
        this.context.state = new RowModeShowDetails(this.context, targetIndex);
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
    public String toString() {
        return "RowModeClosingToDetails " + super.toString();
    }
}
