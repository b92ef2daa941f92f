/*
 * Builds a hovering orb with a random speed and lifetime. On each enemy hit it runs the base hit
 * handling, then adds a knockback along the orb's heading, and it never blocks movement.
 */
package projectile;

import app.creature.Alliance;
import app.creature.StateContext;
import app.creature.Wobble;
import app.screen.Pane;
import engine.entity.Creature;
import geom.Position;
import util.RandomUtil;

/** The attack orb of a divine halo: hurts and pushes back the enemy it hits. */
public class AttackProjectile extends ProjectileWithJitter {
   public AttackProjectile(Creature owner, Alliance team, Position<Object> position, StateContext context,
         boolean isHero, boolean unholy) {
      // Speed 170 ± 30 falls in [140, 200) and lifetime 1 ± 0.5 in [0.5, 1.5) seconds; unholy only
      // changes the texture.
      super(owner, team, position, UnitState.HOVER, 5, 170 + RandomUtil.nextSignedFloat() * 30, 10,
            new Pane<>(context.getTexture("effects/projectiles/" + (unholy ? "ceres" : "holy") + "_attack")),
            context, isHero, 1 + RandomUtil.nextSignedFloat() * 0.5f);
   }

   @Override
   protected void onHitEnemy(Creature target) {
      super.onHitEnemy(target);
      target.knockbacks.add(new Wobble(angle, 50, 2.25f));
   }

   @Override
   public boolean blocksMovement() {
      return false;
   }
}
