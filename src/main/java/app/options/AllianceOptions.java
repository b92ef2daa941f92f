/*
 * Offers one choice per Alliance constant, in enum declaration order; the chosen node records that
 * alliance as SpanData.pendingAlliance.
 */
package app.options;

import app.creature.Alliance;
import app.creature.SpanData;
import app.rowmode.SelectionDataNode;
import app.rowmode.Tray;

import java.util.ArrayList;
import java.util.List;

public class AllianceOptions extends Tray {
  @Override
  public String getLabel() { return "Alliance"; }

  public AllianceOptions() {
    super(buildOptions());
  }
  private static List <SelectionDataNode> buildOptions() {
    List <SelectionDataNode> allianceOptions = new ArrayList<>();
    for (Alliance alliance : Alliance.values()) {
      // Each anonymous node captures its own loop value, so every bindTo writes the alliance it
      // was built for, and the icon comes from that alliance's turretBodyPath.
      allianceOptions.add(new SelectionDataNode(alliance.displayName, "Fights for the " + alliance.displayName + " alliance", alliance.turretBodyPath, false, false) {
        @Override
        public void bindTo(SpanData attributes) {
          attributes.pendingAlliance = alliance;
        }
      });
    }
    return allianceOptions;
  }
}
