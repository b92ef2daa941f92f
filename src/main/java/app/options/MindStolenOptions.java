/*
 * Builds a choice that changes nothing, followed by one brain-worms choice for every Alliance not
 * in the exclusion list. Each brain-worms choice stores its alliance as a one-byte payload on a
 * BRAIN_WORMS entry.
 */
package app.options;

import app.creature.Alliance;
import app.creature.SpanData;
import app.creature.SpanData.SpanEntry;
import app.rowmode.SelectionDataNode;
import app.rowmode.Tray;
import engine.entity.PowerType;

import java.util.ArrayList;
import java.util.List;

public class MindStolenOptions extends Tray {
  @Override
  public String getLabel() { return "MindStolenTray"; }

  public MindStolenOptions(List <Alliance> alliancesToExclude) {
    super(buildOptions(alliancesToExclude));
  }
  private static List <SelectionDataNode> buildOptions(List <Alliance> alliancesToExclude) {
    List <SelectionDataNode> mindStolenOptions = new ArrayList<>();

    mindStolenOptions.add(new SelectionDataNode("No Brainworms", "Units will have their regular alliance", "ui/icons/null_alliance", true, false) {
      @Override
      public void bindTo(SpanData attributes) {
      }
    });

    for (Alliance alliance : Alliance.values()) {
      // An empty exclusion list keeps every alliance, and each excluded constant drops exactly its
      // own choice.
      if (!alliancesToExclude.contains(alliance)) {
        mindStolenOptions.add(new SelectionDataNode("Brain Worms", alliance.displayName, alliance.alliancePath + "_colored", false, true) {
          @Override
          public void bindTo(SpanData attributes) {
            // The payload is the enum ordinal cast to byte, so reordering the Alliance constants
            // changes which alliance stored entries refer to.
            attributes.entries.add(new SpanEntry(PowerType.BRAIN_WORMS, new byte[]{(byte) alliance.ordinal()}));
          }
        });
      }
    }

    return mindStolenOptions;
  }
}
