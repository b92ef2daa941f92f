/*
 * Top-level menu of placement modes. Each choice sets SpanData.kind and may open child trays that
 * fill in the rest of the SpanData. Units and Spawners share one UnitOptions instance, and
 * Spawners adds a SpawnDelayOptions that writes count and a MaxUnitsOptions that writes level.
 * Terrain opens TerrainOptions, while Power binds a wire layer directly.
 */
package app.options;

import app.creature.GameSettings;
import app.creature.SpanData;
import app.rowmode.SelectionDataNode;
import app.rowmode.Tray;
import terrain.TerrainType;
import units.WireLayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RootOptions extends Tray {

  @Override
  public String getLabel() { return "ROOT"; }

  /**
   * Index 1 is the Units choice, because Nothing is added first.
   */
  @Override
  public int getDefaultIndex() { return 1; }

  public RootOptions(GameSettings gameSettings) {
    super(buildOptions(gameSettings));
  }
  private static List<SelectionDataNode> buildOptions(GameSettings gameSettings) {
    List<SelectionDataNode> options = new ArrayList<>();
    // Built once and handed to two nodes, so both menus show the same tray object and share any
    // state it holds.
    UnitOptions unitOptions = new UnitOptions(gameSettings);
    options.add(new SelectionDataNode("Nothing", "So you don't place things by accident", "ui/icons/null", true, false) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.kind = SpanData.SpanKind.NONE;
      }
    });
    options.add(new SelectionDataNode("Units", "Place units directly on the map", "ui/icons/units", false, false, Arrays.asList(new Tray[]{unitOptions})) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.kind = SpanData.SpanKind.UNIT;
      }
    });
    options.add(new SelectionDataNode("Spawners", "They create units", TerrainType.SPAWNER.texturePath, false, false, Arrays.asList(new Tray[]{unitOptions, new SpawnDelayOptions(), new MaxUnitsOptions()})) {
      @Override
      public void bindTo(SpanData attributes) {
        // Spawners are placed as terrain, so this node sets both kind and terrainType, unlike
        // Terrain, whose terrainType comes from its child tray.
        attributes.kind = SpanData.SpanKind.TERRAIN;
        attributes.terrainType = TerrainType.SPAWNER;
      }
    });

    options.add(new SelectionDataNode("Terrain", "Change the battlefield", "ui/icons/terrain", false, false, Arrays.asList(new Tray[]{new TerrainOptions()})) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.kind = SpanData.SpanKind.TERRAIN;
      }
    });

    options.add(new SelectionDataNode("Power", TerrainType.WIRE.getDescription(), TerrainType.WIRE.texturePath, false, TerrainType.WIRE.isSpecial()) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.kind = SpanData.SpanKind.POWER;
        // A new WireLayer is created on each bindTo call, so each SpanData bound here gets its own
        // instance.
        attributes.unit = new WireLayer();
      }
    });

    options.add(new SelectionDataNode("Control", "Take control of units", "ui/icons/control", false, true) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.kind = SpanData.SpanKind.CONTROL;
      }
    });
    return options;
  }
}
