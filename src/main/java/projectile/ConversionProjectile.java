/*
 * An orb whose only valid targets are ghost-alliance units, friend or foe. On each such hit it has
 * a 15% chance to attach the demon or angel behaviour and then run a brain-worm ability for the
 * firing team. Enemy hits run the base hit handling first and then take the same path as ally
 * hits.
 */
package projectile;

import abilities.BrainWormAbility;
import app.creature.Alliance;
import app.creature.StateContext;
import app.screen.Pane;
import engine.entity.Creature;
import game.monster.CreatureType;
import geom.Position;
import java.util.Iterator;
import util.RandomUtil;

/** The conversion orb: sometimes turns a ghost or a possessed unit into a demon (unholy) or an angel. */
public class ConversionProjectile extends ProjectileWithJitter {
   private final boolean unholy;

   public ConversionProjectile(Creature owner, Alliance team, Position<Object> position, boolean unholy,
         StateContext context) {
      // Speed 270 ± 80 falls in [190, 350), and damage is 0.
      super(owner, team, position, UnitState.HOVER, 5, 270 + RandomUtil.nextSignedFloat() * 80, 0,
            new Pane<>(context.getTexture("effects/projectiles/" + (unholy ? "ceres" : "holy") + "_conversion")),
            context, false, 1 + RandomUtil.nextSignedFloat() * 0.5f);
      this.unholy = unholy;
   }

   @Override
   protected Iterator<Creature> getTargets() {
      // Candidates come from all entities rather than one team, which hitsFriendlies and the ghost
      // filter depend on.
      return level.entities.iterator2();
   }

   @Override
   protected boolean hitsFriendlies() {
      return true;
   }

   @Override
   protected boolean isValidTarget(Creature target) {
      return super.isValidTarget(target) && target.getAlliance() == Alliance.GHOST;
   }

   @Override
   protected void onHitEnemy(Creature target) {
      super.onHitEnemy(target);
      onHitAlly(target);
   }

   @Override
   protected void onHitAlly(Creature target) {
      if (RandomUtil.nextFloat() > 0.85f) {
         (unholy ? CreatureType.DEMON : CreatureType.ANGEL).getBehavior().attachTo(target);
         new BrainWormAbility(team).activate(target, true);
      }
   }
}
