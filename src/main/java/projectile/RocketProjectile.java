/*
 * Sets up a rocket projectile: a hovering shot of radius 1, speed 110 and damage 300. While it
 * flies, update sheds flame particles behind it. A hit or a proximity trigger calls explode, which
 * applies a blast of radius BLAST_RADIUS and then deactivates the rocket.
 */
package projectile;

import app.creature.Alliance;
import app.creature.StateContext;
import app.screen.Pane;
import effects.Particle;
import engine.entity.Creature;
import geom.Position;
import util.RandomUtil;
import com.badlogic.gdx.math.MathUtils;

/** A rocket: explodes (Level.applyBlast) on whatever it hits, or when a blade or hostile shot sets it off. */
public class RocketProjectile extends Projectile {
   private static final float BLAST_RADIUS = 105;

   public RocketProjectile(Creature owner, Alliance team, Position<Object> position, StateContext context,
         boolean isHero) {
      this(owner, team, position, 1, 110, "effects/projectiles/rocket", context, isHero);
   }

   protected RocketProjectile(Creature owner, Alliance team, Position<Object> position, float radius, float speed,
         String texturePath, StateContext context, boolean isHero) {
      super(owner, team, position, UnitState.HOVER, radius, speed, 300,
            new Pane<>(context.getTexture(texturePath)), context, isHero, true);
   }

   @Override
   public void update(float delta) {
      super.update(delta);
      // The chance per tick is delta * 35, e.g. about 0.58 at 60 ticks a second; at delta 1/35 or
      // more, a flame is spawned on every tick.
      if (RandomUtil.nextFloat() < delta * 35) {
         Particle flame = new Particle(x, y, context, 1.5f);
         // Adding PI points the flame opposite the heading, and the signed random term scaled by
         // 0.5 spreads it.
         flame.rotation = angle + MathUtils.PI + RandomUtil.nextSignedFloat() * 0.5f;
         level.addEffect(flame, true);
      }
   }

   @Override
   protected void onAfterHit() {
      explode();
   }

   @Override
   public void onProximity(float angle2) {
      explode();
      super.onProximity(angle2);
   }

   private void explode() {
      // Because deactivate follows the blast, a second hit or proximity call finds the rocket dead
      // and adds no further blast.
      if (isAlive()) {
         level.applyBlast(x, y, owner, team, BLAST_RADIUS, angle);
         deactivate();
      }
   }
}
