/*
 * Provides the shared flight and hit logic for the projectile types here. update moves the body
 * along its angle by speed × timeScale, then runs the entity update. updatePhysics checks unit
 * overlaps and tiles in range, and for proximity triggers it also checks hostile projectiles. An
 * overlap with a unit deflects the projectile when both sides are interactive. Otherwise it goes
 * through onNearbyUnit into onBeforeHit, followed by onHitEnemy or onHitAlly depending on team
 * relation. Subclasses change behaviour by overriding the protected hooks, while the collision and
 * dispatch methods stay final.
 */
package projectile;

import java.util.Iterator;

import app.creature.Alliance;
import app.creature.StateContext;
import app.screen.RenderContext;
import app.screen.Pane;

import terrain.Terrain;

import engine.entity.Creature;
import engine.entity.Entity;
import util.Collision;
import util.Trig;

import geom.Position;
import geom.Vec2;

public class Projectile extends Entity {
   /**
    * This is the unit the projectile was last deflected toward; isValidTarget skips it so the same
    * overlap is not handled again while it remains the homing target.
    */
   protected Creature homingTarget = null;
   public final Alliance team;
   protected float speed;
   private float damage;
   private float radius;
   private UnitState movementType;
   public final Creature owner;
   protected Pane<Object> sprite;
   public final boolean proximityTrigger;
   /**
    * Set to the spawn point when knockbackFromOrigin is true and to null otherwise. It is passed
    * to every onPoint call made on targets and tiles.
    */
   protected final Vec2<Object> knockbackPosition;

   public Projectile(Creature owner, Alliance team, Position<Object> position,
         UnitState mobilityType, float radius, float speed, float damage,
         Pane<Object> sprite, StateContext context, boolean knockbackFromOrigin) {
      // Shorthand for the full constructor with proximityTrigger false.
      this(owner, team, position, mobilityType, radius, speed, damage,
         sprite, context, knockbackFromOrigin, false);
   }

   public Projectile(Creature owner, Alliance team, Position<Object> position,
      UnitState mobilityType, float radius, float speed, float damage,
      Pane<Object> sprite, StateContext context, boolean knockbackFromOrigin, boolean proximityTrigger) {

      super(position, context);

      this.team = team;
      this.speed = speed;
      this.radius = radius;
      this.damage = damage;
      this.movementType = mobilityType;

      this.owner = owner;
      this.sprite = sprite;
      this.proximityTrigger = proximityTrigger;

      if (knockbackFromOrigin) {
         this.knockbackPosition = new Vec2<>(x, y);
      } else {
         this.knockbackPosition = null;
      }
   }

   private void applyKnockback(Creature target, float speed) {
      // Both sides are notified, and this projectile's own onNearbyUnit is what applies the hit.
      // The second argument carries the frame delta from checkCollisions, not a speed.
      target.onNearbyUnit(this, speed);
      onNearbyUnit(target, speed);
   }

   @Override
   public UnitState getMobility() {
      return movementType;
   }

   @Override
   public float getRadius() {
      return radius;
   }

   @Override
   public void update(float timeScale) {
      // For example, angle 0 and speed 350 at timeScale 0.1 moves 35 along +x.
      this.x += Trig.cos(angle) * speed * timeScale;
      y += Trig.sin(angle) * speed * timeScale;

      super.update(timeScale);
   }

   protected boolean hitsFriendlies() {
      return false;
   }

   public boolean blocksMovement() {
      return true;
   }

   protected final void checkCollisions(float delta) {
      float radius = getRadius();
      boolean isFriendlyFire = hitsFriendlies();
      Iterator<Creature> targetIterator = getTargets();

      while (targetIterator.hasNext()) {
         Creature target = targetIterator.next();
         if (isValidTarget(target)) {
            // GHOST units are hit only when hitsFriendlies is overridden to return true.
            if (isFriendlyFire ||
                  target.getMobility() != UnitState.GHOST) {
               if (Collision.circleOverlaps(x, y, target.x, target.y, radius, target.getRadius())) {
                  // Two interactive bodies: ignore this unit from now on and turn towards it
                  if (isInteractive() && target.isInteractive()) {
                     homingTarget = target;
                     angle = Vec2.angle(x, y, target.x, target.y);
                  } else {
                     applyKnockback(target, delta);
                  }
               }
            }
         }
      }
   }

   public void onProximity(float angle2) {
      deactivate();
   }

   protected boolean diesOnHit() {
      return true;
   }

