package projectile;

import app.creature.Alliance;
import app.creature.StateContext;
import engine.entity.Creature;
import geom.Position;

/** A bigger, longer-lived flame thrown out by a bursting crawler bomb. */
public class FireBolt extends Spark {
   public FireBolt(Creature owner, Alliance team, Position<Object> position, StateContext context) {
      super(owner, team, position, 1, context, false);
      lifetime *= 2;
      sprite.batch.setScale(2);
   }
}
