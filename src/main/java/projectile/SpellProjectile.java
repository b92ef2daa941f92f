/*
 * Fires a wandering magic bolt that weaves from side to side while drifting toward a unit in line
 * of sight, then applies one randomly chosen effect on contact. Allies may be healed, given
 * another creature behaviour or handed a random weapon. Enemies may be drained, blasted,
 * zombified, killed outright or removed. The weave uses a cycle length and orbit factor fixed per
 * projectile at construction, and a purple glow trail is emitted every frame.
 */
package projectile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.creature.Alliance;
import app.creature.StateContext;
import app.screen.ComponentBuilder;
import app.screen.Pane;

import engine.entity.Creature;
import engine.entity.Condition;
import engine.entity.Conditions;
import engine.entity.Power;
import engine.entity.PowerType;
import engine.entity.RenderMode;
import util.RandomUtil;
import util.Trig;

import geom.Position;
import com.badlogic.gdx.graphics.Color;
import effects.Dust;
import effects.Shockwave;
import sprites.DigitSprites;

import game.monster.CreatureType;
import game.monster.MummyBehavior;
import game.monster.WormBehavior;

import abilities.ZombifyAbility;
import abilities.WeaponAbility;
import abilities.BrainWormAbility;
import abilities.CrawlerBombAbility;

import engine.combat.Weapon;
import engine.combat.WeaponType;
import com.badlogic.gdx.math.MathUtils;

public class SpellProjectile extends Projectile {
   List<Condition> targets;

   private final float cycleLength;
   private final float orbitRadius;
   private float cyclePhase;

   public SpellProjectile(Creature owner, Alliance team, Position<Object> position,
      StateContext context) {

      // Radius 5, speed 180 and zero base damage, so everything comes from the effect tables.
      super(owner, team, position, UnitState.HOVER, 5, 180, 0,
            new Pane<>(context.getTexture("effects/projectiles/magic")),
            context, false);

      // Cycle length lies in [0.5, 3.5) and the approach factor base in [2.5, 4). The starting
      // phase can be anywhere within one cycle, so bolts fired together drift apart.
      cycleLength = RandomUtil.nextFloat() * 3 + 0.5f;
      orbitRadius = RandomUtil.nextFloat() * 1.5f + 2.5f;
      cyclePhase = RandomUtil.nextFloat() * cycleLength;

      this.targets = new ArrayList<Condition>();
      if (owner != null) {
         targets.add(Conditions.excluding(owner));
      }
      targets.add(Conditions.lineOfSight(level, RenderMode.PROJECTILE));
   }

   private Weapon pickRandomSpell() {
      WeaponType weaponType = WeaponType.UNARMED;

      // Draws again until the type is none of the four excluded ones, so the UNARMED start value
      // is always overwritten.
      do {
         weaponType = WeaponType.values()[(int)(
            WeaponType.values().length * RandomUtil.nextFloat()
            )];
      } while (weaponType == WeaponType.PULSE_GUN ||
         weaponType == WeaponType.HOLY_BOOK ||
         weaponType == WeaponType.EVIL_BOOK ||
         weaponType == WeaponType.MAGIC);

      return Weapon.createWeapon(weaponType, context);
   }

