/*
 * A zero-damage hovering orb that finds candidates through iterateNear(team). On reaching one it
 * heals it and clears its reviving state. It has no enemy-hit override and never blocks movement.
 */
package projectile;

import app.creature.Alliance;
import app.creature.StateContext;
import app.screen.Pane;
import engine.entity.Creature;
import geom.Position;
import java.util.Iterator;
import util.RandomUtil;

/** The healing orb of a divine halo: passes through enemies, heals the friend it reaches and puts out its fire. */
public class HealingProjectile extends ProjectileWithJitter {
   public HealingProjectile(Creature owner, Alliance team, Position<Object> position, StateContext context,
         boolean unholy) {
      // Speed falls in [140, 200) and lifetime in [0.5, 1.5) seconds.
      super(owner, team, position, UnitState.HOVER, 5, 170 + RandomUtil.nextSignedFloat() * 30, 0,
            new Pane<>(context.getTexture("effects/projectiles/" + (unholy ? "ceres" : "holy") + "_healing")),
            context, false, 1 + RandomUtil.nextSignedFloat() * 0.5f);
   }

   @Override
   protected Iterator<Creature> getTargets() {
      return level.entities.iterateNear(team);
   }

   @Override
   protected void onHitAlly(Creature target) {
      // 200/60 comes to about 3.33 health per hit.
      target.heal(200f / 60f);
      target.clearReviving();
   }

   @Override
   public boolean blocksMovement() {
      return false;
   }
}
