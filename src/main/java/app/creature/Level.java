/*
 * Runs one level: a tile grid, the creatures held by the flock, projectile units, visual effects,
 * shockwaves and queued follow-up shots. Each update advances them in a fixed order. Things added
 * during a frame go into staging lists and are merged into the live lists at the end of the
 * update, so they take part from the next frame on. Rendering draws all layers in a fixed order
 * inside a single begin/end pair. Targeting methods pick the nearest candidate by squared distance
 * after filtering by alliance relation, line of sight or conditions, and launchProjectile ties hit
 * tracing, hit effects, beams, shockwaves and chained shots together.
 */
package app.creature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sprites.DigitSprites;
import effects.BeamEffect;
import effects.Decal;
import effects.Shockwave;
import effects.Smoke;
import effects.VisualEffect;
import f2.Projectiles;
import projectile.Debris;
import projectile.Projectile;
import projectile.Spark;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import terrain.GridCursor;
import terrain.Powered;
import terrain.Terrain;
import terrain.TerrainType;
import terrain.Wall;
import app.ui.DualAnchor;
import app.ui.Overlay;
import app.ui.RelationGrid;
import engine.entity.Condition;
import engine.entity.Creature;
import engine.entity.Entity;
import engine.entity.Power;
import engine.entity.PowerHolder;
import engine.entity.RenderMode;
import app.screen.Log;
import app.screen.Pane;
import app.screen.RenderContext;
import game.monster.CreatureType;
import geom.Point;
import geom.Position;
import geom.Vec2;
import util.Collision;
import util.RandomUtil;
import util.Trig;
import engine.combat.UnitEffect;
import com.badlogic.gdx.utils.Disposable;

/**
 * Tiles are 42 pixels square throughout: pixel coordinates divided by 42 give tile indices, and
 * most tile loops run from 1 to size minus 2, which skips the outer ring of the grid.
 */
public final class Level implements Disposable, SightChecker {
   public Overlay overlay;
   public DualAnchor camera;
   /**
    * Live projectiles, updated and drawn each frame; targetableUnits is the subset whose
    * proximityTrigger is set, added and removed alongside this list in update.
    */
   public final ArrayList<Projectile> units;
   public final ArrayList<Projectile> targetableUnits;
   /**
    * Both effect lists are advanced in updateEffects; ambientEffects are drawn before terrain,
    * effects after projectiles.
    */
   private final ArrayList<VisualEffect> effects;
   private final ArrayList<VisualEffect> ambientEffects;
   /**
    * Staging buffers filled by addUnit, addEffect and addAmbientEffect and merged at the end of
    * update, so code that adds items while the live lists are being iterated never changes their
    * size mid-loop.
    */
   private final ArrayList<Projectile> pendingUnits;
   private final ArrayList<VisualEffect> newEffects;
   private final ArrayList<VisualEffect> newAmbientEffects;
   /**
    * Removed from the list once no longer alive; accumulateShockwaves reads only the first 15.
    */
   public final ArrayList<Shockwave> shockwaves;
   /**
    * launchProjectile only appends to newDelayedShots, because update calls launchProjectile while
    * looping over delayedShots; the two are merged at the end of update.
    */
   public List<Level.DelayedShot> delayedShots;
   public List<Level.DelayedShot> newDelayedShots;
   public final Level2 grid;
   public final TileGrid tiles;
   public final Flock entities;
   public Pane<Object> cursorSprite;
   public TimeSlider controller;
   public Map<Alliance, Pane<Object>> spriteByKind;
   /**
    * Set back to 0.25 by every density map rebuild and counted down only in unpaused updates, so
    * the map refreshes about four times per second of unpaused play.
    */
   public float gridTimer;
   public WallRenderer hud;
   public RelationGrid tutorial;
   public final String levelName;
   /**
    * Number of creatures per tile, indexed [x][y] and rebuilt by buildDensityMap.
    */
   public int[][] densityMap;
   public StateContext levelState;