   @Override
   public void update(float gameTime) {
      super.update(gameTime);

      // The phase wraps into [0, cycleLength), so the sine below sweeps a whole cycle.
      cyclePhase = (cyclePhase + gameTime) % cycleLength;

      // Uses pickUnit rather than the nearest-unit search, with the owner excluded and line of
      // sight required.
      Creature target = level.pickUnit(x, y, targets);

      if (target != null) {
         approachUnit(target, orbitRadius * (0.8f + RandomUtil.nextFloat() * 0.2f), gameTime);
      }

      // Weave from side to side over each cycle
      angle += Trig.sin(cyclePhase * MathUtils.PI2 / cycleLength) * 4.712389f * gameTime;

      // The channels are randomised every frame: red 0.5 to 0.7, green 0 to 0.1, blue 0.79 to 0.99
      // and alpha 0.2 to 0.3.
      float[] rgba = new float[] {RandomUtil.nextFloat() * 0.2f + 0.5f,
         RandomUtil.nextFloat() * 0.1f + 0, RandomUtil.nextFloat() * 0.2f + 0.79f,
         RandomUtil.nextFloat() * 0.1f + 0.2f};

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
   protected void onHitAlly(Creature target) {
      Power spell;

      // With uniform draws there are ten equally likely outcomes; case 1 only adds the shockwave.
      switch ((int)(RandomUtil.nextFloat() * 10)) {
      case 0:
         target.heal(5);
         level.addEffect(new Dust(target.x, target.y, context.getAtlas()), true);

         break;
      case 1:
         break;
      case 2:
         CreatureType.DEMON.getBehavior().attachTo(target);
         spell = new BrainWormAbility(team);
         spell.activate(target, true);
         break;
      case 3:
         spell = new CrawlerBombAbility();
         spell.activate(target, true);
         break;
      case 4:
         CreatureType.SOLDIER.getBehavior().attachTo(target);
         // The soldier and angel conversions rearm the unit with a random weapon only when it has
         // an armed motor.
         WeaponAbility ability = target.motors.getArmed();

         if (ability != null) {
            ability.setWeapon(pickRandomSpell());
         }

         spell = new BrainWormAbility(team);
         spell.activate(target, true);

         break;
      case 5:
         CreatureType.ANGEL.getBehavior().attachTo(target);
         ability = target.motors.getArmed();

         if (ability != null) {
            ability.setWeapon(pickRandomSpell());
         }

         spell = new BrainWormAbility(team);
         spell.activate(target, true);

         break;
      case 6:
         new MummyBehavior().attachTo(target);
         spell = new BrainWormAbility(team);
         spell.activate(target, true);
         break;
      case 7:
         CreatureType.GHOUL.getBehavior().attachTo(target);
         spell = new BrainWormAbility(team);
         spell.activate(target, true);
         break;
      case 8:
         spell = PowerType.DIVINE.create();
         spell.activate(target, true);
         break;
      case 9:
         spell = PowerType.TELE_LOG.create();
         spell.activate(target, true);
         break;
      }

      // Every ally outcome ends with the same shockwave.
      level.shockwaves.add(new Shockwave(angle, 7, 0.2f));
   }

   @Override
   protected void onHitEnemy(Creature target) {
      // The zero-damage base hit runs first, so every enemy outcome starts with onPoint and
      // onAfterHit already done.
      super.onHitEnemy(target);

      Power spell;

      // There are thirteen draw values but only cases 0 to 9 act, so 2, 5, 10, 11 and 12 leave
      // just the base hit and the shockwave.
      switch ((int)(RandomUtil.nextFloat() * 13)) {
      case 0:
         target.reduceReviveProgress(0.015f);
         // When health is exactly 0 after the drain, the base hit is applied a second time.
         if (target.health == 0) super.onHitEnemy(target);
         break;
      case 1:
         spell = new BrainWormAbility(team);
         spell.activate(target, true);
         break;
      case 2:
         break;
      case 3:
         level.applyBlast(x, y, target, team, 7 * 12, angle);
         break;
      case 4:
         spell = new ZombifyAbility();
         spell.activate(target, true);
         break;
      case 5:
         break;
      case 6:
         // 9999 damage goes through the normal onPoint path together with the heading and
         // knockback origin.
         target.onPoint(9999, angle, knockbackPosition);
         break;
      case 7:
         // The target is removed outright, and 12 random-colour splatters are scattered in all
         // directions at the bolt's position.
         target.deactivate();

         ComponentBuilder particles;
         Pane<Object> particle;

         for (int i=0;i<12;i++) {
            particles = DigitSprites.splatters[
               (int)(RandomUtil.nextFloat() * DigitSprites.splatters.length)
            ];

            particle = particles.buildAtRotated(x, y, RandomUtil.nextFloat() * MathUtils.PI2, PaintballProjectile.randomColor());
            level.hud.addSprite(particle);

         }
         break;
      case 8:
         CreatureType.GHOUL.getBehavior().attachTo(target);
         spell = PowerType.DEVOUR.create();
         spell.activate(target, true);
         break;
      case 9:
         new WormBehavior().attachTo(target);
         break;
      }

      level.shockwaves.add(new Shockwave(angle, 7, 0.2f));
   }

   @Override
   public Iterator<Creature> getTargets() {
      // Replaces the team iteration with level.entities.iterator2(); onNearbyUnit still chooses
      // enemy or ally handling by relation.
      return level.entities.iterator2();
   }

   @Override
   public boolean isInteractive() {
      // Because it is never interactive, it never deflects toward units or bounces off walls.
      // Every overlap counts as a hit and every blocking wall goes to onHitObstacle.
      return false;
   }
}
