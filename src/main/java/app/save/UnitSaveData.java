/*
 * Holds a saved grid unit: its terrain kind, integer cell, definition and a mutable angle that the
 * writer emits only for turrets.
 */
package app.save;

import app.creature.SpanData;
import terrain.TerrainType;

public class UnitSaveData {

  public final TerrainType kind;
  public final int x;
  public final int y;
  public final SpanData definition;
  public float angle;

  public UnitSaveData(TerrainType kind, int x, int y, SpanData definition) {
    this.kind = kind;
    this.x = x;
    this.y = y;
    this.definition = definition;
  }

  public boolean hasDefinition() {
    return definition == null ? false : definition.isActive();
  }
}
