/*
 * Describes one entry in a tray, with its display strings, the selectable and expandable flags, an
 * optional owning Alliance and optional nested trays. Each shorter constructor chains into the
 * full one with parent and trays defaulting to null. Subclasses supply bindTo to apply a SpanData
 * configuration.
 */
package app.rowmode;

import app.creature.Alliance;
import app.creature.SpanData;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectionDataNode {
    public final Alliance parent;

    public final List<Tray> trays;
    public final String title;
    public final String subtitle;
    public final String caption;
    public final boolean selectable;
    public final boolean expandable;

    public SelectionDataNode(String title, String subtitle, String caption, boolean expandable, boolean selectable) {
        this(title, subtitle, caption, expandable, selectable, null);
    }

    public SelectionDataNode(String title, String subtitle, String caption, boolean expandable, boolean selectable, List<Tray> trays) {
        this(null, title, subtitle, caption, expandable, selectable, trays);
    }

    public SelectionDataNode(Alliance parent, String title, String subtitle, String caption, boolean expandable, boolean selectable) {
        this(parent, title, subtitle, caption, expandable, selectable, null);
    }

    public SelectionDataNode(Alliance parent, String title, String subtitle, String caption, boolean expandable, boolean selectable, List<Tray> trays) {
        this.parent = parent;
        // A null list stays null, which differs from an empty list. Otherwise the input is copied,
        // dropping null trays and trays with no rows. For example, [t1 with 2 rows, null, t2 with
        // 0 rows] becomes [t1].
        if (trays == null) {
            this.trays = null;
        } else {
            this.trays = new ArrayList<Tray>();
            for (Tray tray : trays) {
                if (tray != null && !tray.rows.isEmpty()) {
                    this.trays.add(tray);
                }
            }
        }
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.selectable = selectable;
        this.expandable = expandable;
    }

    public abstract void bindTo(SpanData config);

    @Override
    public String toString() {
        return "[SelectionDataNode] " + title;
    }
}
