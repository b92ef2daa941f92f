package app.save;

import app.creature.SpanData;
import geom.Point;
import geom.Position;

public class SpawnSaveData {

  public final Position<Object> position;
  public final SpanData definition;
  public final Point owner;
  public float rotation;
  public boolean mirrored;
  public float speed;

  public SpawnSaveData(Position<Object> position, SpanData definition, Point owner,
                       float rotation, boolean mirrored, float speed) {
    this.position = position;
    this.definition = definition;
    this.owner = owner;
    this.rotation = rotation;
    this.mirrored = mirrored;
    this.speed = speed;
  }

  public boolean hasDefinition() {
    return definition == null ? false : definition.isActive();
  }
}
