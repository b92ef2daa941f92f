/*
 * Fires a fast paint pellet that colours whatever it touches and claims floor tiles for its team.
 * The colour is fixed at construction: the four coloured teams use their own colour and every
 * other team gets a random one. That colour then tints the sprite, the splatters, hit units and
 * struck walls. splatter both marks the floor and ends the projectile, so its flight ends either
 * at a random in-flight splatter or when a hit reaches onAfterHit.
 */
package projectile;

import app.creature.Alliance;
import app.creature.Season;
import app.creature.StateContext;
import app.screen.ComponentBuilder;
import app.screen.Pane;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import engine.entity.Creature;
import util.RandomUtil;
import geom.Position;
import com.badlogic.gdx.graphics.Color;
import effects.Shockwave;
import sprites.DigitSprites;
import terrain.Terrain;
import com.badlogic.gdx.math.MathUtils;

public class PaintballProjectile extends Projectile {
   private Color paintColor;

   public PaintballProjectile(Creature owner, Alliance team, Position<Object> pos,
         StateContext context, boolean isHero) {
      // Radius 2, speed 350 and zero damage, so the pellet's whole effect is colour and tile
      // ownership.
      super(owner, team, pos, UnitState.HOVER, 2, 350, 0, paintballSprite(context.getAtlas()),
         context, isHero);

      switch (team) {
      case GREEN_TEAM:
      case YELLOW_TEAM:
      case BLUE_TEAM:
      case RED_TEAM:
         // The colour is copied so that brightening it later with mul cannot change the team's own
         // colour.
         this.paintColor = team.color.cpy();
         break;
      default:
         if (Season.current() == Season.HALLOWEEN) {
            this.paintColor = randomHalloweenColor();
         } else {
            this.paintColor = randomColor();
         }
         break;
      }

      sprite.setColor(paintColor);
   }

   public static Color randomColor() {
      float r;
      // g starts in (0.5, 1] and b in [0, 1). Each case then zeroes one channel and moves the
      // others; for example, case 2 with g 0.8 and b 0.3 gives (0, 0.8, 0.3).
      float g = 1 - (RandomUtil.nextFloat() * 0.5f);
      float b = RandomUtil.nextFloat();

      switch ((int)(RandomUtil.nextFloat() * 6)) {
      case 0:
         r = g;
         g = 0;
         break;
      case 1:
         r = g;
         g = b;
         b = 0;
         break;
      case 2:
         r = 0;
         break;
      case 3: {
         float t = b;
         b = g;
         g = t;
         r = 0;
         break;
      }
      case 4:
         r = b;
         b = 0;
         break;
      case 5:
         r = b;
         b = g;
         g = 0;
         break;
      // Matches case 0.
      default:
         r = g;
         g = 0;
      }

      return new Color(r, g, b, 1);
   }

   public static Color randomHalloweenColor() {
      float r;
      float g;
      float b;

      // Each branch draws a fresh number, so with uniform draws the odds are 65% orange to yellow,
      // 7% white, 5.6% green and 22.4% black.
      if (RandomUtil.nextFloat() > 0.35f) {
         r = 1;
         g = 0.3f + RandomUtil.nextFloat() * 0.7f;
         b = 0;
      } else if (RandomUtil.nextFloat() > 0.8f) {
         r = 1;
         g = 1;
         b = 1;
      } else if (RandomUtil.nextFloat() > 0.8f) {
         r = 0.35f;
         g = 0.75f;
         b = 0;
      } else {
         r = 0;
         g = 0;
         b = 0;
      }

      return new Color(r, g, b, 1f);
   }

   private static Pane<Object> paintballSprite(TextureAtlas sprites) {
      return new Pane<>(sprites.findRegion("effects/projectiles/paintball"));
   }

   private void splatter(boolean isMoving) {
      ComponentBuilder particles = DigitSprites.splatters[
         (int)(RandomUtil.nextFloat() * DigitSprites.splatters.length)];

      // A splat from a hit faces back the way the pellet came, while one from flight faces
      // forward.
      float particleAngle = isMoving ? angle : angle + MathUtils.PI;

      Pane<Object> particle = particles.buildAtRotated(x, y, particleAngle,
         paintColor);
      level.hud.addSprite(particle);

      // Tiles are 42 units wide, so x = 100 falls in tile 2.
      int tx = (int)(this.x / 42.0f);
      int ty = (int)(y / 42.0f);
      Alliance owner = level.tiles.getTile(tx, ty);

      // Claim the tile when it is unowned or held by an enemy team
      if ((owner == null || level.entities.relations.getCurrentRelation(team, owner)) && this.owner.canJoin(owner)) {
         level.tiles.setTile(tx, ty, team);
      }

      // Every splatter ends the pellet, whether it came from flight or from a hit.
      deactivate();
   }

   @Override
   public void update(float timeScale) {
      super.update(timeScale);
      // The chance per frame is 0.3 × timeScale, so at timeScale 1 a pellet lasts about 3.3 frames
      // on average before it splats.
      if (RandomUtil.nextFloat() < timeScale * 0.3f) {
         splatter(true);
      }
   }

   @Override
   public boolean blocksMovement() {
      return false;
   }

   @Override
   protected void onAfterHit() {
      splatter(false);
      level.shockwaves.add(new Shockwave(angle, 3, 0.2f));
   }

   @Override
   protected void onBeforeHit(Creature target) {
      super.onBeforeHit(target);

      // This runs before the enemy or ally branch, so every unit touched, friend or foe, is tinted
      // with a brightened copy of the paint.
      target.setTeam(this.paintColor.cpy().mul(1.5f));
   }

   @Override
   protected void onHitObstacle(Terrain tile) {
      super.onHitObstacle(tile);

      tile.setLight(this.paintColor.cpy().mul(1.5f));
   }

   @Override
   public boolean isInteractive() {
      // A new roll is made on each call, so a pellet meeting an interactive unit or wall deflects
      // only about 30% of the time and otherwise hits.
      return super.isInteractive() && RandomUtil.nextFloat() > 0.7f;
   }

}
