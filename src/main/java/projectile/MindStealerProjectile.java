/*
 * Fires a homing projectile that steers every frame toward the nearest unit in line of sight,
 * excluding its owner. It plants a BrainWormAbility of its team on any enemy it hits. Its team is
 * resolved once at construction by chooseTeam, and the team's shared icon sprite is drawn spinning
 * on top of the projectile.
 */
package projectile;

import java.util.ArrayList;
import java.util.List;

import app.creature.Alliance;
import app.creature.AllianceRelations;
import app.creature.StateContext;
import app.screen.RenderContext;
import app.screen.Pane;

import engine.entity.Creature;
import engine.entity.Condition;
import engine.entity.Conditions;
import engine.entity.RenderMode;
import util.RandomUtil;

import geom.Position;
import com.badlogic.gdx.graphics.Color;
import effects.Shockwave;
import sprites.DigitSprites;

import abilities.BrainWormAbility;

public class MindStealerProjectile extends Projectile {
   List<Condition> targets;
   private float elapsed;

   public MindStealerProjectile(Creature owner, Alliance team, Position<Object> position,
         StateContext context) {
      // Radius 5, speed 110 and zero damage, so the effect comes from onHitEnemy rather than from
      // onPoint.
      super(owner, chooseTeam(team, context.state.entities.relations), position, UnitState.HOVER, 5,
            110, 0, new Pane<>(context.getTexture(
            "effects/projectiles/mindstealer")), context, false);

         this.targets = new ArrayList<Condition>();
         targets.add(Conditions.lineOfSight(level, RenderMode.PROJECTILE));
         if (owner != null) {
            targets.add(Conditions.excluding(owner));
         }
         // A Gaussian start value gives each projectile its own icon rotation phase.
         this.elapsed = RandomUtil.nextGaussian();
   }

   @Override
   public void update(float delta) {
      super.update(delta);
      elapsed += delta * 3.5f;

      // The target is searched again every frame, unlike the locust's timed re-pick; a null result
      // leaves the heading unchanged.
      Creature target = level.pickNearestUnit(x, y, targets, level.entities.iterateType(team));

      if (target != null) {
         approachUnit(target, 2.5f, delta);
      }

      float[] rgba = {
         0.9f, 0.0f, 0.46f, 0.1f
      };

      // A faint magenta glow dropped at the current position every frame leaves a trail.
      Pane particle = DigitSprites.glowBuilder.buildColored(new Color(rgba[0], rgba[1], rgba[2], rgba[3]));
      particle.batch.setSize(5, 5);
      particle.batch.setOriginCenter();
      particle.setPosition(x, y);

      level.hud.addSprite(particle);
   }

   @Override
   public boolean blocksMovement() {
      return false;
   }

   @Override
   protected void onHitEnemy(Creature target) {
      super.onHitEnemy(target);

      // This runs after the base hit, so the zero-damage onPoint and onAfterHit have already
      // happened when the brain worm attaches.
      new BrainWormAbility(team).activate(target, true);

      level.shockwaves.add(new Shockwave(angle, 7, 0.2f));
   }

   // A team that is hostile to itself fires for a random enemy team instead
   private static Alliance chooseTeam(Alliance enemy, AllianceRelations relations) {
      if (relations.getCurrentRelation(enemy, enemy)) {
         List<Alliance> enemies = relations.getEnemies(enemy);
         if (enemies.isEmpty()) {
            Alliance[] allTeams = Alliance.values();
            // With no enemies, any team may be returned, including the input team itself.
            return allTeams[RandomUtil.nextInt(0, allTeams.length - 1)];
         }
         enemy = enemies.get(RandomUtil.nextInt(0, enemies.size() - 1));
      }
      return enemy;
   }

   @Override
   public void draw(RenderContext painter) {
      super.draw(painter);

      // iconSprite belongs to the Alliance, so its size, position and rotation are reset on every
      // draw, and anything else using the same sprite sees these values afterwards.
      team.iconSprite.batch.setSize(4, 4);
      team.iconSprite.batch.setOriginCenter();
      team.iconSprite.setPosition(x, y);
      team.iconSprite.setRotation(elapsed);
      team.iconSprite.draw(painter);
   }
}
