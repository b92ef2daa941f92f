/*
 * Fires a water spray that keeps the shared spray behaviour and adds washing effects. Every unit
 * it touches is reset to a white tint, enemies are shoved with a wobble, allies have their
 * reviving cleared, and walls it strikes are lit white. Each draw also leaves a small decal.
 */
package projectile;

import app.creature.Alliance;
import app.creature.StateContext;
import app.creature.Wobble;
import app.screen.RenderContext;
import com.badlogic.gdx.graphics.Color;
import engine.entity.Creature;
import geom.Position;
import java.util.Iterator;
import terrain.Terrain;

public class WaterProjectile extends SprayProjectile {

   public WaterProjectile(Creature owner, Alliance team, Position<Object> position,
         StateContext context, boolean isHero) {

      super(owner, team, position, context, isHero,
         "effects/projectiles/water");
   }

   // Water reaches every unit: it pushes enemies, puts out friends and washes off paint
   @Override
   protected Iterator<Creature> getTargets() {
      return level.entities.iterator2();
   }

   @Override
   protected void onBeforeHit(Creature target) {
      // Overrides without calling super, so only the white tint happens before the hit branch.
      target.setTeam(Color.WHITE);
   }

   @Override
   protected void onHitEnemy(Creature target) {
      super.onHitEnemy(target);
      // The wobble is added after the base damage and onAfterHit.
      target.knockbacks.add(new Wobble(angle, 50, 2.25f));
   }

   @Override
   protected void onHitAlly(Creature target) {
      target.clearReviving();
   }

   @Override
   protected void onHitObstacle(Terrain tile) {
      super.onHitObstacle(tile);
      tile.setLight(Color.WHITE);
   }

   @Override
   public void draw(RenderContext painter) {
      super.draw(painter);
      // A decal is added on every draw call, so the trail's density follows the frame rate.
      level.hud.addDecal(x, y, 7, 0.3f);
   }
}
