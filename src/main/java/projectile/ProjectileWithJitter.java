package projectile;

import app.creature.Alliance;
import app.creature.StateContext;
import app.screen.Pane;
import engine.entity.Creature;
import geom.Position;

/** A projectile that lives for a limited time (its speed and lifetime vary from shot to shot). */
public class ProjectileWithJitter extends Projectile {
   protected float lifetime;

   public ProjectileWithJitter(Creature owner, Alliance team, Position<Object> position, UnitState mobilityType,
         float radius, float speed, float damage, Pane<Object> sprite, StateContext context,
         boolean knockbackFromOrigin, float lifetime) {
      super(owner, team, position, mobilityType, radius, speed, damage, sprite, context, knockbackFromOrigin);
      this.lifetime = lifetime;
   }

   @Override
   public void update(float delta) {
      super.update(delta);
      if ((lifetime -= delta) <= 0) {
         deactivate();
      }
   }
}