   /**
    * Order matters here: levelState must exist before the grid, the grid before tiles, and tiles
    * before the flock, because buildDensityMap iterates entities.creatures.
    */
   private Level(int _w, int _h, GameScreen screen, String string) {
      this.delayedShots = new ArrayList<>();
      this.newDelayedShots = new ArrayList<>();
      Log.error("Creating Level");
      this.levelName = string;
      this.levelState = new StateContext(screen, this);
      this.grid = new Level2(_w, _h, this.levelState);
      this.tiles = new TileGrid(this.grid);
      TextureAtlas sheet = screen.getCore().getAtlas();
      this.spriteByKind = new HashMap<>();

      // Each Alliance constant gets its highlight and icon sprites written onto the shared enum
      // value, so building another level replaces them; the tinted plain sprite goes into
      // spriteByKind, which render uses for territory and which therefore has an entry for every
      // alliance.
      for (Alliance kind : Alliance.values()) {
         kind.highlightSprite = new Pane<>(sheet.findRegion(kind.alliancePath + "_colored"));
         kind.iconSprite = new Pane<>(sheet.findRegion(kind.alliancePath + "_colored"));
         Pane<Object> pane = new Pane<>(sheet.findRegion(kind.alliancePath));
         pane.setColor(kind.color);
         this.spriteByKind.put(kind, pane);
      }

      // The concrete floor sprite starts at the 42 pixel tile size; renderFloor enlarges it on
      // each call.
      this.cursorSprite = new Pane<>(sheet.findRegion("concrete"));
      this.cursorSprite.batch.setSize(42.0F, 42.0F);
      this.controller = new TimeSlider(this.levelState);
      this.entities = new Flock(_w * _h, this.tiles);
      this.densityMap = this.buildDensityMap();
      this.tutorial = new RelationGrid(this);
      this.units = new ArrayList<>();
      this.targetableUnits = new ArrayList<>();
      this.effects = new ArrayList<>();
      this.ambientEffects = new ArrayList<>();
      this.pendingUnits = new ArrayList<>();
      this.newEffects = new ArrayList<>();
      this.newAmbientEffects = new ArrayList<>();
      this.shockwaves = new ArrayList<>();
      // The HUD covers only the interior tiles; for example, a 20 by 15 grid gives 18*42 = 756 by
      // 13*42 = 546 pixels.
      this.hud = new WallRenderer((this.grid.width - 2) * 42, (this.grid.height - 2) * 42, screen.getCore().shader, this);
   }

   /**
    * Looks at the four orthogonal neighbours in the tile ownership grid and returns true as soon
    * as one is owned by an alliance whose current relation with team is false. Unowned neighbours
    * are ignored and diagonals are not checked.
    */
   private boolean hasBlockedNeighbour(int x, int y, Alliance team) {
      AllianceRelations relations = this.entities.relations;
      Alliance n = this.tiles.getTile(x, y + 1);
      if (n != null && !relations.getCurrentRelation(team, n)) {
         return true;
      } else {
         n = this.tiles.getTile(x, y - 1);
         if (n != null && !relations.getCurrentRelation(team, n)) {
            return true;
         } else {
            n = this.tiles.getTile(x + 1, y);
            if (n != null && !relations.getCurrentRelation(team, n)) {
               return true;
            } else {
               n = this.tiles.getTile(x - 1, y);
               return n != null && !relations.getCurrentRelation(team, n);
            }
         }
      }
   }

   /**
    * After construction, resetState replaces levelState with a new StateContext and resets the
    * grid with it. Objects built inside the constructor, such as the controller, were given the
    * earlier instance.
    */
   public static Level create(int w, int h, GameScreen screen, String string) {
      Level level = new Level(w, h, screen, string);
      level.resetState(screen);
      return level;
   }

   private void resetState(GameScreen screen) {
      this.levelState = new StateContext(screen, this);
      this.grid.reset(this.levelState);
   }

   /**
    * The shade falls between 0.13 and 0.23 and the alpha between 0.35 and 0.45; for example, a
    * random value of 0.5 in both gives grey 0.18 at alpha 0.40. applyBlast uses it to tint its
    * scorch sprites.
    */
   public static Color randomGreyColor() {
      float shade = 0.13F + (float)Math.random() * 0.1F;
      float alpha = 0.35F + (float)Math.random() * 0.1F;
      return new Color(shade, shade, shade, alpha);
   }

   /**
    * Each list is walked by index and removes finished effects in place. remove(i--) with --count
    * keeps the index on the element that shifted into the freed slot. Effects added during the
    * update go to the staging lists, so the counts stay valid.
    */
   private void updateEffects(float elapsedTime, boolean paused) {
      int count = this.effects.size();

      for (int i = 0; i < count; ++i) {
         VisualEffect effect = this.effects.get(i);
         effect.update(elapsedTime, paused);
         if (effect.isFinished()) {
            this.effects.remove(i--);
            --count;
         }
      }

      int ambientCount = this.ambientEffects.size();

      for (int i = 0; i < ambientCount; ++i) {
         VisualEffect effect = this.ambientEffects.get(i);
         effect.update(elapsedTime, paused);
         if (effect.isFinished()) {
            this.ambientEffects.remove(i--);
            --ambientCount;
         }
      }

   }

   /**
    * Resets gridTimer, then counts creatures into the tile they stand on. The int cast truncates
    * toward zero, so a creature at x = -10 still counts in column 0, while positions past the grid
    * are skipped.
    */
   private int[][] buildDensityMap() {
      this.gridTimer = 0.25F;
      int[][] map = new int[this.grid.width][this.grid.height];

      for (int i = 0; i < this.grid.width; ++i) {
         for (int j = 0; j < this.grid.height; ++j) {
            map[i][j] = 0;
         }
      }

      Iterator<Creature> iterator = this.entities.creatures.iterator();

      while (iterator.hasNext()) {
         Entity creature = iterator.next();
         int i = (int)(creature.x / 42.0F);
         int j = (int)(creature.y / 42.0F);
         if (i >= 0 && i < this.grid.width && j >= 0 && j < this.grid.height) {
            map[i][j]++;
         }
      }

      return map;
   }

