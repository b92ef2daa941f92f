/*
 * Turns each value of spawnDelays into a choice that writes it to SpanData.count. The default is
 * index 3, which holds 4.
 */
package app.options;

import app.creature.SpanData;
import app.rowmode.SelectionDataNode;
import app.rowmode.Tray;

import java.util.ArrayList;
import java.util.List;

public class SpawnDelayOptions extends Tray {
  @Override
  public int getDefaultIndex() { return 3; }

  @Override
  public String getLabel() { return "DELAY"; }

  final static int[] spawnDelays = {0, 1, 2, 4, 10, 15, 20, 30, 45, 60, 90};

  public SpawnDelayOptions() {
    super(buildOptions());
  }
  private static List<SelectionDataNode> buildOptions() {
    List<SelectionDataNode> spawnDelayOptions = new ArrayList<>();

    for (int delay : spawnDelays) {
      // Zero is the only delay that gets the alternate description and a true last flag. For 4,
      // the icon path becomes "ui/icons/spawner_timer/4s".
      SelectionDataNode delayNode = new SelectionDataNode(
        "Spawn Delay: " + delay,
        delay == 0 ? "I think something's wrong with this one" : "Takes " + delay + " seconds to spawn a unit",
        "ui/icons/spawner_timer/" + delay + "s",
        false,
        delay == 0)
      {
        @Override
        public void bindTo(SpanData attributes) {
          attributes.count = delay;
        }
      };
      spawnDelayOptions.add(delayNode);
    }

    return spawnDelayOptions;
  }
}
