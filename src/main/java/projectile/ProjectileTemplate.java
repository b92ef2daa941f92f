/*
 * Holds fixed projectile stats and turns them into a fresh ProjectileWithJitter for each shot,
 * adding random jitter to speed and lifetime. The two shared minigun presets differ only in
 * damage.
 */
package projectile;

import app.creature.Alliance;
import app.creature.StateContext;
import app.screen.Pane;
import engine.entity.Creature;
import engine.entity.Entity.UnitState;
import util.RandomUtil;
import geom.Position;

public class ProjectileTemplate {
   /**
    * Speed 680 plus up to 100, damage 2.5, radius 90, and lifetime 999 with no jitter.
    */
   public static ProjectileTemplate lightMinigun =
         new ProjectileTemplate(UnitState.HOVER, 680, 100, 2.5f, 90, 999, 0,
            "effects/projectiles/minigun");

   public static ProjectileTemplate heavyMinigun =
         new ProjectileTemplate(UnitState.HOVER, 680, 100, 3.5f, 90, 999, 0,
               "effects/projectiles/minigun");

   public final UnitState movementType;
   public final float baseSpeed;
   public final float speedJitter;
   public final float damage;
   public final float radius;
   public final float lifetime;
   public final float lifetimeJitter;
   public final String effectPath;

   public ProjectileTemplate(UnitState movementType, float baseSpeed,
      float speedJitter, float damage, float radius, float lifetime,
      float lifetimeJitter, String effectPath) {

      this.movementType = movementType;
      this.baseSpeed = baseSpeed;
      this.speedJitter = speedJitter;
      this.damage = damage;
      this.radius = radius;
      this.lifetime = lifetime;
      this.lifetimeJitter = lifetimeJitter;
      this.effectPath = effectPath;
   }

   public Projectile create(StateContext context, Creature owner,
      Alliance creepType, Position<Object> startPos, boolean isHero) {

      // Each call loads a new Pane and draws jitter independently; for example, lightMinigun gets
      // a speed in [680, 780), and with lifetimeJitter 0 its lifetime stays exactly 999. The
      // values are passed in the order damage, speed, radius.
      return new ProjectileWithJitter(owner, creepType, startPos, movementType,
         damage, baseSpeed + RandomUtil.nextFloat() * speedJitter, radius,
         new Pane<>(context.getTexture(effectPath)), context, isHero,
         lifetime + RandomUtil.nextFloat() * lifetimeJitter);
   }
}
