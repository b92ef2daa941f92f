package projectile;

import app.creature.Alliance;
import app.creature.StateContext;
import app.screen.Pane;
import engine.entity.Creature;
import geom.Position;
import util.RandomUtil;

/** A short-lived drop of a sprayed stream (water, frost, flame): harmless by itself, leaves no debris. */
public class SprayProjectile extends ProjectileWithJitter {
   public SprayProjectile(Creature owner, Alliance team, Position<Object> position, StateContext context,
         boolean knockbackFromOrigin, String texturePath) {
      super(owner, team, position, UnitState.HOVER, 3.5f, 170 + RandomUtil.nextSignedFloat() * 30, 0,
            new Pane<>(context.getTexture(texturePath)), context, knockbackFromOrigin,
            1 + RandomUtil.nextSignedFloat() * 0.5f);
   }

   @Override
   public boolean blocksMovement() {
      return false;
   }
}
