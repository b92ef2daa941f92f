/*
 * A hovering projectile with a fixed 3-second lifetime that swaps between two wing sprites every
 * 0.1 seconds. After the base update each frame, it steers toward the nearest unit among
 * iterateType(team) that passes a line-of-sight check. A hit runs the base hit handling, then a
 * newly built vampirism infection on the target.
 */
package projectile;

import abilities.VampirismInfection;
import app.creature.Alliance;
import app.creature.GameScreen;
import app.creature.StateContext;
import app.screen.Pane;
import engine.entity.Condition;
import engine.entity.Conditions;
import engine.entity.Creature;
import engine.entity.RenderMode;
import geom.Position;
import java.util.ArrayList;
import java.util.List;

/** A bat (a flying turtle on Tuesdays) that flaps after the nearest enemy in sight and bites it with vampirism. */
public class BatProjectile extends ProjectileWithJitter {
   private final Pane<Object> wingsOut, wingsIn;
   private final List<Condition> targets = new ArrayList<>();
   private float flapTimer = 0;

   public BatProjectile(Creature owner, Alliance team, Position<Object> position, StateContext context) {
      super(owner, team, position, UnitState.HOVER, 4, 150, 5, wings(context, "out"), context, false, 3);
      // The pane handed to super is the out pose, and the flap toggle compares the current sprite
      // against these two panes by identity.
      wingsOut = sprite;
      wingsIn = wings(context, "in");
      targets.add(Conditions.lineOfSight(level, RenderMode.PROJECTILE));
   }

   private static Pane<Object> wings(StateContext context, String pose) {
      return new Pane<>(context.getTexture("effects/projectiles/" + (GameScreen.isTuesday ? "turtle" : "bat")
            + "_wings_" + pose));
   }

   @Override
   public void update(float delta) {
      super.update(delta);
      // flapTimer starts at 0, so the first update flips to the in pose at once; resetting to 0.1
      // instead of adding drops any overshoot.
      if ((flapTimer -= delta) <= 0) {
         flapTimer = 0.1f;
         sprite = sprite == wingsOut ? wingsIn : wingsOut;
      }
      Creature target = level.pickNearestUnit(x, y, targets, level.entities.iterateType(team));
      if (target != null) {
         approachUnit(target, 2.5f, delta);
      }
   }

   @Override
   protected void onHitEnemy(Creature target) {
      super.onHitEnemy(target);
      new VampirismInfection().activate(target, false);
   }

   @Override
   public boolean blocksMovement() {
      return false;
   }
}
