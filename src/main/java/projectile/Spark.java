/*
 * A spray flame whose speed is scaled by its scale argument. It sheds grey-tinted small stencil
 * sprites and fades from yellow to transparent red as its lifetime runs down. An enemy hit lowers
 * revive progress and deals damage only when that progress is left at zero.
 */
package projectile;

import app.creature.Alliance;
import app.creature.Level;
import app.creature.StateContext;
import engine.entity.Creature;
import geom.Position;
import sprites.DigitSprites;
import util.MathUtil;
import util.RandomUtil;

/** A flame: sets the enemies it hits on fire (hurting the unfrozen ones), scorches the ground and fades. */
public class Spark extends SprayProjectile {
   private static final float DAMAGE = 10f / 3f;
   private final float maxLifetime;

   public Spark(Creature owner, Alliance team, Position<Object> position, float scale, StateContext context,
         boolean isHero) {
      super(owner, team, position, context, isHero, "effects/projectiles/spark");
      speed *= scale;
      // Captured after super sets the random lifetime, so for a plain spark the intensity starts
      // at 1.
      maxLifetime = lifetime;
   }

   @Override
   public void update(float delta) {
      super.update(delta);
      if (RandomUtil.nextFloat() > 0.85f) {
         level.hud.addSprite(DigitSprites.small[(int) (RandomUtil.nextFloat() * DigitSprites.small.length)]
               .buildAtRotated(x, y, angle + RandomUtil.nextSignedFloat() * 0.62831855f, Level.randomGreyColor()));
      }
      float intensity = Math.max(lifetime, 0) / maxLifetime;
      // Green is intensity³ and alpha is 1 − (1 − intensity)³: at 0.5 these come to 0.125 and
      // 0.875.
      sprite.batch.setColor(1, MathUtil.pow(intensity, 3), 0, 1 - MathUtil.pow(1 - intensity, 3));
   }

   @Override
   protected void onHitEnemy(Creature target) {
      target.reduceReviveProgress(0.015f);
      if (target.reviveProgress == 0) {
         target.onPoint(DAMAGE, angle, knockbackPosition);
      }
   }
}
