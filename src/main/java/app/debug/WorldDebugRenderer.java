/*
 * Draws world-space debug overlays for a level, each enabled by its own toggle in the screen's
 * settings. render is the entry point. It draws the text overlays (unit info, spawner info,
 * crowding counts) each inside its own root.begin and root.end pair. It gathers every line overlay
 * into one shape pass, opened by beginShapes and closed by endShapes; the shape-based draw methods
 * assume that pass is open and only set colours and add primitives. The grid overlays treat tiles
 * as 42 units square, with cell (x, y) centred at ((x + 0.5) * 42, (y + 0.5) * 42).
 */
package app.debug;

import app.creature.GameSettings;
import app.creature.TypedContext;
import app.creature.Flock;
import app.creature.LevelRenderer;
import app.creature.Level;
import app.creature.Level2;

import behavior.Defaults;

import com.badlogic.gdx.math.Matrix4;

import java.util.List;

import terrain.UnitSpawner;

import engine.entity.Creature;

import app.screen.RenderContext;
import app.screen.Viewport;

import abilities.WeaponAbility;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import geom.Point;

import engine.combat.WeaponStats;
import engine.combat.AimedWeapon;

import projectile.Projectile;

import terrain.Terrain;

import turret.Turret;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;

public class WorldDebugRenderer {
    /**
     * Colour set at the start of each shape pass; most overlays replace it with their own colours.
     */
    public static Color lineColor = Color.GREEN;

    /**
     * Leaves the shape renderer begun in Line mode, with the level's world transform and a pixel
     * projection over the viewport. endShapes must follow it, and render calls the two as a pair.
     */
    public static void beginShapes(RenderContext renderContext, TypedContext level) {
        ShapeRenderer shapes = renderContext.getShapes();
        shapes.setColor(lineColor);
        Matrix4 weight = new Matrix4();
        LevelRenderer.computeTransform(weight, level);
        shapes.setTransformMatrix(weight);

        Matrix4 cameraWeight = new Matrix4();
        Viewport viewport = renderContext.viewport;
        cameraWeight.setToOrtho2D(0, 0, viewport.width, viewport.height);
        shapes.setProjectionMatrix(cameraWeight);

        shapes.begin(ShapeRenderer.ShapeType.Line);
    }

    // Full circle whose arc starts at the given heading
    public static void drawHeadingCircle(RenderContext renderContext, float heading, float radius, float x, float y) {
        // arc takes degrees, so the radian heading is converted. A sweep of -361 degrees runs
        // clockwise one degree past a full turn so the outline closes, in 20 segments.
        float back = (float) Math.toDegrees(heading);
        renderContext.getShapes().arc(x, y, radius, back, -361.0f, 20);
    }

    /**
     * Writes each cell's density at the cell centre, yellow above 2 and grey otherwise; it uses
     * the font and root, so it runs outside the shape pass.
     */
    public static void drawCrowding(RenderContext renderContext, Level level) {
        Level2 grid = level.grid;
        renderContext.batch.getData().setScale(2.0f);
        renderContext.batch.setColor(Color.GREEN);
        for (int x = 0; x < grid.width; x++) {
            for (int y = 0; y < grid.height; y++) {
                int den = level.densityMap[x][y];
                renderContext.batch.setColor(den > 2 ? Color.YELLOW : Color.GRAY);
                renderContext.batch.draw(renderContext.root, den + "", (x + 0.5f) * 42f, (y + 0.5f) * 42f);
            }
        }
    }

    /**
     * Draws the tile outlines first, then a green circle for each creature and a red circle for
     * each projectile, each at its radius and starting at its heading.
     */
    public static void drawHitboxes(RenderContext renderContext, Level level) {
        drawTiles(renderContext, level);

        for (Creature creature : level.entities.creatures) {
            renderContext.getShapes().setColor(Color.GREEN);
            drawHeadingCircle(renderContext, creature.angle, creature.getRadius(), creature.x, creature.y);
        }
        renderContext.getShapes().setColor(Color.RED);
        for (Projectile projectile : level.units) {
            drawHeadingCircle(renderContext, projectile.angle, projectile.getRadius(), projectile.x, projectile.y);
        }
    }

    public static void drawMeleeRanges(RenderContext renderContext, Level level) {
        for (Creature animal : level.entities.creatures) {
            float a = animal.angle;
            // The arc starts 36 degrees (PI / 5) clockwise of the heading and sweeps 72 degrees,
            // so the cone is centred on the heading.
            float g = a - (float) (Math.PI / 5.0);

            float multiplier = animal.body.getMonsterType().reach;

            // Zombified, vampiric or lycanthropic creatures reach at least 1.25 times their
            // radius; a larger reach from their type is kept.
            if (animal.isZombified() || animal.isVampiric() || animal.isLycanthropic()) {
                multiplier = Math.max(1.25f, multiplier);
            }

            renderContext.getShapes().arc(animal.x, animal.y, multiplier * animal.getRadius(), g * MathUtils.radiansToDegrees, 72f, 20);
        }
    }

