/*
 * Puts the nodes of two trays into one tray, the first tray's nodes before the second's. The label
 * and default come from the first tray, or from the second when the first is null.
 */
package app.options;

import app.rowmode.SelectionDataNode;
import app.rowmode.Tray;

import java.util.ArrayList;
import java.util.List;

/** One row holding the choices of two trays, either of which may be absent. */
public class CompositeTray extends Tray {
  private final Tray first;

  public CompositeTray(Tray first, Tray second) {
    super(join(first, second));
    // Because the first tray's nodes come first, its default index still points at the same node
    // in the joined list. If both trays are null, the label is "" and the index is 0.
    this.first = first != null ? first : second;
  }

  private static List<SelectionDataNode> join(Tray first, Tray second) {
    List<SelectionDataNode> rows = new ArrayList<>();
    if (first != null) rows.addAll(first.rows);
    if (second != null) rows.addAll(second.rows);
    return rows;
  }

  @Override
  public String getLabel() { return first == null ? "" : first.getLabel(); }

  @Override
  public int getDefaultIndex() { return first == null ? 0 : first.getDefaultIndex(); }
}