   /**
    * Each non-wall interior tile is drawn at 44.1 pixels, shifted back by 1.05, so neighbouring
    * floor tiles overlap by 2.1 pixels; for example, tile (3,2) covers 124.95 to 169.05 by 82.95
    * to 127.05. This must be called between root.begin and root.end, as render does.
    */
   public void renderFloor(RenderContext renderer) {
      this.cursorSprite.batch.setSize(44.1F, 44.1F);
      this.cursorSprite.batch.setOriginCenter();

      for (int i = 1; i < this.grid.width - 1; ++i) {
         for (int j = 1; j < this.grid.height - 1; ++j) {
            Terrain tile = this.grid.tileAt(i, j);
            if (tile == null || tile.type != TerrainType.WALL) {
               this.cursorSprite.batch.setPosition((float)(i * 42) - 1.0499992F, (float)(j * 42) - 1.0499992F);
               this.cursorSprite.batch.draw(renderer.root);
            }
         }
      }

   }

   /**
    * Searches every creature in the flock.
    */
   public Creature pickUnit(float x, float y, List<Condition> conditions) {
      return this.pickNearestUnit(x, y, conditions, this.entities.creatures.iterator());
   }

   /**
    * Only living creatures are considered. Every non-null condition must pass, and checking stops
    * at the first failure; an empty or all-null list accepts every creature. Squared distance
    * avoids a square root, and a tie keeps the creature seen first. Returns null when nothing
    * qualifies.
    */
   public Creature pickNearestUnit(float xPos, float yPos, List<Condition> conditions, Iterator<Creature> iter) {
      Creature nearest = null;
      float nearestDist = 0.0F;

      while (iter.hasNext()) {
         Creature creature = iter.next();
         if (creature.isAlive()) {
            boolean passed = true;

            for (Condition condition : conditions) {
               if (condition == null) {
                  continue;
               }
               passed = condition.test(xPos, yPos, creature);
               if (!passed) {
                  break;
               }
            }

            if (passed) {
               float dist = Vec2.distanceSquared(xPos, yPos, creature.x, creature.y);
               if (nearest == null || dist < nearestDist) {
                  nearest = creature;
                  nearestDist = dist;
               }
            }
         }
      }

      return nearest;
   }

   /**
    * Considers targetable projectiles whose team has a true current relation with team and that
    * can be reached along a clear PROJECTILE path. No conditions are applied, and the result is
    * null when none qualify.
    */
   public Projectile findNearestTarget(float xPos, float yPos, Alliance team) {
      Projectile nearest = null;
      float nearestDist = 0.0F;

      for (Projectile unit : this.targetableUnits) {
         if (this.entities.relations.getCurrentRelation(team, unit.team) && this.isPathClear(xPos, yPos, unit.x, unit.y, RenderMode.PROJECTILE)) {
            float dist = Vec2.distanceSquared(xPos, yPos, unit.x, unit.y);
            if (nearest == null || dist < nearestDist) {
               nearest = unit;
               nearestDist = dist;
            }
         }
      }

      return nearest;
   }

   /**
    * Works like findNearestTarget but measures from the creature and skips projectiles that the
    * creature owns.
    */
   public Projectile findNearestTargetFor(Creature creature) {
      Projectile nearest = null;
      float nearestDist = 0.0F;

      for (Projectile unit : this.targetableUnits) {
         if (creature != unit.owner && this.entities.relations.getCurrentRelation(creature.getAlliance(), unit.team) && this.isPathClear(creature.x, creature.y, unit.x, unit.y, RenderMode.PROJECTILE)) {
            float dist = Vec2.distanceSquared(creature.x, creature.y, unit.x, unit.y);
            if (nearest == null || dist < nearestDist) {
               nearest = unit;
               nearestDist = dist;
            }
         }
      }

      return nearest;
   }

