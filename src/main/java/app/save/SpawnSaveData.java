/*
 * Holds one spawned creature's saved state; owner may be null, which the writer records as
 * unowned, and the health and revive fields stay mutable after construction.
 */
package app.save;

import app.creature.SpanData;
import geom.Point;
import geom.Position;

public class SpawnSaveData {

  public final Position<Object> position;
  public final SpanData definition;
  public final Point owner;
  public float health;
  public boolean reviving;
  public float reviveProgress;

  public SpawnSaveData(Position<Object> position, SpanData definition, Point owner,
                       float health, boolean reviving, float reviveProgress) {
    this.position = position;
    this.definition = definition;
    this.owner = owner;
    this.health = health;
    this.reviving = reviving;
    this.reviveProgress = reviveProgress;
  }

  /**
   * False for a null definition, otherwise whatever isActive reports.
   */
  public boolean hasDefinition() {
    return definition == null ? false : definition.isActive();
  }
}
