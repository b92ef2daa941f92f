package projectile;

import app.creature.Alliance;
import app.creature.StateContext;
import engine.entity.Creature;
import geom.Position;

public class WaterProjectile extends SprayProjectile {

   public WaterProjectile(Creature owner, Alliance team, Position<Object> position,
         StateContext context, boolean isHero) {

      super(owner, team, position, context, isHero,
         "effects/projectiles/water");
   }

}
