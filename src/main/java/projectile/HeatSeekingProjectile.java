/*
 * A rocket that, after the rocket's own update each frame, looks up the nearest unit among
 * iterateType(team) that passes a line-of-sight check. It steers toward that unit with
 * approachUnit, and with no such unit it keeps its course.
 */
package projectile;

import app.creature.Alliance;
import app.creature.StateContext;
import engine.entity.Condition;
import engine.entity.Conditions;
import engine.entity.Creature;
import engine.entity.RenderMode;
import geom.Position;
import java.util.ArrayList;
import java.util.List;

/** A slower rocket that steers toward the nearest enemy in sight. */
public class HeatSeekingProjectile extends RocketProjectile {
   private final List<Condition> targets = new ArrayList<>();

   public HeatSeekingProjectile(Creature owner, Alliance team, Position<Object> position, StateContext context) {
      super(owner, team, position, 11, 60, "effects/projectiles/heatseeking_rocket", context, false);
      // This single condition is built once and reused by every nearest-unit lookup.
      targets.add(Conditions.lineOfSight(level, RenderMode.PROJECTILE));
   }

   @Override
   public void update(float delta) {
      super.update(delta);
      Creature target = level.pickNearestUnit(x, y, targets, level.entities.iterateType(team));
      if (target != null) {
         approachUnit(target, 2.5f, delta);
      }
   }
}