   /**
    * Copies the ally list so that removing the creature's own alliance does not change the
    * relations data. Candidate tiles are unowned or owned by another allied alliance and must be
    * accepted by canJoin, which may receive null. Distance is measured to the tile centre, for
    * example (105,147) for tile (2,3). The cheap distance test runs before the neighbour, sight
    * and passability tests. Ties keep the tile that GridCursor yields first.
    */
   public Point findBestTile(Creature creature) {
      List<Alliance> tiles = new ArrayList<>(this.entities.relations.getAllies(creature.getAlliance()));
      tiles.remove(creature.getAlliance());
      GridCursor finder = new GridCursor(this.grid);
      Point nearest = null;
      float nearestDist = 0.0F;

      Point pos;
      while ((pos = finder.nextPosition()) != null) {
         Alliance n = this.tiles.getTile(pos.x, pos.y);
         if ((n == null || tiles.contains(n)) && creature.canJoin(n)) {
            Vec2 centre = new Vec2<>(((float)pos.x + 0.5F) * 42.0F, ((float)pos.y + 0.5F) * 42.0F);
            float dist = Vec2.distanceSquared(creature.x, creature.y, centre.x, centre.y);
            if (nearest == null || dist < nearestDist) {
               if (this.hasBlockedNeighbour(pos.x, pos.y, creature.getAlliance()) || this.grid.isClear(creature.x, creature.y, centre.x, centre.y, creature.getVisibility())) {
                  Terrain tile = this.grid.tileAt(pos.x, pos.y);
                  if (tile == null || tile.isPassable(creature)) {
                     nearest = pos;
                     nearestDist = dist;
                  }
               }
            }
         }
      }

      return nearest;
   }

   /**
    * Draws its candidates from iterateNear(team), while pickAllyAt below uses iterateType(team);
    * otherwise both are the same nearest search.
    */
   public Creature pickEnemyAt(float x, float y, Alliance team, List<Condition> conditions) {
      return this.pickNearestUnit(x, y, conditions, this.entities.iterateNear(team));
   }

   public Creature pickEnemyAtPoint(Vec2<Object> pos, Alliance team, List<Condition> conditions) {
      return this.pickEnemyAt(pos.x, pos.y, team, conditions);
   }

   public Creature pickAllyAt(float x, float y, Alliance team, List<Condition> conditions) {
      return this.pickNearestUnit(x, y, conditions, this.entities.iterateType(team));
   }

   /**
    * Combines the nearest creature that passes the conditions with the nearest targetable
    * projectile. The conditions apply only to creatures, and on equal distance the projectile is
    * returned because the comparison is strict.
    */
   public Entity pickNearestTarget(float x, float y, Alliance team, List<Condition> conditions) {
      Entity unit = this.pickNearestUnit(x, y, conditions, this.entities.iterateType(team));
      Entity projectile = this.findNearestTarget(x, y, team);
      if (unit == null) {
         return projectile;
      } else if (projectile == null) {
         return unit;
      } else {
         return Vec2.distanceSquared(x, y, unit.x, unit.y) < Vec2.distanceSquared(x, y, projectile.x, projectile.y) ? unit : projectile;
      }
   }

   /**
    * Works like pickNearestTarget but measures from the creature and excludes projectiles it owns.
    */
   public Entity pickNearestTargetFor(Creature creature, List<Condition> conditions) {
      Iterator<Creature> targets = this.entities.iterateType(creature.getAlliance());
      Entity target = this.pickNearestUnit(creature.x, creature.y, conditions, targets);
      Entity projectile = this.findNearestTargetFor(creature);
      if (target == null) {
         return projectile;
      } else if (projectile == null) {
         return target;
      } else {
         return Vec2.distanceSquared(creature.x, creature.y, target.x, target.y) < Vec2.distanceSquared(creature.x, creature.y, projectile.x, projectile.y) ? target : projectile;
      }
   }

   public void rebuildGrid() {
      this.grid.refreshAll();
   }

   public StateContext getState() {
      return this.levelState;
   }

   public int getUnitCount() {
      return this.entities.size();
   }

   /**
    * Sums at most the first 15 live shockwaves into a new vector, and any beyond that are ignored.
    */
   public Vec2<Object> accumulateShockwaves() {
      Vec2<Object> acc = new Vec2<>();
      int len = Math.min(this.shockwaves.size(), 15);

      for (int i = 0; i < len; ++i) {
         this.shockwaves.get(i).accumulate(acc);
      }

      return acc;
   }

   public Terrain getTile(int x, int y) {
      return this.grid.tileAt(x, y);
   }

   public int getHeight() {
      return this.grid.height;
   }

   /**
    * Fires with a chain offset of zero, so this shot starts a fresh chain.
    */
   public void fireProjectile(Creature source, Alliance team, float x, float y, float rotation, UnitEffect effect) {
      this.launchProjectile(source, team, x, y, rotation, effect, 0.0F);
   }

