/*
 * A water drop tinted with the holy alliance colour. Its enemy hits run the water hit, add a
 * knockback along its heading, and kill zombie, demonic, vampire or werewolf targets outright.
 */
package projectile;

import app.creature.Alliance;
import app.creature.StateContext;
import app.creature.Wobble;
import engine.entity.Creature;
import geom.Position;

/** Holy water: pushes harder, and destroys the unholy (zombies, demons, vampires, werewolves) it hits. */
public class HolyWaterProjectile extends WaterProjectile {
   public HolyWaterProjectile(Creature owner, Alliance team, Position<Object> position, StateContext context,
         boolean isHero) {
      super(owner, team, position, context, isHero);
      sprite.setColor(Alliance.HOLY.color);
   }

   @Override
   protected void onHitEnemy(Creature target) {
      super.onHitEnemy(target);
      target.knockbacks.add(new Wobble(angle, 50, 2.25f));
      Alliance side = target.getAlliance();
      if (side == Alliance.ZOMBIE || side == Alliance.DEMONIC || side == Alliance.VAMPIRE
            || side == Alliance.WEREWOLF) {
         // The knockback is queued before this, so even a target that dies still gets it.
         target.die(true);
      }
   }
}
