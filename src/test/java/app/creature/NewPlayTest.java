package app.creature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.ScreenUtils;

import app.controller.EditController;
import app.controller.EditTarget;
import app.controller.PlayController;
import app.rowmode.RowModeShowDetails;
import app.rowmode.SelectionDataNode;
import app.rowmode.SelectionIcon;
import app.rowmode.SelectionRow;
import app.rowmode.SelectionTray;
import app.ui.Joystick;
import app.ui.LabelWidget;
import app.ui.RelationGrid;
import app.ui.ToolBar;
import engine.entity.Creature;
import engine.entity.PowerType;
import game.monster.CreatureType;
import terrain.SolarPanel;
import terrain.UnitSpawner;
import terrain.Wire;
import turret.Turret;

/** The new game's play screen, reached from the menu (New Level, Continue) and played through the game's own input. */
public class NewPlayTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void classicUiPlacesUnitsTerrainWithToolsClockRelationsOverlaysAndLeavingSaves() {
        PlayRun run = new PlayRun(dir.getRoot()) {
            void play() {
                newLevel();
                app.game.GameScreen s = playScreen();
                Level level = level();
                ToolBar tools = (ToolBar) field(s, "unitControl");

                // Pause with the button, resume with Space: the clock stands while paused.
                tap(s, "hudLayer");
                float day = level.controller.dayProgress;
                seconds(0.5f);
                assertTrue(s.paused);
                // A delta of 0 means not even a fraction of the day passes while paused.
                assertEquals(day, level.controller.dayProgress, 0);
                Gdx.input.getInputProcessor().keyTyped(' ');
                seconds(0.1f);
                assertFalse(s.paused);
                assertTrue(level.controller.dayProgress > day);

                // A drag pans and the view glides on; pinch and wheel zoom stop at the limits.
                MomentumBody body = (MomentumBody) s.model.entity;
                // A 150-pixel drag to the right; the view keeps moving for the 0.3 seconds after
                // release.
                drag(0, 0, 150, 0, 10);
                float x = body.position.x;
                seconds(0.3f);
                assertTrue(x > 100 && body.position.x > x);
                // Enough pinching and wheel steps to reach each limit from the other end.
                pinch(300, 20);
                assertEquals(body.minZoom, body.zoom, 0);
                wheel(-1, 20);
                assertEquals(body.maxZoom, body.zoom, 0);
                wheel(1, 40);
                assertEquals(body.minZoom, body.zoom, 0);
                pinch(30, 100);
                assertEquals("back to the fitting zoom", body.defaultZoom, body.zoom, 1e-4f);

                // The tray and its sub-trays choose what a tap places; a locked item refuses while unpaid.
                choose("Units", "Ghoul");
                choose("SIZE", "Powerful");
                assertEquals(CreatureType.GHOUL, s.model.camera.building);
                choose("Units", "Survivor");
                choose("WEAPONS", "Pistols");
                choose("AFFLICTIONS", "Vampirism");
                choose("ARMOR", "Metal Armor");
                // Metal Armor is locked. The tray marks it for a second tap, but the row's
                // selection stays No Armor.
                assertEquals("locked", "No Armor", tray().selections.get(row("ARMOR").node).title);
                assertTrue("the second tap would open the store", tray().selected == node(row("ARMOR"), "Metal Armor"));
                choose("ROOT", "Spawners");
                choose("DELAY", "Spawn Delay: 2");
                choose("MAX", "Max Units: 5");
                // Tiles are 42 units, so 3.5 × 42 = 147 is the centre of tile (3, 3).
                tapAt(3.5f * 42, 3.5f * 42);
                assertEquals(5, ((UnitSpawner) level.getTile(3, 3)).config.level);
                choose("ROOT", "Terrain");
                choose("Terrain", "Door");
                choose("Door", "Aggressive");
                choose("Terrain", "Turret");
                choose("Turret Type", "Sniper");
                choose("Alliance", "Zombie");
                tapAt(4.5f * 42, 3.5f * 42);
                assertEquals(Turret.TurretType.SNIPER, ((Turret) level.getTile(4, 3)).turretType);
                // The terrain tool places on the empty tiles it is dragged over.
                tap(tools.terrainTool.getX(), tools.terrainTool.getY(), 0.1f);
                // Dragged from tile 2 to tile 6 of row 3. Turrets fill the empty tiles, while the
                // spawner at (3, 3) and the turret at (4, 3) stay.
                dragAt(2.5f * 42, 3.5f * 42, 6.5f * 42, 3.5f * 42, 12);
                tap(tools.terrainTool.getX(), tools.terrainTool.getY(), 0.1f);
                assertTrue(level.getTile(3, 3) instanceof UnitSpawner);
                assertTrue(level.getTile(2, 3) instanceof Turret && level.getTile(6, 3) instanceof Turret);
                // A long press shows the details of an item and chooses nothing.
                SelectionRow terrain = row("Terrain");
                // Opens the Terrain row before the long press.
                tap((Float) field(terrain, "startX"), (Float) field(terrain, "rowY"));
                SelectionIcon wall = icon(terrain, "Wall");
                touch('d', 0, wall.x, wall.y);
                // Holding for 0.8 seconds counts as a long press.
                seconds(0.8f);
                touch('u', 0, wall.x, wall.y);
                seconds(0.5f);
                assertTrue(terrain.state instanceof RowModeShowDetails);
                assertEquals("Turret", tray().selections.get(terrain.node).title);
                tap(wall.x, wall.y);
                choose("Terrain", "Med plate"); // beyond the row's end: the row scrolls
                assertEquals("the tooltip names the choice", "Med plate", ((LabelWidget<?>) field(field(
                        ((List<?>) field(field(s, "touchInput"), "children")).get(0), "textHolder"), "label")).text);
                choose("Terrain", "Solar panel");
                tapAt(6.5f * 42, 6.5f * 42);
                SolarPanel panel = (SolarPanel) level.getTile(6, 6);
                // The power tool lays joined wire over a fast drag (two steps over four tiles); it carries the panel's power.
                choose("ROOT", "Power");
                tap(tools.powerTool.getX(), tools.powerTool.getY(), 0.1f);
                // The two steps move diagonally from (7, 6) to (8, 7) to (9, 8). The tool fills
                // (8, 6) and (9, 7), so each wire touches the last by an edge.
                dragAt(7.5f * 42, 6.5f * 42, 9.5f * 42, 8.5f * 42, 2);
                tap(tools.powerTool.getX(), tools.powerTool.getY(), 0.1f);
                for (int[] t : new int[][] {{7, 6}, {8, 6}, {8, 7}, {9, 7}, {9, 8}})
                    assertTrue(t[0] + "," + t[1], level.getTile(t[0], t[1]) instanceof Wire);
                // The panel at (6, 6) sits next to the first wire at (7, 6).
                assertTrue(panel.isPowered() && ((Wire) level.getTile(9, 8)).isPowered());

                // Paused, units by a tap; by holding the unit tool and dragging a second finger; a tap locks the tool
                // (the hold/drag hint shows, lock-in being off) and a one-finger drag spawns; at the cap nothing
                // more spawns and the counter flashes.
                tap(s, "hudLayer");
                choose("ROOT", "Units");
                assertEquals(SpanData.SpanKind.UNIT, s.model.camera.kind);
                int n = level.entities.creatures.size();
                tapAt(5 * 42, 5 * 42);
                assertEquals(n + 1, level.entities.creatures.size());
                float[] from = at(2.5f * 42, 5.5f * 42), to = at(8.5f * 42, 5.5f * 42);
                touch('d', 0, tools.unitTool.getX(), tools.unitTool.getY());
                // Finger 0 holds the unit tool while finger 1 drags six tiles along row 5.
                touch('d', 1, from[0], from[1]);
                move(1, from[0], from[1], to[0], to[1], 10);
                touch('u', 1, to[0], to[1]);
                touch('u', 0, tools.unitTool.getX(), tools.unitTool.getY());
                seconds(0.1f);
                assertTrue(level.entities.creatures.size() >= n + 3);
                n = level.entities.creatures.size();
                tap(tools.unitTool.getX(), tools.unitTool.getY(), 0.1f);
                // One tap locks the tool, and the camera control's timer shows the hold/drag hint.
                assertTrue(tools.unitTool.dragEnabled);
                assertTrue((Float) field(field(s, "cameraControl"), "timer") > 0);
                dragAt(2.5f * 42, 7.5f * 42, 8.5f * 42, 7.5f * 42, 10);
                seconds(0.1f);
                assertTrue(level.entities.creatures.size() >= n + 3);
                tap(tools.unitTool.getX(), tools.unitTool.getY(), 0.1f);
                assertFalse(tools.unitTool.dragEnabled);
                int cap = level.entities.capacity;
                // Taps tile centres in rows of 10, up to 8 rows (k = 23 gives tile (4, 3)). It
                // stops once the count passes cap or after cap taps.
                for (int k = 0; level.entities.creatures.size() <= cap && k < cap; k++) {
                    from = at(42 * (1.5f + k % 10), 42 * (1.5f + k / 10 % 8));
                    tap(from[0], from[1], 1 / 60f);
                }
                seconds(0.1f);
                // The count stops at cap + 1; one more tap adds none and flashes the counter.
                assertEquals(cap + 1, level.entities.creatures.size());
                tapAt(5 * 42, 5 * 42);
                assertEquals(cap + 1, level.entities.creatures.size());
                assertTrue((Float) field(field(s, "cursorTool"), "flashTimer") > 0);

                // A second of play, the units claim their tiles. Paused again, the mop wipes paint and territory
                // under it; the delete tool removes units.
                tap(s, "hudLayer");
                tap(s, "hudLayer");
                Creature c = level.entities.creatures.get(level.entities.creatures.size() / 2);
                // A team colour other than white makes the unit claim the tile under it. The mop
                // resets it to white and clears that tile.
                c.setTeam(Color.RED);
                int cx = (int) (c.x / 42), cy = (int) (c.y / 42);
                assertNotNull(level.tiles.getTile(cx, cy));
                tap(tools.mopTool.getX(), tools.mopTool.getY(), 0.1f);
                // The mop drags 120 units straight through the unit.
                float[] p = at(c.x - 60, c.y), q = at(c.x + 60, c.y);
                touch('d', 0, p[0], p[1]);
                touch('m', 0, q[0], q[1]);
                assertFalse("the ground mess is wiped", ((Collection<?>) field(level.hud, "decals")).isEmpty());
                touch('u', 0, q[0], q[1]);
                tap(tools.mopTool.getX(), tools.mopTool.getY(), 0.1f);
                assertTrue(c.team == Color.WHITE);
                assertNull(level.tiles.getTile(cx, cy));
                tap(tools.deleteTool.getX(), tools.deleteTool.getY(), 0.1f);
                // A 300 by 200 pixel delete drag across the middle of the window.
                drag(-150, -100, 150, 100, 20);
                tap(tools.deleteTool.getX(), tools.deleteTool.getY(), 0.1f);
                tap(s, "hudLayer");
                assertTrue(level.entities.creatures.size() < cap - 5);

                // Dragging along the day/night ring scrubs the time; crossing dusk or dawn switches the panel;
                // the release sets another speed.
                wheel(1, 4);
                TimeSlider clock = level.controller;
                boolean wasDay = clock.isDay(), powered = panel.isPowered();
                int speed = clock.speedIndex;
                // mx, my is the level's centre, at half of width and height × 42; the ring of
                // radius r is centred there.
                float mx = level.getWidth() * 21f, my = level.getHeight() * 21f, r = clock.getRadius();
                touch('d', 0, at(mx, my + r)[0], at(mx, my + r)[1]);
                // Starts at the top of the ring and turns 0.05 radians per step, at most 199
                // steps, until day and night switch.
                for (int k = 1; k < 200 && clock.isDay() == wasDay; k++) {
                    p = at(mx + r * (float) Math.sin(k * .05f), my + r * (float) Math.cos(k * .05f));
                    touch('m', 0, p[0], p[1]);
                    seconds(1 / 60f);
                }
                touch('u', 0, 0, 0);
                seconds(1 / 60f);
                assertNotEquals(wasDay, clock.isDay());
                assertNotEquals(powered, panel.isPowered());
                assertNotEquals(speed, clock.speedIndex);

                // The relation grid above the level: unpaid, a tap shakes the padlock and changes nothing.
                RelationGrid grid = level.tutorial;
                // The grid sits above the level, so the view is dragged down and given time to
                // glide.
                drag(0, -150, 0, 100, 10);
                seconds(2f);
                // The cell in column 2, row 3, counted from the grid's left edge and centred like
                // a tile.
                float[] cell = at(grid.getOriginX() - grid.getGridWidth() / 2 + 42 * 2.5f, grid.getOriginY() + 42 * 3.5f);
                tap(cell[0], cell[1], 0.1f);
                assertTrue((Float) field(grid, "shakeTime") > 0);
                assertFalse(level.entities.relations.buildDifferences().hasPairs());

                // A second tap on a locked item saves and opens the store.
                choose("ROOT", "Units");
                choose("Units", "Ninja");
                SelectionIcon ninja = icon(row("Units"), "Ninja");
                // The long second tap on the locked Ninja saves and opens the store; Continue then
                // brings the level back paused.
                tap(ninja.x, ninja.y, 1.5f);
                assertEquals("IAP", page());
                back();
                tap(page("MENU"), "continueButton");
                seconds(1.5f);
                assertTrue(playScreen().paused);

                // Each overlay of the debug settings draws something of its own over the paused level.
                int[] base = pixels(), again = pixels();
                for (Setting setting : ((GameScreen) root()).settings.debugSettings) {
                    setting.setEnabled(true);
                    int[] on = pixels();
                    setting.setEnabled(false);
                    int drawn = 0;
                    for (int i = 0; i < on.length; i++) if (base[i] == again[i] && on[i] != base[i]) drawn++;
                    assertTrue(setting.label, drawn > 500);
                }

                // The application pausing saves, and so does leaving to the menu.
                File autosave = new File(dir, "autosave.sbz");
                // The file exists from the save before the store. Once it is deleted, the pause
                // must write it again.
                assertTrue(autosave.delete());
                game.pause();
                assertTrue(autosave.delete());
                back();
                assertEquals("MENU", page());
                assertTrue(autosave.exists());
            }
        };
        run.start();
    }

    @Test
    public void fullVersionSidePanelControlsAUnitWithTheJoysticksAndEditsRelations() {
        PlayRun run = new PlayRun(dir.getRoot()) {
            void play() {
                GameScreen root = (GameScreen) root();
                // Unlocks the full version before the level opens.
                root.state.handlePurchase(null); // as the store would answer a purchase
                seconds(0.5f);
                // Set before newLevel, so the play screen is built with the side panel and the
                // alliance tray.
                root.settings.classicSelectionToggle.setEnabled(false);
                root.settings.allianceTrayToggle.setEnabled(true);
                newLevel();
                app.game.GameScreen s = playScreen();
                Level level = level();
                PlayController panel = (PlayController) field(s, "playController");

                // The side panel comes out by a drag from the edge; it lists the trays (brain worms with the
                // alliance tray on); a tap chooses, locked items too; a long press shows the details.
                drag(315, 0, 100, 0, 15);
                seconds(1);
                assertEquals(2.2f, panel.width, 1e-4f);
                tapRow("Ninja");
                assertEquals(CreatureType.NINJA, s.model.camera.building);
                tapRow("Brain Worms");
                assertTrue(s.model.camera.entries.stream().anyMatch(e -> e.type == PowerType.BRAIN_WORMS));
                // Holding a row for 0.8 seconds opens its editor; a tap beside it returns to the
                // panel.
                touch('d', 0, 250, rowY("Survivor"));
                seconds(0.8f);
                touch('u', 0, 250, rowY("Survivor"));
                assertTrue(field(s, "activeController") instanceof EditController);
                tap(250, 0);
                assertTrue(field(s, "activeController") == panel);
                tapRow("No Brainworms");
                tapRow("Survivor");
                tapAt(5.5f * 42, 5.5f * 42);
                Creature c = level.entities.creatures.get(0);
                tapRow("Spawners");
                tapAt(2.5f * 42, 2.5f * 42);

                // Control mode: a tap takes control of the unit, the joysticks move it, aim and fire.
                tapRow("Control");
                tapAt(c.x, c.y);
                assertTrue(c.isPlayer);
                Joystick left = level.camera.leftHandle, right = level.camera.rightHandle;
                float x = c.x, y = c.y;
                // 40 pixels right on the left stick for 0.8 seconds must move the unit more than
                // 30 units right and under 10 up or down.
                touch('d', 0, left.getX(), left.getY());
                move(0, left.getX(), left.getY(), left.getX() + 40, left.getY(), 10);
                seconds(0.8f);
                assertTrue("moved right " + (c.x - x) + ", " + (c.y - y), c.x - x > 30 && Math.abs(c.y - y) < 10);
                touch('u', 0, left.getX() + 40, left.getY());
                seconds(0.5f);
                int shots = level.shockwaves.size();
                touch('d', 0, right.getX(), right.getY());
                // 50 pixels up on the right stick aims at π/2, within 0.2, and fires.
                move(0, right.getX(), right.getY(), right.getX(), right.getY() + 50, 10);
                seconds(0.3f);
                assertEquals("aims up", Math.PI / 2, c.angle, 0.2);
                assertTrue(c.motors.getArmed().ready && level.shockwaves.size() > shots);
                touch('u', 0, right.getX(), right.getY() + 50);
                seconds(0.2f);
                // A second tap lets it go; a tap on a spawner keeps it always active.
                tapAt(c.x, c.y);
                assertFalse(c.isPlayer);
                tapAt(2.5f * 42, 2.5f * 42);
                assertTrue(((UnitSpawner) level.getTile(2, 2)).config.alwaysActive);

                // Unlocked, a tap on the relation grid changes the relation.
                RelationGrid grid = level.tutorial;
                wheel(1, 4);
                drag(0, -150, 0, 100, 10);
                seconds(2f);
                float[] cell = at(grid.getOriginX() - grid.getGridWidth() / 2 + 42 * 2.5f, grid.getOriginY() + 42 * 3.5f);
                tap(cell[0], cell[1], 0.1f);
                assertTrue(level.entities.relations.buildDifferences().hasPairs());
            }

            /** Where a row of the side panel shows, the panel scrolled by drags until it does. */
            float rowY(String title) {
                Object panel = field(playScreen(), "playController");
                float half = root().context.viewport.height / 2f;
                for (int k = 0; k < 20; k++) {
                    List<?> rows = (List<?>) field(panel, "rows");
                    int i = 0;
                    while (!((EditTarget) rows.get(i)).getTitle().equals(title)) i++;
                    // Row i's centre lies (i + 0.5) × 0.4 inches below the panel's top, less the
                    // scroll, in pixels from the window's middle. Example: i = 2, scroll 0 and
                    // ppiY 160 put it 160 pixels below the top.
                    float y = half - ((i + 0.5f) * 0.4f - (Float) field(panel, "scroll")) * root().context.viewport.ppiY;
                    // A row within 10 pixels of an edge is scrolled towards the middle, with 20
                    // tries at most.
                    if (y < 10 - half) drag(250, -120, 250, 120, 10);
                    else if (y > half - 10) drag(250, 120, 250, -120, 10);
                    else return y;
                }
                throw new AssertionError(title + " does not come into view");
            }

            void tapRow(String title) {
                tap(250, rowY(title));
            }
        };
        run.start();
    }

    /** A run that plays a level: its screen, its model and the points of the level on the screen. */
    abstract static class PlayRun extends NewRun {
        PlayRun(File dir) {
            super(dir);
        }

        void newLevel() {
            tap(page("MENU"), "newLevelButton");
            tap(page("LEVEL_SIZE"), "startButton");
            seconds(1.5f);
        }

        app.game.GameScreen playScreen() {
            return (app.game.GameScreen) screen();
        }

        Level level() {
            return (Level) field(screen(), "world");
        }

        SelectionTray tray() {
            return (SelectionTray) field(playScreen(), "aiController");
        }

        /** The point of the window where a point of the level shows. */
        float[] at(float x, float y) {
            MomentumBody b = playScreen().model.entity;
            // Takes the level point relative to the level's centre, moves it by the camera's
            // position and scales it by zoom. Example: width 15, position 0 and zoom 2 put x = 357
            // at (357 − 315) × 2 = 84.
            return new float[] {(x - level().getWidth() * 21f + b.position.x) * b.zoom, (y - level().getHeight() * 21f + b.position.y) * b.zoom};
        }

        void tapAt(float x, float y) {
            tap(at(x, y)[0], at(x, y)[1], 0.1f);
        }

        void dragAt(float x1, float y1, float x2, float y2, int steps) {
            drag(at(x1, y1)[0], at(x1, y1)[1], at(x2, y2)[0], at(x2, y2)[1], steps);
        }

        /** Two fingers on a horizontal line, from a distance apart to another. */
        void pinch(float from, float to) {
            // The fingers lie symmetric about the middle and move apart or together in 10 equal
            // steps, one frame each.
            touch('d', 0, -from / 2, 0);
            touch('d', 1, from / 2, 0);
            for (int i = 1; i <= 10; i++) {
                float d = from + (to - from) * i / 10;
                touch('m', 0, -d / 2, 0);
                touch('m', 1, d / 2, 0);
                seconds(1 / 60f);
            }
            touch('u', 1, to / 2, 0);
            touch('u', 0, -to / 2, 0);
            seconds(1 / 60f);
        }

        void wheel(int direction, int times) {
            for (int i = 0; i < times; i++) Gdx.input.getInputProcessor().scrolled(0, direction);
            seconds(1 / 60f);
        }

        SelectionRow row(String label) {
            for (Object o : (List<?>) field(tray(), "rows"))
                if (((SelectionRow) o).node.getLabel().equals(label) && ((SelectionRow) o).state.isInputEnabled()) return (SelectionRow) o;
            throw new AssertionError("no row " + label);
        }

        SelectionDataNode node(SelectionRow row, String title) {
            for (SelectionDataNode node : tray().children.get(row.node))
                if (node.title.equals(title)) return node;
            throw new AssertionError("no " + title + " in " + row.node.getLabel());
        }

        SelectionIcon icon(SelectionRow row, String title) {
            return tray().icons.get(node(row, title));
        }

        /** Opens a row of the tray and taps an item, the row scrolled to its end first if the item lies beyond. */
        void choose(String label, String title) {
            SelectionRow row = row(label);
            float y = (Float) field(row, "rowY");
            tap((Float) field(row, "startX"), y);
            if (icon(row, title).x < (Float) field(row, "endX")) {
                // After the drag, a second lets the row settle before the icon is looked up again.
                drag(0, y, 200, y, 10);
                seconds(1);
            }
            SelectionIcon icon = icon(row, title);
            tap(icon.x, icon.y);
            if (!node(row, title).selectable || tray().showAll) assertEquals(title, tray().selections.get(row.node).title);
        }

        /** The window's pixels after a frame. */
        int[] pixels() {
            // Renders a frame first, so the pixels show the current state.
            seconds(1 / 60f);
            byte[] bytes = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), false);
            int[] pixels = new int[bytes.length / 4];
            // Four bytes make a pixel; one int per pixel lets whole pixels be compared at once.
            ByteBuffer.wrap(bytes).asIntBuffer().get(pixels);
            return pixels;
        }
    }
}