   /**
    * Aims at the point one lifetime away along rotation; for example, from (100,50) with rotation
    * 0 and lifetime 300 the aim point is (400,50). If Projectiles.create reports a hit, the end
    * point is moved to the hit position, so the proximity check, the beam and any follow-up shot
    * all use the shortened segment.
    */
   public void launchProjectile(Creature source, Alliance team, float x, float y, float rotation, final UnitEffect effect, final float offset) {
      float targetX = x + Trig.cos(rotation) * effect.getLifetime();
      float targetY = y + Trig.sin(rotation) * effect.getLifetime();
      ActorRef actorRef = Projectiles.create(this, RenderMode.PROJECTILE, x, y, targetX, targetY, team, source);
      if (actorRef != null) {
         Vec2 hitPos = actorRef.position;
         targetX = hitPos.x;
         targetY = hitPos.y;
      }

      // One angle from the end point back toward the origin is reused for proximity alerts, point
      // hits and terrain collisions, and it is turned by pi for the recoil shockwave.
      float angle = Vec2.angle(targetX, targetY, x, y);

      // Alerts every hostile targetable projectile whose circle the shot segment crosses, except
      // those owned by the shooter.
      for (Projectile unit : this.targetableUnits) {
         if (source != unit.owner && this.entities.relations.getCurrentRelation(team, unit.team) && Collision.segmentHitsCircle(x, y, targetX, targetY, unit.x, unit.y, unit.getRadius())) {
            unit.onProximity(angle);
         }
      }

      if (actorRef != null) {
         // An interactive actor hit by a persistent effect queues a follow-up instead of taking a
         // direct hit. The follow-up starts at the hit point, aims along the direction from the
         // actor's position to that point, keeps 60% of minValue and 60% of the alpha, and fires
         // 0.05 seconds later. The hit creature becomes its source, so that creature's projectiles
         // are excluded from the follow-up's proximity alerts.
         if (actorRef.actor.isInteractive() && effect.isPersistent()) {
            float distance = Vec2.distance(x, y, targetX, targetY);
            float offsetX = targetX - actorRef.actor.getX();
            float offsetY = targetY - actorRef.actor.getY();
            float shotAngle = Trig.atan2(offsetY, offsetX);
            List<Level.DelayedShot> shots = this.newDelayedShots;
            ScreenComponent hitActor = actorRef.actor;
            Creature hitCreature = hitActor instanceof Creature ? (Creature)hitActor : null;
            float minValue = effect.minValue * 0.6F;
            float radius = effect.radius;
            // Queue a weaker, fainter follow-up shot from the hit point.
            UnitEffect followUp = new UnitEffect(minValue, 0.0F, radius) {
               final float[] colors;

               {
                  this.colors = new float[]{effect.getColors()[0], effect.getColors()[1], effect.getColors()[2], effect.getColors()[3] * 0.6F};
               }

               @Override
               public float[] getColors() {
                  return this.colors;
               }

               @Override
               public float getLifetime() {
                  return effect.getLifetime() - offset;
               }

               @Override
               public boolean isPersistent() {
                  return offset < effect.getLifetime() && effect.isPersistent();
               }
            };
            shots.add(new Level.DelayedShot(hitCreature, team, targetX, targetY, shotAngle, followUp, offset + distance, 0.05F));
         } else {
            // Without a chain, a PointCallback actor receives minValue, the angle and the origin
            // point. A creature also gets the effect applied, and terrain is told where the shot
            // struck.
            ScreenComponent hitActor = actorRef.actor;
            if (hitActor instanceof PointCallback) {
               ((PointCallback)hitActor).onPoint(effect.minValue, angle, new Vec2<>(x, y));
               ScreenComponent target = actorRef.actor;
               if (target instanceof Creature) {
                  effect.applyEffect((Creature)target);
               }
            }

            ScreenComponent target = actorRef.actor;
            if (target instanceof Terrain) {
               ((Terrain)target).collides(targetX, targetY, angle);
            }
         }
      }

      float beamRadius = effect.radius;
      float[] color = effect.getColors();
      // The beam and the shockwave are added for every shot, hit or not. Passing true puts the
      // beam into newEffects.
      this.addEffect(new BeamEffect(beamRadius, x, y, targetX, targetY, color), true);
      this.shockwaves.add(new Shockwave(angle + 3.1415927F, effect.maxValue, 0.4F));
   }

   @Override
   public void dispose() {
      Log.debug("Disposing of level");
      this.hud.dispose();
   }

   /**
    * Restarts orbs on every creature and calls stop on each interior Lifecycle tile; pauseUnits
    * does the mirror image, spawning orbs and calling start.
    */
   public void resumeUnits() {
      for (Creature creature : this.entities.creatures) {
         creature.restartOrbs();
      }

      for (int i = 1; i < this.grid.width - 1; ++i) {
         for (int j = 1; j < this.grid.height - 1; ++j) {
            Terrain tile = this.grid.tileAt(i, j);
            if (tile instanceof Lifecycle) {
               ((Lifecycle)tile).stop();
            }
         }
      }

   }

   public void pauseUnits() {
      for (Creature creature : this.entities.creatures) {
         creature.spawnOrbs();
      }

      for (int i = 1; i < this.grid.width - 1; ++i) {
         for (int j = 1; j < this.grid.height - 1; ++j) {
            Terrain tile = this.grid.tileAt(i, j);
            if (tile instanceof Lifecycle) {
               ((Lifecycle)tile).start();
            }
         }
      }

   }

   public void placeTile(Terrain tower, int x, int y) {
      this.grid.updateTerrain(tower, x, y);
   }

