/*
 * An ordered list of selectable rows with a label, and a default row index of 0 that subclasses
 * may override.
 */
package app.rowmode;

import java.util.List;

public abstract class Tray {
    public final List<SelectionDataNode> rows;

    public Tray(List<SelectionDataNode> rows) {
        this.rows = rows;
    }

    public int getDefaultIndex() {
        return 0;
    }

    public abstract String getLabel();
}
