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
import particles.Heal;
import particles.Shockwave;
import sprites.DigitSprites;

import game.monster.CreatureType;
import game.monster.MummyBehavior;
import monster.WormBehavior;

import abilities.ZombifyAbility;
import abilities.WeaponAbility;
import abilities.BrainWormAbility;
import abilities.CrawlerBombAbility;

import engine.combat.Weapon;
import engine.combat.WeaponType;

public class SpellProjectile extends Projectile {
   List<Condition> targets;

   private final float cycleLength;
   private final float orbitRadius;
   private float cyclePhase;

   public SpellProjectile(Creature owner, Alliance team, Position<Object> position,
      StateContext context) {

      super(owner, team, position, UnitState.HOVER, 5, 180, 0,
            new Pane<>(context.getTexture("effects/projectiles/magic")),
            context, false);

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

      do {
         weaponType = WeaponType.values()[(int)(
            WeaponType.values().length * RandomUtil.nextFloat()
            )];
      } while (weaponType == WeaponType.PULSE_GUN ||
         weaponType == WeaponType.HOLY_BOOK ||
         weaponType == WeaponType.EVIL_BOOK ||
         weaponType == WeaponType.MAGIC);

      return Weapon.create(weaponType, context);
   }

   @Override
   public void update(float gameTime) {
      super.update(gameTime);

      cyclePhase = (cyclePhase + gameTime) % cycleLength;

      Creature target = level.pickNearestTarget(x, y, targets);

      if (target != null) {
         steerToward(target, gameTime, orbitRadius * (0.8f + RandomUtil.nextFloat() * 0.2f));
      }

      // Weave from side to side over each cycle
      angle += Trig.sin(cyclePhase * 6.2831855f / cycleLength) * 4.712389f * gameTime;

      float[] rgba = new float[] {RandomUtil.nextFloat() * 0.2f + 0.5f,
         RandomUtil.nextFloat() * 0.1f + 0, RandomUtil.nextFloat() * 0.2f + 0.79f,
         RandomUtil.nextFloat() * 0.1f + 0.2f};

      Pane particle = DigitSprites.glowBuilder.buildColored(new Color(rgba[0], rgba[1], rgba[2], rgba[3]));
      particle.batch.setSize(5, 5);
      particle.batch.setOriginCenter();
      particle.setPosition(x, y);

      level.hud.add(particle);
   }

   @Override
   public boolean blocksMovement() {
      return false;
   }

   @Override
   protected void onHitAlly(Creature target) {
      Power spell;

      switch ((int)(RandomUtil.nextFloat() * 10)) {
      case 0:
         target.heal(5);
         level.addEffect(new Heal(target.x, target.y, context.getAtlas()), true);

         break;
      case 1:
         target.setConfused(true);
         break;
      case 2:
         CreatureType.DEMON.getBehavior().applyTo(target);
         spell = new BrainWormAbility(team);
         spell.grant(target, true);
         break;
      case 3:
         spell = new CrawlerBombAbility();
         spell.grant(target, true);
         break;
      case 4:
         CreatureType.SOLDIER.getBehavior().applyTo(target);
         WeaponAbility ability = target.abilities.getWeaponAbility();

         if (ability != null) {
            ability.setWeapon(pickRandomSpell());
         }

         spell = new BrainWormAbility(team);
         spell.grant(target, true);

         break;
      case 5:
         CreatureType.ANGEL.getBehavior().applyTo(target);
         ability = target.abilities.getWeaponAbility();

         if (ability != null) {
            ability.setWeapon(pickRandomSpell());
         }

         spell = new BrainWormAbility(team);
         spell.grant(target, true);

         break;
      case 6:
         new MummyBehavior().applyTo(target);
         spell = new BrainWormAbility(team);
         spell.grant(target, true);
         break;
      case 7:
         CreatureType.GHOUL.getBehavior().applyTo(target);
         spell = new BrainWormAbility(team);
         spell.grant(target, true);
         break;
      case 8:
         spell = PowerType.DIVINE.create();
         spell.grant(target, true);
         break;
      case 9:
         spell = PowerType.TELE_LOG.create();
         spell.grant(target, true);
         break;
      }

      level.shockwaves.add(new Shockwave(angle, 7, 0.2f));
   }

   @Override
   protected void onHitEnemy(Creature target) {
      super.onHitEnemy(target);

      Power spell;

      switch ((int)(RandomUtil.nextFloat() * 13)) {
      case 0:
         target.drainHealth(0.015f);
         if (target.health == 0) super.onHitEnemy(target);
         break;
      case 1:
         spell = new BrainWormAbility(team);
         spell.grant(target, true);
         break;
      case 2:
         target.boostSpeed(2);
         break;
      case 3:
         level.applyBlast(x, y, target, team, 7 * 12, angle);
         break;
      case 4:
         spell = new ZombifyAbility();
         spell.grant(target, true);
         break;
      case 5:
         target.setConfused(true);
         break;
      case 6:
         target.onCollide(9999, angle, knockbackPosition);
         break;
      case 7:
         target.remove();

         ComponentBuilder particles;
         Pane<Object> particle;

         for (int i=0;i<12;i++) {
            particles = DigitSprites.splatters[
               (int)(RandomUtil.nextFloat() * DigitSprites.splatters.length)
            ];

            particle = particles.buildAtRotated(x, y, RandomUtil.nextFloat() * 6.2831855f, PaintballProjectile.randomColor());
            level.hud.add(particle);

         }
         break;
      case 8:
         CreatureType.GHOUL.getBehavior().applyTo(target);
         spell = PowerType.DEVOUR.create();
         spell.grant(target, true);
         break;
      case 9:
         new WormBehavior().applyTo(target);
         break;
      }

      level.shockwaves.add(new Shockwave(angle, 7, 0.2f));
   }

   @Override
   public Iterator<Creature> getTargets() {
      return level.entities.all();
   }

   @Override
   public boolean isInteractive() {
      return false;
   }
}
