/*
 * Drives a swarm insect that hovers, flaps and steers toward a target it latches onto. It hits
 * each unit at most once per 0.8 of game time, and each fresh hit adds one to its remaining life.
 * update moves it through the base class, swaps between two wing sprites and counts down both its
 * lifetime and the per-unit cooldowns. It then steers toward a target that it re-picks every 0.7.
 * Because it is built as a proximity trigger, a hostile projectile that overlaps it calls
 * onProximity, which ends it through the base class and leaves a coloured splatter.
 */
package projectile;

import app.creature.Alliance;
import app.creature.StateContext;
import app.screen.ComponentBuilder;
import app.screen.Pane;
import engine.entity.Creature;
import engine.entity.Conditions;
import engine.entity.Entity;
import engine.entity.RenderMode;
import util.RandomUtil;
import geom.Position;
import com.badlogic.gdx.graphics.Color;
import effects.Particle;
import effects.Shockwave;
import sprites.DigitSprites;

import java.util.ArrayList;
import java.util.Arrays;

public class LocustProjectile extends Projectile {
   private float lifetime = 3;
   private float flipTimer = 0;
   private boolean wingsOpen = true;
   private float spawnTimer = 0;
   private int stacks = 3;
   private Entity latchedTarget = null;
   private final boolean green;

   private Pane<Object> wingsOutSprite;
   private Pane<Object> wingsInSprite;

   private ArrayList<Creature> hitUnits;
   private ArrayList<Float> hitTimes;
   private final float flapSpeed;

   public LocustProjectile(Creature owner, Alliance creepType, Position<Object> pos, StateContext state, boolean green, float movementSpeed) {
      // Radius is movementSpeed × 4, speed falls in [180, 245) and damage is 0, and the final true
      // makes it proximity-triggered. For example, movementSpeed 1.5 gives radius 6 and a 21 × 21
      // sprite.
      super(owner, creepType, pos, UnitState.HOVER, movementSpeed * 4, 180 + RandomUtil.nextFloat() * 65, 0,
            new Pane<Object>(state.getTexture("effects/projectiles/locust_"
                  + (green ? "green" : "brown") + "_wings_out")), state, false, true);

      float size = movementSpeed * 14;
      sprite.batch.setSize(size, size);
      sprite.batch.setOriginCenter();

      this.green = green;

      // The wings-out pane is the one the base class draws from the start, so keeping a reference
      // to it lets update swap sprite back and forth between the two panes.
      this.wingsOutSprite = sprite;
      wingsInSprite = new Pane<>(state.getTexture("effects/projectiles/locust_"
            + (green ? "green" : "brown") + "_wings_in"));

      wingsInSprite.batch.setSize(size, size);
      wingsInSprite.batch.setOriginCenter();

      hitUnits = new ArrayList<Creature>();
      hitTimes = new ArrayList<Float>();

      // Flap speed lies in [9.5, 14) and scales both the random spin in update and how hard it
      // approaches a latched target.
      flapSpeed = RandomUtil.nextFloat() * 4.5f + 9.5f;
   }


