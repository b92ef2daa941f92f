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

  public float posX;

  public float posY;

  public float rate;

  protected abstract void applyMove(float paramFloat);

  protected abstract void applyToTile(Terrain paramTerrain, float paramFloat);

  public abstract UnitState getMoveMode();

  public enum UnitState {
    WALK, HOVER, FLY, GHOST;
  }

  public abstract float getReach();

  public Entity(Position<Object> position, StateContext packet) {
    super(packet);
    this.posX = position.x;
    this.posY = position.y;
    this.rate = position.angle;
  }

  public void moveTo(float newRate) {
    // Leaving the area inside the one-tile border deactivates the entity
    if (this.posX < 42.0F || this.posX > (level.getColumns() - 1) * 42 || this.posY < 42.0F || this.posY > (level.getRows() - 1) * 42)
      deactivate();
    applyMove(newRate);
  }

  public void approach(float towards, float acceleration, float elapsedSeconds) {
    this.rate = MathUtil.approach(towards, this.rate, acceleration * elapsedSeconds);
  }

  public final void approachUnit(Entity above, float acceleration, float elapsedSeconds) {
    approach(Vec2.angle(above.posX, above.posY, this.posX, this.posY), acceleration, elapsedSeconds);
  }

  @Override
  public float getWidth() {
    return this.posX;
  }

  @Override
  public float getHeight() {
    return this.posY;
  }

  protected boolean canInteractWith(Creature overlap) {
    return (overlap != this && overlap.isActive());
  }

  public void onCollide(Entity from, float distance) {}

  // Visits every existing tile (42 units wide) covered by the reach square around the entity
  protected void forEachTileInRange(float range) {
    float size = getReach();
    int minTileX = Math.max((int)((this.posX - size) / 42.0F) + ((this.posX - size) % 1.0F == 0.0F ? -1 : 0), 0);
    int maxTileX = Math.min((int)((this.posX + size) / 42.0F) + ((this.posX + size) % 1.0F == 0.0F ? -1 : 0), level.getColumns() - 1);
    int minTileY = Math.max((int)((this.posY - size) / 42.0F) + ((this.posY - size) % 1.0F == 0.0F ? -1 : 0), 0);
    int maxTileY = Math.min((int)((this.posY + size) / 42.0F) + ((this.posY + size) % 1.0F == 0.0F ? -1 : 0), level.getRows() - 1);
    for (; minTileX <= maxTileX; minTileX++) {
      for (int tileY = minTileY; tileY <= maxTileY; tileY++) {
        Terrain hitTile = level.getTile(minTileX, tileY);
        if (hitTile != null)
          applyToTile(hitTile, range);
      }
    }
  }

  public final float getSpeed() {
    return getBaseSpeed() * this.speedMultiplier;
  }

  public float getBaseSpeed() {
    return 1.0F;
  }
}