    /**
     * Skips the outer ring of cells and reads the mask at (tx - 1, ty - 1), so the mask grid is
     * indexed one cell lower than the tile it is drawn on.
     */
    public static void drawTerrainMask(RenderContext renderContext, Level level) {
        ShapeRenderer shapes = renderContext.getShapes();
        Level2 grid = level.grid;
        Level2.MaskGrid maskGrid = grid.groundMask;
        for (int tx = 1; tx < grid.width - 1; tx++) {
            for (int ty = 1; ty < grid.height - 1; ty++) {
                byte mask = maskGrid.getMask(tx - 1, ty - 1);
                float x = (tx + 0.5f) * 42f, y = (ty + 0.5f) * 42f;
                // One line towards each neighbour whose bit is set
                if ((mask & 1) == 1) {
                    shapes.line(x, y, x + 21f, y);
                }
                if ((mask & 2) == 2) {
                    shapes.line(x, y, x + 21f, y + 21f);
                }
                if ((mask & 4) == 4) {
                    shapes.line(x, y, x, y + 21f);
                }
                if ((mask & 8) == 8) {
                    shapes.line(x, y, x - 21f, y + 21f);
                }
                if ((mask & 16) == 16) {
                    shapes.line(x, y, x - 21f, y);
                }
                if ((mask & 32) == 32) {
                    shapes.line(x, y, x - 21f, y - 21f);
                }
                if ((mask & 64) == 64) {
                    shapes.line(x, y, x, y - 21f);
                }
                // The byte is promoted to int before masking, so the top bit is still detected
                // when the byte is negative.
                if ((mask & 128) == 128) {
                    shapes.line(x, y, x + 21f, y - 21f);
                }
            }
        }
    }

    public static void drawPathfinding(RenderContext renderContext, Level level) {
        for (Creature creature : level.entities.creatures) {
            // Truncating to tile indices puts the purple marker at the centre of the creature's
            // tile: x = 100 gives tile 2, drawn at 105.
            int tx = (int) (creature.x / 42f);
            int ty = (int) (creature.y / 42f);

            renderContext.getShapes().setColor(Color.PURPLE);
            drawHeadingCircle(renderContext, creature.angle, 2.0f, (tx + 0.5f) * 42f, (ty + 0.5f) * 42f);

            // The target list is drawn in Color.ORANGE and the current target in Color.RED
            if (creature.ai.target != null) {

                // The waypoint list is drawn only while a current target exists, and is skipped
                // when null.
                if (creature.ai.targets != null) {
                    renderContext.getShapes().setColor(Color.ORANGE);
                    for (Point point : creature.ai.targets) {
                        drawHeadingCircle(renderContext, creature.angle, 5.0f, (point.x + 0.5f) * 42f, (point.y + 0.5f) * 42f);
                    }
                }

                renderContext.getShapes().setColor(Color.RED);
                drawHeadingCircle(renderContext, creature.angle, 10.0f, (creature.ai.target.x + 0.5f) * 42f, (creature.ai.target.y + 0.5f) * 42f);
            }
        }
    }

    /**
     * Takes square roots of the squared distances and draws three concentric circles: threat range
     * in blue, range distance in green and fire distance in red, each at 0.2 alpha.
     */
    private static void drawWeaponRanges(RenderContext renderContext, Creature creature, WeaponStats stats) {
        renderContext.getShapes().setColor(0.0f, 0.0f, 1.0f, 0.2f);
        drawHeadingCircle(renderContext, creature.angle, (float) Math.sqrt(stats.threatRangeSq), creature.x, creature.y);
        renderContext.getShapes().setColor(0.0f, 1.0f, 0.0f, 0.2f);
        drawHeadingCircle(renderContext, creature.angle, (float) Math.sqrt(stats.rangeDistSq), creature.x, creature.y);
        renderContext.getShapes().setColor(1.0f, 0.0f, 0.0f, 0.2f);
        drawHeadingCircle(renderContext, creature.angle, (float) Math.sqrt(stats.fireDistSq), creature.x, creature.y);
    }

    public static void drawRanges(RenderContext renderContext, Level level) {
        for (Creature creature : level.entities.creatures) {
            // A creature with a claw shows the default weapon stats, and an armed aimed weapon
            // adds its own set, so one creature can get two sets of circles.
            if (creature.motors.getClaw() != null) {
                drawWeaponRanges(renderContext, creature, Defaults.defaultWeaponStats);
            }
            WeaponAbility ability = creature.motors.getArmed();
            if (ability != null && ability.getWeapon() != null && ability.getWeapon() instanceof AimedWeapon) {
                drawWeaponRanges(renderContext, creature, ((AimedWeapon) ability.getWeapon()).stats);
            }
        }
    }

