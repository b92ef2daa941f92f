/*
 * Small, fast hovering shrapnel whose damage of 10/0.7 comes to about 14.3 per hit.
 */
package projectile;

import app.creature.Alliance;
import app.creature.StateContext;
import app.screen.Pane;
import engine.entity.Creature;
import geom.Position;
import util.RandomUtil;

/** Shrapnel of a blunderbuss shot or a blast: fast, short-ranged. */
public class Debris extends ProjectileWithJitter {
   public Debris(Creature owner, Alliance team, Position<Object> position, StateContext context,
         boolean knockbackFromOrigin) {
      // Speed falls in [280, 480), lifetime 0.5 ± 0.2 in [0.3, 0.7) seconds, and
      // knockbackFromOrigin is passed straight through.
      super(owner, team, position, UnitState.HOVER, 2.5f, 380 + RandomUtil.nextSignedFloat() * 100, 10 / 0.7f,
            new Pane<>(context.getTexture("effects/projectiles/debris")), context, knockbackFromOrigin,
            0.5f + RandomUtil.nextSignedFloat() * 0.2f);
   }
}
