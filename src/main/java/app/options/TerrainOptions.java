/*
 * Lists the placeable terrain types. Most come from buildTerrainOption, which reads the label,
 * description, texture and special flag off the TerrainType and binds it as terrainType. Turret
 * and Door are built by hand because they open child trays. Turret sets its own terrainType and
 * adds turret-type and alliance trays, while Door's bindTo does nothing and leaves terrainType to
 * DoorOptions. Default index 1 is CRATE, the second add.
 */
package app.options;

import app.creature.SpanData;
import app.rowmode.SelectionDataNode;
import app.rowmode.Tray;
import terrain.TerrainType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TerrainOptions extends Tray {
  @Override
  public int getDefaultIndex() { return 1; }

  @Override
  public String getLabel() { return "Terrain"; }

  public TerrainOptions() {
    super(buildOptions());
  }
  /**
   * The anonymous node captures type, so each node binds the constant it was created with.
   */
  private static SelectionDataNode buildTerrainOption(TerrainType type) {
    return new SelectionDataNode(type.label, type.getDescription(), type.texturePath, false, type.isSpecial()) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.terrainType = type;
      }
    };
  }
  private static List<SelectionDataNode> buildOptions() {
    List <SelectionDataNode> terrainOptions = new ArrayList<>();

    terrainOptions.add(buildTerrainOption(TerrainType.WALL));

    terrainOptions.add(buildTerrainOption(TerrainType.CRATE));
    terrainOptions.add(buildTerrainOption(TerrainType.METAL_CRATE));
    terrainOptions.add(buildTerrainOption(TerrainType.SANDBAGS));

    terrainOptions.add(buildTerrainOption(TerrainType.BARBED_BARRICADE));
    terrainOptions.add(buildTerrainOption(TerrainType.WIRE));

    // TurretTypeOptions sets powerSource and AllianceOptions sets pendingAlliance on the same
    // SpanData, while this node sets only terrainType.
    terrainOptions.add(new SelectionDataNode(
      TerrainType.TURRET.label,
      TerrainType.TURRET.getDescription(),
      TerrainType.TURRET.texturePath,
      false,
      TerrainType.TURRET.isSpecial(),
      Arrays.asList(new Tray[]{new TurretTypeOptions(), new AllianceOptions()}))
    {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.terrainType = TerrainType.TURRET;
      }
    });

    terrainOptions.add(new SelectionDataNode(
      "Door",
      "Opens when powered, allowing units and projectiles through",
      "ui/icons/door",
      false,
      false,
      Arrays.asList(new Tray[]{new DoorOptions()}))
    {
      // Left empty, so terrainType is written only by the chosen DoorOptions entry.
      @Override
      public void bindTo(SpanData attributes) {
      }
    });

    terrainOptions.add(buildTerrainOption(TerrainType.PRESSURE_PLATE));
    terrainOptions.add(buildTerrainOption(TerrainType.SOLAR_PANEL));
    terrainOptions.add(buildTerrainOption(TerrainType.LUNAR_PANEL));
    terrainOptions.add(buildTerrainOption(TerrainType.MUD));
    terrainOptions.add(buildTerrainOption(TerrainType.FOG));
    terrainOptions.add(buildTerrainOption(TerrainType.MED_PLATE));
    terrainOptions.add(buildTerrainOption(TerrainType.SKULL_MARK));
    terrainOptions.add(buildTerrainOption(TerrainType.SARCOPHAGUS));
    return terrainOptions;
  }
}
