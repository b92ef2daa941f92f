/*
 * A spray drop that, with a 15% chance each frame, leaves a randomly picked small stencil sprite
 * tinted FROST_COLOR at its position. Its enemy hits only add revive progress.
 */
package projectile;

import app.creature.Alliance;
import app.creature.StateContext;
import com.badlogic.gdx.graphics.Color;
import engine.entity.Creature;
import geom.Position;
import sprites.DigitSprites;
import util.RandomUtil;

/** A drop of frost: freezes the enemies it hits and leaves frost on the ground. */
public class FrostProjectile extends SprayProjectile {
   public static final Color FROST_COLOR = new Color(0.24f, 1, 0.96f, 0.5f);

   public FrostProjectile(Creature owner, Alliance team, Position<Object> position, StateContext context,
         boolean isHero) {
      super(owner, team, position, context, isHero, "effects/projectiles/frost");
   }

   @Override
   public void update(float delta) {
      super.update(delta);
      if (RandomUtil.nextFloat() > 0.85f) {
         // The rotation varies by up to ±π/5 radians (±36°) around the drop's heading.
         level.hud.addSprite(DigitSprites.small[(int) (RandomUtil.nextFloat() * DigitSprites.small.length)]
               .buildAtRotated(x, y, angle + RandomUtil.nextSignedFloat() * 0.62831855f, FROST_COLOR));
      }
   }

   @Override
   protected void onHitEnemy(Creature target) {
      // super.onHitEnemy is not called, so each hit only adds 0.05.
      target.addReviveProgress(0.05f);
   }
}