   /**
    * Deactivates every creature whose circle overlaps the blast, regardless of alliance, then
    * passes the same point and radius to the grid.
    */
   public void explodeAt(Vec2<Object> pos, float radius) {
      for (Creature creature : this.entities.creatures) {
         if (Collision.circleOverlaps(pos.x, pos.y, creature.x, creature.y, radius, creature.getRadius())) {
            creature.deactivate();
         }
      }

      this.grid.tapAt(pos, radius);
   }

   /**
    * The controller and the tutorial draw before root.begin. Inside the pair, layers go from
    * floor, territory tints and ground decals, through ambient effects and terrain, to creatures,
    * a second terrain pass drawn above them, projectiles and effects, so moving a block changes
    * what overlaps what.
    */
   public void render(RenderContext renderer) {
      this.controller.render(renderer);
      RelationGrid tutorial = this.tutorial;
      if (tutorial != null) {
         tutorial.draw(renderer);
      }

      renderer.root.begin();
      this.renderFloor(renderer);
      // Tints only owned interior tiles that are not walls.
      if (this.levelState.screen.settings.territoryToggle.isEnabled()) {
         for (int i = 1; i < this.grid.width - 1; ++i) {
            for (int j = 1; j < this.grid.height - 1; ++j) {
               Alliance team = this.tiles.getTile(i, j);
               if (team != null && !(this.grid.tileAt(i, j) instanceof Wall)) {
                  Pane<Object> pane = this.spriteByKind.get(team);
                  pane.setPosition(((float)i + 0.5F) * 42.0F, ((float)j + 0.5F) * 42.0F);
                  pane.draw(renderer);
               }
            }
         }
      }

      if (this.levelState.screen.settings.groundMessToggle.isEnabled()) {
         this.hud.getBatchView().draw(renderer);
      }

      for (VisualEffect effect : this.ambientEffects) {
         effect.draw(renderer);
      }

      for (int i = 1; i < this.grid.width - 1; ++i) {
         for (int j = 1; j < this.grid.height - 1; ++j) {
            Terrain tile = this.grid.tileAt(i, j);
            if (tile != null) {
               tile.draw(renderer);
            }
         }
      }

      this.entities.draw(renderer);

      for (int i = 1; i < this.grid.width - 1; ++i) {
         for (int j = 1; j < this.grid.height - 1; ++j) {
            Terrain tile = this.grid.tileAt(i, j);
            if (tile != null) {
               tile.render(renderer);
            }
         }
      }

      for (Projectile projectile : this.units) {
         projectile.draw(renderer);
      }

      for (VisualEffect effect : this.effects) {
         effect.draw(renderer);
      }

      renderer.root.end();
   }

   /**
    * Lowers the flock's active count, then builds a skeleton, activates every power in holder on
    * it and loads its sprite before handing it to spawnUnit.
    */
   public void spawnSkeleton(float x, float y, PowerHolder holder) {
      --this.entities.activeCount;
      Creature creature = new Creature(CreatureType.SKELETON, new ArrayList<>(), new Position<>(x, y), null, this.levelState);
      Iterator<Power> powers = holder.iterator();

      while (powers.hasNext()) {
         powers.next().activate(creature, false);
      }

      creature.body.loadSprite();
      this.spawnUnit(creature);
   }

   public void replaceTile(Terrain entry, int x, int y) {
      this.grid.placeTile(entry, x, y);
   }

   /**
    * Raises the flock's active count and stages the decal, which joins ambientEffects at the end
    * of the next update.
    */
   public void addAmbientEffect(Decal decal) {
      ++this.entities.activeCount;
      this.newAmbientEffects.add(decal);
   }

   /**
    * Fails only when the flock is over capacity. Lifecycle units are stopped by day and started
    * otherwise, and the unit is queued in the flock rather than added at once.
    */
   public boolean spawnUnit(Creature unit) {
      if (this.entities.isOverCapacity()) {
         return false;
      } else {
         if (unit instanceof Lifecycle) {
            if (this.controller.isDay()) {
               ((Lifecycle)unit).stop();
            } else {
               ((Lifecycle)unit).start();
            }
         }

         this.entities.enqueue(unit);
         return true;
      }
   }

   /**
    * The creature is built before the tile check because blocksPath needs it. The method still
    * returns true when the position lies on the border or outside the grid, or when the tile
    * blocks the unit, even though nothing spawns; only a full flock returns false. For example,
    * position (85,130) maps to tile (2,3).
    */
   public boolean trySpawnUnit(Position<Object> pos, SpanData data) {
      if (this.entities.isOverCapacity()) {
         return false;
      } else {
         int x = tileXOf(pos);
         int y = tileYOf(pos);
         Creature unit = new Creature(data.building, data.entries, pos, null, this.levelState);
         if (x > 0 && x < this.grid.width - 1 && y > 0 && y < this.grid.height - 1 && (this.grid.tileAt(x, y) == null || !this.grid.tileAt(x, y).blocksPath(unit))) {
            this.spawnUnit(unit);
         }

         return true;
      }
   }