    public static void drawSpawnerData(RenderContext renderContext, Level level) {
        Level2 grid = level.grid;
        renderContext.batch.getData().setScale(0.8f);
        for (int x = 0; x < grid.width; x++) {
            for (int y = 0; y < grid.height; y++) {
                Terrain tile = grid.tileAt(x, y);
                if (tile != null && tile instanceof UnitSpawner) {
                    UnitSpawner spawner = (UnitSpawner) tile;
                    List<String> lines = spawner.describe();
                    // Lines stack downwards 7 units apart, starting above the spawner: three lines
                    // at y = 100 land at 121, 114 and 107.
                    float startY = spawner.getY() + lines.size() * 7f;
                    for (String line : lines) {
                        renderContext.batch.draw(renderContext.root, line, spawner.getX(), startY);
                        startY -= 7f;
                    }
                }
            }
        }
    }

    public static void drawTiles(RenderContext renderContext, Level level) {
        ShapeRenderer shapes = renderContext.getShapes();
        shapes.setColor(Color.GREEN);
        Level2 grid = level.grid;
        for (int x = 0; x < grid.width; x++) {
            for (int y = 0; y < grid.height; y++) {
                Terrain terrain = grid.tileAt(x, y);
                if (terrain != null) {
                    // Tile outline centred on the terrain position
                    shapes.box(terrain.getX() - 21f, terrain.getY() - 21f, 1f, 42f, 42f, 1f);

                    if (terrain instanceof Turret) {
                        Turret turret = (Turret) terrain;
                        float cx = terrain.getX();
                        float cy = terrain.getY();
                        // Turrets also get a half-tile circle starting at their aim angle.
                        drawHeadingCircle(renderContext, turret.angle, 21.0f, cx, cy);
                    }
                }
            }
        }
    }

    public static void drawUnitData(RenderContext renderContext, Level level) {
        Flock flock = level.entities;
        renderContext.batch.setColor(Color.GREEN);
        for (Creature creature : flock.creatures) {
            List<String> lines = creature.getInfoLines();
            // Uses the same stacking as drawSpawnerData, measured from the creature's position;
            // the 0.8 scale is set per creature but applies to every line.
            float startY = creature.y + lines.size() * 7f;
            renderContext.batch.getData().setScale(0.8f);
            for (String line : lines) {
                renderContext.batch.draw(renderContext.root, line, creature.x, startY);
                startY -= 7f;
            }
        }
    }

    public static void drawUnitHealth(RenderContext renderContext, Level level) {
        Flock flock = level.entities;
        renderContext.getShapes().setColor(Color.GREEN);
        for (Creature creature : flock.creatures) {
            float startAngle = (float) Math.toDegrees(creature.angle);

            // The sweep scales with the health fraction: full health gives the closed -361 degree
            // circle, and half health about 180 degrees clockwise from the heading.
            float hpPercent = creature.getHealth() / creature.getMaxHealth();
            renderContext.getShapes().arc(creature.x, creature.y, creature.getRadius(), startAngle, -361.0f * hpPercent, 20);
        }
    }

    /**
     * Closes the pass opened by beginShapes.
     */
    public static void endShapes(RenderContext renderContext) {
        renderContext.getShapes().end();
    }

    public static void render(RenderContext renderContext, TypedContext level) {
        GameSettings debugFlags = level.screen.settings;
        boolean hitbox = debugFlags.hitboxToggle.isEnabled();
        // The pathing toggle controls the terrain mask overlay.
        boolean terrain = debugFlags.pathingToggle.isEnabled();
        boolean pathfinding = debugFlags.pathfindingToggle.isEnabled();
        boolean ranges = debugFlags.rangesToggle.isEnabled();
        boolean meleeRanges = debugFlags.meleeRangeToggle.isEnabled();
        boolean unitHealth = debugFlags.unitHealthToggle.isEnabled();

        // Each text overlay gets its own root.begin and root.end pair, kept apart from the shape
        // pass below.
        if (debugFlags.unitDataToggle.isEnabled()) {
            renderContext.root.begin();
            {
                drawUnitData(renderContext, level.state);
            }
            renderContext.root.end();
        }
        if (debugFlags.spawnerDataToggle.isEnabled()) {
            renderContext.root.begin();
            {
                drawSpawnerData(renderContext, level.state);
            }
            renderContext.root.end();
        }
        // One shape pass serves every enabled line overlay, and it is opened only when at least
        // one of them is on.
        if (hitbox || terrain || ranges || pathfinding || unitHealth || meleeRanges) {
            beginShapes(renderContext, level);
            if (hitbox) {
                drawHitboxes(renderContext, level.state);
            }
            if (terrain) {
                drawTerrainMask(renderContext, level.state);
            }
            if (meleeRanges) {
                drawMeleeRanges(renderContext, level.state);
            }
            if (ranges) {
                drawRanges(renderContext, level.state);
            }
            if (pathfinding) {
                drawPathfinding(renderContext, level.state);
            }
            if (unitHealth) {
                drawUnitHealth(renderContext, level.state);
            }
            endShapes(renderContext);
        }

        // Crowding text is drawn last, after the shape pass has ended.
        if (debugFlags.crowdingToggle.isEnabled()) {
            renderContext.root.begin();
            {
                drawCrowding(renderContext, level.state);
            }
            renderContext.root.end();
        }
    }
}
