/*
 * A syringe with radius 2, speed 250 and damage 5; unlike the jittered projectiles, it has no
 * lifetime countdown of its own.
 */
package projectile;

import abilities.ZombifyAbility;
import app.creature.Alliance;
import app.creature.StateContext;
import app.screen.Pane;
import engine.entity.Creature;
import geom.Position;

/** A syringe: turns the enemy it hits into a zombie at once. */
public class InjectorProjectile extends Projectile {
   public InjectorProjectile(Creature owner, Alliance team, Position<Object> position, StateContext context) {
      super(owner, team, position, UnitState.HOVER, 2, 250, 5,
            new Pane<>(context.getTexture("effects/projectiles/injection")), context, false);
   }

   @Override
   protected void onHitEnemy(Creature target) {
      super.onHitEnemy(target);
      // Zombify runs on every enemy hit, after the base hit handling.
      new ZombifyAbility().activate(target, true);
   }
}