   /**
    * The order is controller, tile grid, projectiles or dead-terrain cleanup, effects, shockwaves,
    * delayed shots, density map, flock, and finally the merging of staged items. Projectiles and
    * the spawner advance only while unpaused.
    */
   public void update(float elapsedTime, boolean paused) {
      this.controller.advance(elapsedTime, paused);
      this.grid.updateTiles(elapsedTime, paused);
      if (!paused) {
         int len = this.units.size();

         for (int i = 0; i < len; ++i) {
            Projectile unit = this.units.get(i);
            unit.update(elapsedTime);
            if (!unit.isAlive()) {
               this.units.remove(i--);
               // A dead projectile is also removed from targetableUnits when it was registered
               // there.
               if (unit.proximityTrigger) {
                  this.targetableUnits.remove(unit);
               }

               --len;
            }
         }

         CreatureSpawner.maybeSpawn(this, elapsedTime);
      } else {
         // Dead terrain is cleared only while paused, scanning the full grid including the border.
         // Removing a Powered tile rebuilds the whole grid.
         for (int i = 0; i < this.grid.width; ++i) {
            for (int j = 0; j < this.grid.height; ++j) {
               Terrain component = this.grid.tileAt(i, j);
               if (component != null && !component.isAlive()) {
                  boolean powered = component instanceof Powered;
                  this.grid.placeTile(null, i, j);
                  if (powered) {
                     this.grid.refreshAll();
                  }
               }
            }
         }
      }

      this.updateEffects(elapsedTime, paused);
      int waveCount = this.shockwaves.size();

      for (int i = 0; i < waveCount; ++i) {
         Shockwave wave = this.shockwaves.get(i);
         wave.update(elapsedTime);
         if (!wave.isAlive()) {
            this.shockwaves.remove(i--);
            --waveCount;
         }
      }

      int shotCount = this.delayedShots.size();

      // Shots whose delay reaches zero fire now. Any follow-up they create goes to
      // newDelayedShots, so shotCount stays valid for this loop.
      for (int t = 0; t < shotCount; ++t) {
         Level.DelayedShot delayed = this.delayedShots.get(t);
         delayed.delay -= elapsedTime;
         if (delayed.delay <= 0.0F) {
            this.launchProjectile(delayed.source, delayed.team, delayed.originX, delayed.originY, delayed.angle, delayed.effect, delayed.timeOffset);
            this.delayedShots.remove(t--);
            --shotCount;
         }
      }

      if (!paused) {
         this.gridTimer -= elapsedTime;
         // Leftover negative time is discarded because buildDensityMap resets the timer to 0.25.
         if (this.gridTimer <= 0.0F) {
            this.densityMap = this.buildDensityMap();
         }
      }

      this.entities.update(elapsedTime, paused);
      // Merging after everything has updated means items added this frame are first updated and
      // drawn in the next frame, and new projectiles become targetable only then.
      this.effects.addAll(this.newEffects);
      this.newEffects.clear();
      this.ambientEffects.addAll(this.newAmbientEffects);
      this.newAmbientEffects.clear();
      this.units.addAll(this.pendingUnits);

      for (Projectile unit : this.pendingUnits) {
         if (unit.proximityTrigger) {
            this.targetableUnits.add(unit);
         }
      }

      this.pendingUnits.clear();
      this.delayedShots.addAll(this.newDelayedShots);
      this.newDelayedShots.clear();
      RelationGrid tutorial = this.tutorial;
      if (tutorial != null) {
         tutorial.updateFlash(elapsedTime);
      }

   }

   /**
    * The broadcast happens only for a full flock, since trySpawnUnit returns true for rejected
    * tiles.
    */
   public void spawnUnitAt(Vec2<Object> pos, SpanData payload) {
      if (!this.trySpawnUnit(new Position<>(pos.x, pos.y), payload)) {
         this.levelState.screen.broadcast("COULD_NOT_SPAWN_UNIT");
      }

   }

   /**
    * Truncates toward zero, so 85 gives tile 2 and -10 gives 0.
    */
   public static int pixelToTileX(float pixelPos) {
      return (int)(pixelPos / 42.0F);
   }

   public static int tileXOf(Position<Object> pos) {
      return pixelToTileX(pos.x);
   }

   public static int pixelToTileY(float pixelPos) {
      return (int)(pixelPos / 42.0F);
   }

   public static int tileYOf(Position<Object> pos) {
      return pixelToTileY(pos.y);
   }

   public int getWidth() {
      return this.grid.width;
   }

   public boolean isInside(float x, float y) {
      return this.grid.hasTowerNear(x, y);
   }

