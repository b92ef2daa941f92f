/*
 * Two door choices, each setting only SpanData.terrainType, to LENIENT_DOOR or AGGRESSIVE_DOOR.
 * Nothing here touches kind, so kind keeps whatever other bindTo calls set.
 */
package app.options;

import app.creature.SpanData;
import app.rowmode.SelectionDataNode;
import app.rowmode.Tray;
import terrain.TerrainType;

import java.util.ArrayList;
import java.util.List;

public class DoorOptions extends Tray {
  @Override
  public String getLabel() { return "Door"; }

  public DoorOptions() {
    super(buildOptions());
  }
  private static List <SelectionDataNode> buildOptions() {
    List <SelectionDataNode> doorOptions = new ArrayList<>();

    // There is no getDefaultIndex override, so which of the two choices starts selected is
    // inherited from Tray.
    doorOptions.add(new SelectionDataNode("Lenient", "Will wait for units to leave before closing", "terrain/lenient_door_closed", false, false) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.terrainType = TerrainType.LENIENT_DOOR;
      }
    });

    doorOptions.add(new SelectionDataNode("Aggressive", "Will close as soon as it's powered off", "terrain/aggressive_door_closed", false, false) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.terrainType = TerrainType.AGGRESSIVE_DOOR;
      }
    });

    return doorOptions;
  }
}
