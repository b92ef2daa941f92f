/*
 * Fires a heavy pulse that deals 999 damage and splits into three new pulses at the point of
 * impact.
 */
package projectile;

import app.creature.Alliance;
import app.creature.StateContext;
import app.screen.Pane;
import engine.entity.Creature;
import util.RandomUtil;
import geom.Position;
import effects.Shockwave;

public class PulseProjectile extends Projectile {
   public PulseProjectile(Creature owner, Alliance team, Position<Object> position,
         StateContext context) {
      // Radius 7 and speed 160.
      super(owner, team, position, UnitState.HOVER, 7, 160, 999,
            new Pane<>(context.getTexture("effects/projectiles/pulse")), context,
            false);
   }

   @Override
   protected void onHitEnemy(Creature target) {
      super.onHitEnemy(target);

      if (target != null) {
         // Split into three pulses fired from the hit unit
         for (int i=0;i<3;i++) {
            // Each child is owned by the struck unit, so isValidTarget stops it from hitting that
            // unit again. Each heads off between the parent's heading and a third of a turn beyond
            // it. The children split the same way on their own hits.
            level.addUnit(new PulseProjectile(target, team,
                  new Position<>(x, y, angle + (RandomUtil.nextFloat() * 2.0943952f)),
                  context));
         }
      }

      // The shockwave is added even when the hit was suppressed with a null target.
      level.shockwaves.add(new Shockwave(angle, 12, 0.2f));
   }
}