   /**
    * Each creature strictly inside newRadius gets a falloff of 1 - dist/newRadius; for example,
    * newRadius 100 and dist 25 give 0.75, a knockback of 375 and a hit of 450. Knockback applies
    * to every alliance, but the hit goes only to creatures with a true relation that are not
    * ghosts.
    */
   public void applyBlast(float x, float y, Creature source, Alliance team, float newRadius, float shockFactor) {
      for (Creature creature : this.entities.creatures) {
         float separation = Vec2.angle(creature.x, creature.y, x, y);
         float dist = Vec2.distance(x, y, creature.x, creature.y);
         if (dist >= newRadius) {
            continue;
         }
         float strength = 1.0F - dist / newRadius;
         creature.knockbacks.add(new Wobble(separation, 500.0F * strength, 3.75F));
         if (this.entities.relations.getCurrentRelation(team, creature.getAlliance()) && creature.getMobility() != Entity.UnitState.GHOST) {
            creature.onPoint(strength * 600.0F, separation, null);
         }
      }

      this.shockwaves.add(new Shockwave(shockFactor, 24.0F, 1.0F));

      // Debris scatters 30 sparks, 3 smoke puffs and 15 debris pieces over a 7 pixel square from
      // the blast point, and all of them are staged until the end of the update.
      for (int j = 0; j < 30; ++j) {
         this.addUnit(new Spark(source, team, new Position<>(RandomUtil.nextFloat() * 7.0F + x, RandomUtil.nextFloat() * 7.0F + y), RandomUtil.nextFloat() * 0.4F + 0.6F, this.levelState, false));
      }

      for (int j = 0; j < 3; ++j) {
         this.addEffect(new Smoke(RandomUtil.nextFloat() * 7.0F + x, RandomUtil.nextFloat() * 7.0F + y, Smoke.SmokeColor.GREY, this.levelState.getAtlas()), true);
      }

      for (int j = 0; j < 15; ++j) {
         this.addUnit(new Debris(source, team, new Position<>(RandomUtil.nextFloat() * 7.0F + x, RandomUtil.nextFloat() * 7.0F + y), this.levelState, false));
      }

      // Burns 30 grey digit sprites into the HUD layer: the first 10 large, the next 10 medium and
      // the last 10 small, each chosen by scaling a random float by the array length and given a
      // random rotation. They show only when groundMessToggle is enabled.
      for (int j = 0; j < 30; ++j) {
         Pane<Object> pane = (j < 10 ? DigitSprites.large[(int)(RandomUtil.nextFloat() * DigitSprites.large.length)]
               : j < 20 ? DigitSprites.medium[(int)(RandomUtil.nextFloat() * DigitSprites.medium.length)]
               : DigitSprites.small[(int)(RandomUtil.nextFloat() * DigitSprites.small.length)]).buildAtRotated(x, y, RandomUtil.nextAngle(), randomGreyColor());
         this.hud.addSprite(pane);
      }
   }

   public void addUnit(Projectile unit) {
      this.pendingUnits.add(unit);
   }

   /**
    * true stages into newEffects, merged into effects and drawn last; false stages into
    * newAmbientEffects, drawn below terrain.
    */
   public void addEffect(VisualEffect effect, boolean ambient) {
      (ambient ? this.newEffects : this.newAmbientEffects).add(effect);
   }

   public boolean isPathClear(float x1, float y1, float x2, float y2, RenderMode visibilityType) {
      return this.grid.isClear(x1, y1, x2, y2, visibilityType);
   }

   /**
    * Scans the whole grid and lights white every terrain tile whose 42 pixel square the circle
    * pushes by a non-zero amount, then marks every overlapping creature white.
    */
   public void hitRay(float x, float y, float radius) {
      for (int i = 0; i < this.grid.width; ++i) {
         for (int j = 0; j < this.grid.height; ++j) {
            Terrain component = this.grid.tileAt(i, j);
            if (component != null) {
               Vec2 circlePush = Collision.circleRectPush(x, y, radius, component.getX(), component.getY(), 42.0F, 42.0F);
               if (circlePush != null && (circlePush.x != 0.0F || circlePush.y != 0.0F)) {
                  component.setLight(Color.WHITE);
               }
            }
         }
      }

      for (Creature unit : this.entities.creatures) {
         if (Collision.circleOverlaps(x, y, unit.x, unit.y, radius, unit.getRadius())) {
            unit.setTeam(Color.WHITE);
         }
      }

   }

   /**
    * A shot waiting to fire: delay counts down in update, and timeOffset is the distance the chain
    * has already travelled, passed to launchProjectile as its offset.
    */
   private static class DelayedShot {
      final Creature source;
      final Alliance team;
      final float originX;
      final float originY;
      final float angle;
      final UnitEffect effect;
      final float timeOffset;
      float delay;

      public DelayedShot(Creature source, Alliance team, float originX, float originY, float angle, UnitEffect effect, float offset, float delay) {
         this.source = source;
         this.team = team;
         this.originX = originX;
         this.originY = originY;
         this.angle = angle;
         this.effect = effect;
         this.timeOffset = offset;
         this.delay = delay;
      }
   }
}
