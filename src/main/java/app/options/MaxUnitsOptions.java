/*
 * Turns each entry of maxUnitCounts into a choice that writes that number into SpanData.level.
 */
package app.options;

import app.creature.SpanData;
import app.rowmode.SelectionDataNode;
import app.rowmode.Tray;

import java.util.ArrayList;
import java.util.List;

public class MaxUnitsOptions extends Tray {
  @Override
  public int getDefaultIndex() { return 6; }

  @Override
  public String getLabel() { return "MAX"; }

  final static int[] maxUnitCounts = {1, 2, 3, 4, 5, 6, 10, 15, 50};

  public MaxUnitsOptions() {
    super(buildOptions());
  }
  private static List<SelectionDataNode> buildOptions() {
    List <SelectionDataNode> maxUnitOptions = new ArrayList<>();

    // For 10, the label reads "Max Units: 10" and the icon path becomes "ui/icons/spawner_max/10";
    // each count gets its own label, description and icon path.
    for (int maxUnits : maxUnitCounts) {
      SelectionDataNode node = new SelectionDataNode(
        "Max Units: " + maxUnits,
        "The spawner will stop spawning if " + maxUnits + " of it's units are still alive",
        "ui/icons/spawner_max/" + maxUnits,
        false,
        false)
      {
        @Override
        public void bindTo(SpanData attributes) {
          attributes.level = maxUnits;
        }
      };
      maxUnitOptions.add(node);
    }

    return maxUnitOptions;
  }
}