   protected boolean diesOnUnitCollision() {
      return true;
   }

   protected void onAfterHit() {}

   protected void onHitEnemy(Creature target) {
      // A null target means the hit was suppressed, so no damage is dealt and onAfterHit is not
      // called.
      if (target == null) {
         return;
      }
      // Damage, heading and knockback origin reach the target before onAfterHit, so subclass
      // after-hit effects run once the damage is applied.
      target.onPoint(damage, angle, knockbackPosition);
      onAfterHit();
   }

   protected void onHitAlly(Creature target) {
   }

   protected void onBeforeHit(Creature target) {
   }

   protected Iterator<Creature> getTargets() {
      return this.level.entities.iterateType(team);
   }

   protected boolean isValidTarget(Creature target) {
      // The firing unit, dead units and the current homing target are never targets.
      if (target == owner) {
         return false;
      }
      if (!target.isAlive()) {
         return false;
      }
      return target != homingTarget;
   }

   @Override
   public void onPoint(float delta, float angle2, Vec2<Object> position) {
      // Any point hit on a proximity-triggered projectile sets it off; other projectiles ignore
      // incoming damage entirely.
      if (proximityTrigger) {
         onProximity(angle2);
      }
   }

   @Override
   public void draw(RenderContext painter) {
      sprite.setPosition(x, y);
      sprite.setRotation(angle);

      sprite.draw(painter);
   }

   @Override
   public boolean isInteractive() {
      return true;
   }

   @Override
   protected void updatePhysics(float delta) {
      checkCollisions(delta);
      forEachTileInRange(delta);
      // Proximity-triggered projectiles go off when a hostile projectile overlaps them
      if (proximityTrigger) {
         float collisionRadius = getRadius();
         for (int i = 0, size = level.units.size(); i < size; i++) {
            Projectile other = level.units.get(i);
            // Skips projectiles of the same owner, every locust and non-hostile teams. Several
            // overlapping projectiles can each call onProximity in the same pass.
            if (other.owner != owner &&
                  !(other instanceof LocustProjectile) &&
                  level.entities.relations.getCurrentRelation(other.team, team) &&
                  Collision.circleOverlaps(this.x, y,
                        other.x, other.y, collisionRadius,
                        other.getRadius())) {
               // The angle points from the other projectile toward this one.
               onProximity(Trig.atan2(y - other.y, this.x - other.x));
            }
         }
      }

   }

   @Override
   protected void interactWithTile(Terrain tile, float offset) {
      // FLY projectiles pass over all tiles without interacting.
      if (getMobility() == UnitState.FLY) {
         return;
      }

      if (tile.blocksPath(this)) {
         Vec2 normal = tile.projectileHit(this);
         if (normal != null) {
            if (isInteractive() && tile.isInteractive()) {
               // Bounce off the wall along the dominant axis of the normal
               float angleX = Trig.cos(angle);
               float angleY = Trig.sin(angle);

               // Flips the velocity component on the normal's dominant axis, and flips the y
               // component on a tie. For example, heading along +x into a normal of (1, 0) turns
               // angleX from 1 to -1, so atan2(0, -1) sends the projectile back along -x.
               if (Math.abs(normal.x) > Math.abs(normal.y)) {
                  angleX = -angleX;
               } else {
                  angleY = -angleY;
               }

               angle = Trig.atan2(angleY, angleX);

               return;
            } else {
               // A projectile that does not bounce reports the wall hit, then dies unless
               // diesOnUnitCollision is overridden to return false.
               onHitObstacle(tile);
               if (diesOnUnitCollision()) {
                  deactivate();
               }
            }
         }
      }
   }

   @Override
   public final void onNearbyUnit(Entity mover, float delta) {
      if (mover instanceof Creature) {
         Creature target = (Creature) mover;

         onBeforeHit(target);
         // A true relation means hostile, so that branch goes to onHitEnemy.
         if (this.level.entities.relations.getCurrentRelation(team, target.getAlliance())) {
            onHitEnemy(target);
         } else {
            onHitAlly(target);
         }
      }

      // This runs even when mover is not a Creature, so any call ends a projectile whose diesOnHit
      // is true.
      if (diesOnHit()) {
         deactivate();
      }
   }

   protected void onHitObstacle(Terrain tile) {
      // The tile gets the same damage, heading and knockback origin a unit would, then onAfterHit
      // runs just as after an enemy hit.
      tile.onEnter(this);
      tile.onPoint(damage, angle, knockbackPosition);
      onAfterHit();
   }
}
