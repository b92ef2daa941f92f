/*
 * Swings the details panel out of view while still drawing it. When the swing completes the row
 * becomes RowModeGone, and further close or swing requests are ignored.
 */
package app.rowmode;

public class RowModeDetailsSwingOut extends RowModeShowDetails {
    public RowModeDetailsSwingOut(SelectionRow context, int index) {
        super(context, index);
    }

    @Override
    public void startClosingToSelected() {
        // ignore
    }

    @Override
    public void startSwingOut() {
        // ignore
    }

    @Override
    public void onSwingOutComplete() {
        this.context.state = new RowModeGone(this.context);
    }

    @Override
    public void onUpdate(Tray newTray) {
        // Unlike RowMode.onUpdate, this adopts any new tray at once and goes straight to closed,
        // with no closing animation and no identity check.
        this.context.node = newTray;
        this.context.state = new RowModeClosed(this.context);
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
        return "RowModeDetailsSwingOut " + super.toString();
    }
}
