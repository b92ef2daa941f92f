/*
 * Base for positioned units: a subclass supplies physics, tile handling, mobility and radius, and
 * update() runs a border check before calling updatePhysics each step. Position and heading live
 * in the public x, y and angle fields, set from the Position at construction and changed by
 * approach() and by subclasses. Tile work goes through forEachTileInRange, which feeds each
 * covered non-null tile of level to interactWithTile. Speed and health are each a base value from
 * an overridable getter scaled by a public per-instance field.
 */
package engine.entity;

import app.creature.PointCallback;
import app.creature.ScreenComponent;
import app.creature.StateContext;

import terrain.Terrain;

import geom.Position;
import geom.Vec2;

import util.MathUtil;

public abstract class Entity extends ScreenComponent implements PointCallback {
  public float speedMultiplier = 1.0F;

  public float x;

  public float y;

  public float angle;

  protected abstract void updatePhysics(float paramFloat);

  protected abstract void interactWithTile(Terrain paramTerrain, float paramFloat);

  public abstract UnitState getMobility();

  public enum UnitState {
    WALK, HOVER, FLY, GHOST;
  }

  public abstract float getRadius();

  public Entity(Position<Object> position, StateContext packet) {
    super(packet);
    this.x = position.x;
    this.y = position.y;
    this.angle = position.angle;
  }

  /**
   * updatePhysics still runs in the same call after deactivate(), so the step that leaves the area
   * is simulated once more.
   */
  public void update(float newRate) {
    // Leaving the area inside the one-tile border deactivates the entity
    if (this.x < 42.0F || this.x > (level.getWidth() - 1) * 42 || this.y < 42.0F || this.y > (level.getHeight() - 1) * 42)
      deactivate();
    updatePhysics(newRate);
  }

  /**
   * The step limit handed to MathUtil.approach is acceleration times elapsedSeconds, so turning
   * scales with frame time.
   */
  public void approach(float towards, float acceleration, float elapsedSeconds) {
    this.angle = MathUtil.approach(towards, this.angle, acceleration * elapsedSeconds);
  }

  /**
   * Vec2.angle gets the other unit's coordinates first and this unit's second.
   */
  public final void approachUnit(Entity above, float acceleration, float elapsedSeconds) {
    approach(Vec2.angle(above.x, above.y, this.x, this.y), acceleration, elapsedSeconds);
  }

  @Override
  public float getX() {
    return this.x;
  }

  @Override
  public float getY() {
    return this.y;
  }

  /**
   * True only for a different object that is alive; passing this entity itself gives false.
   */
  protected boolean isSameRealm(Creature overlap) {
    return (overlap != this && overlap.isAlive());
  }

  public void onNearbyUnit(Entity from, float distance) {}

  // Visits every existing tile (42 units wide) covered by the reach square around the entity
  protected void forEachTileInRange(float range) {
    float size = getRadius();
    // A coordinate exactly on a tile edge counts toward the lower tile: x=84 with radius 0 gives
    // 84/42=2, remainder 0, so tile 1. With x=100 and radius 10 both edges fall in tile 2. Results
    // are clamped to the level bounds.
    int minTileX = Math.max((int)((this.x - size) / 42.0F) + ((this.x - size) % 42.0F == 0.0F ? -1 : 0), 0);
    int maxTileX = Math.min((int)((this.x + size) / 42.0F) + ((this.x + size) % 42.0F == 0.0F ? -1 : 0), level.getWidth() - 1);
    int minTileY = Math.max((int)((this.y - size) / 42.0F) + ((this.y - size) % 42.0F == 0.0F ? -1 : 0), 0);
    int maxTileY = Math.min((int)((this.y + size) / 42.0F) + ((this.y + size) % 42.0F == 0.0F ? -1 : 0), level.getHeight() - 1);
    // minTileX doubles as the loop counter, so it no longer holds the lower bound after this line.
    for (; minTileX <= maxTileX; minTileX++) {
      for (int tileY = minTileY; tileY <= maxTileY; tileY++) {
        Terrain hitTile = level.getTile(minTileX, tileY);
        // Tiles that level.getTile returns as null are skipped.
        if (hitTile != null)
          interactWithTile(hitTile, range);
      }
    }
  }

  public final float getSpeed() {
    return getBaseSpeed() * this.speedMultiplier;
  }

  public float getBaseSpeed() {
    return 1.0F;
  }

  // Health as a fraction of getMaxHealth()
  public float health = 1.0F;

  public float getMaxHealth() {
    return 1.0F;
  }

  /**
   * With health 0.5 and a getMaxHealth override of 200 this gives 100.
   */
  public float getHealth() {
    return this.health * getMaxHealth();
  }
}