   @Override
   public void update(float timeScale) {
      super.update(timeScale);

      float lingerChance = 1;

      // With lingerChance 1 this is a per-frame chance of timeScale, so at timeScale 0.25 about
      // one frame in four sheds a particle, and at timeScale 1 or more every frame does.
      if (stacks > 0 && RandomUtil.nextFloat() < lingerChance * timeScale) {
         context.state.addEffect(new Particle(this.x, y, context.getAtlas()), true);
      }

      // Alternate between the two wing sprites to animate flapping
      if ((flipTimer -= timeScale) <= 0) {
         wingsOpen = !wingsOpen;
         flipTimer = 0.05f;
         sprite = wingsOpen ? wingsOutSprite : wingsInSprite;
      }

      // Running out of life ends the update early, so cooldowns and steering are skipped on the
      // final frame.
      if ((lifetime -= timeScale) <= 0) {
         deactivate();
         return;
      }

      // A unit can be hit again once 0.8 has passed since its last hit
      for (int i=0;i<hitUnits.size();i++) {
         // hitTimes holds the time elapsed since each hit and stays index-aligned with hitUnits.
         // Both lists lose an entry together, and i-- keeps the next entry from being skipped
         // after a removal.
         hitTimes.set(i, hitTimes.get(i) + timeScale);
         if (hitTimes.get(i) > 0.8f) {
            hitUnits.remove(i);
            hitTimes.remove(i);
            i--;
            continue;
         }
      }


      // A dead latched target is dropped so it is no longer approached; a new one is only chosen
      // when spawnTimer next runs out.
      if (latchedTarget != null && !latchedTarget.isAlive()) {
         latchedTarget = null;
      }

      if (latchedTarget != null) {
         // The approach factor is flapSpeed scaled by a random 0.5 to 1 each frame, so flapSpeed
         // 10 gives a value between 5 and 10.
         approachUnit(latchedTarget, flapSpeed * (0.5f + RandomUtil.nextFloat() * 0.5f), timeScale);
      }

      // Adds a random turn of up to flapSpeed × timeScale every frame, which makes the flight
      // jitter.
      angle += flapSpeed * timeScale * RandomUtil.nextFloat();

      if (spawnTimer <= 0) {
         // Picks the nearest unit in line of sight from this team's iteration every 0.7. The
         // result may be null, which simply stops steering until the next pick.
         latchedTarget = level.pickNearestUnit(x, y, Arrays.asList(Conditions.lineOfSight(level, RenderMode.PROJECTILE)), level.entities.iterateType(team));
         spawnTimer = 0.7f;
      } else {
         spawnTimer -= timeScale;
      }
   }

   @Override
   public void onProximity(float angle2) {
      super.onProximity(angle2);

      // Picks a random splatter shape tinted dark green or dark red by variant, with each channel
      // raised by up to 0.05. It is offset by up to one radius on each axis and rotated near
      // angle2.
      ComponentBuilder letter = DigitSprites.splatters[(int)(RandomUtil.nextFloat() * DigitSprites.splatters.length)];

      float[] rgba;
      if (green) {
         rgba = new float[] { 0.1054f, 0.2539f, 0, 1 };
      } else {
         rgba = new float[] { 0.398f, 0, 0, 1 };
      }

      float randomization = 0.05f;
      float r = rgba[0] + RandomUtil.nextFloat() * randomization;
      float g = rgba[1] + RandomUtil.nextFloat()* randomization;
      float b = rgba[2] + RandomUtil.nextFloat()* randomization;
      float a = rgba[3];

      Pane<Object> particle = letter.buildAtRotated(x + RandomUtil.nextFloat() * getRadius(),
            y + RandomUtil.nextFloat() * getRadius(), angle2 + RandomUtil.nextGaussian() * 0.15f, new Color(r, g, b, a));
      level.hud.addSprite(particle);
   }




   @Override
   protected boolean diesOnHit() {
      return false;
   }

   @Override
   protected void onHitEnemy(Creature target) {
      // Passing null while a unit is on cooldown makes the base onHitEnemy return before it deals
      // damage or calls onAfterHit. Because diesOnHit returns false, the locust survives either
      // way.
      super.onHitEnemy(hitUnits.contains(target) ? null : target);

      if (hitUnits.contains(target)) {
         return;
      }


      hitUnits.add(target);
      hitTimes.add(0f);


      // Each fresh hit extends life by 1, so steady hits on new units keep it flying past its
      // starting 3.
      lifetime += 1;

      // stacks is capped at 3, the value it starts with.
      if (stacks < 3) stacks++;

      level.shockwaves.add(new Shockwave(angle, 5, 0.2f));
   }

   @Override
   public void deactivate() {
      super.deactivate();
      // Four particles mark where it vanished, whether it ran out of time or was set off by a
      // proximity trigger.
      for (int i=0;i<4;i++) {
         level.addEffect(new Particle(x, y, context.getAtlas()), true);
      }
   }

   @Override
   public boolean isInteractive() {
      // Because it is never interactive, base collision always goes through applyKnockback rather
      // than deflecting, and walls are hit instead of bounced off.
      return false;
   }

}
