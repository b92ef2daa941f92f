/*
 * Drives the main menu of the new game through simulated input, each test giving NewRun its own
 * temporary folder as the file root and overriding play(), which start() runs. The play bodies
 * share one sequence of state: a page object fetched once is tapped again after each return, and
 * the saves made by leaving a level decide what Continue does later. The first test walks the
 * changelog, the privacy link, the store pages, a new level, Continue and a broken autosave, then
 * quits. The second seeds level files, then covers settings toggles and the saved-level list;
 * dragUp measures how far a page scrolls.
 */
package app.creature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.Gdx;

import app.game.MenuScreen;
import app.game.SettingsScreen;
import app.ui.BoxLayout;
import app.ui.LabelWidget;
import app.ui.SettingsToggle;
import levelselect.LevelButton;
import levelselect.LevelSelectScreen;

/** The new game's main menu, played in a window through the game's own input, with the desktop store stand-in. */
public class NewMenuTest {
    /**
     * A fresh folder per test keeps the autosave and level files of one test out of the other.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void homePageStoreNewLevelContinueErrorPageAndBackOnTheMenuQuits() {
        NewRun run = new NewRun(dir.getRoot()) {
            void play() {
                assertTrue(screen() instanceof MenuScreen);
                assertEquals("MENU", page());
                assertEquals("the menu plays the bundled level", "battle", menu().getStage().state.levelName);
                Object home = page("MENU");
                // The folder starts empty, so no autosave exists and Continue is left out of the
                // button group.
                assertFalse(((BoxLayout) field(home, "buttonGroup")).children.contains(field(home, "continueButton")));

                tap(home, "changelogButton");
                assertEquals("CHANGELOG", page());
                List<String> lines = new ArrayList<>();
                for (Object label : (List<?>) field(page("CHANGELOG"), "items")) lines.add(((LabelWidget<?>) label).text);
                assertTrue(lines.toString(), lines.containsAll(Arrays.asList("1.0", "The new game starts on the desktop.")));
                LabelWidget<?> first = (LabelWidget<?>) ((List<?>) field(page("CHANGELOG"), "items")).get(0);
                // Of the 160 pixels dragged, more than 100 must carry over to the first changelog
                // line.
                assertTrue("the text follows the finger up", dragUp(this, first::getY) > 100);
                back();
                assertEquals("MENU", page());

                tap(home, "privacyButton");
                // opened collects the links the run was asked to open; one tap must add exactly
                // this one.
                assertEquals(Arrays.asList("https://arcade-site.example/privacy.html"), opened);

                app.util.Hittable<?> unlock = (app.util.Hittable<?>) field(home, "unlockButton");
                // The unlock button is tapped by its position; the store page shows LOADING_STORE
                // before IAP appears after half a second.
                tap(unlock.getX(), unlock.getY(), 0);
                assertEquals("LOADING_STORE", page());
                seconds(0.5f);
                assertEquals("IAP", page());
                tap(page("IAP"), "purchaseButton");
                // A cancelled purchase leaves the store page open rather than moving to an error
                // or success page.
                assertEquals("the purchase was cancelled", "IAP", page());
                tap(page("IAP"), "restoreButton");
                // Restoring with nothing owned leads to the unowned-restore error page; a tap on
                // the menu's hud closes it.
                assertEquals("ERROR_UNOWNED_RESTORE", page());
                tap(menu(), "hud");
                assertEquals("MENU", page());
                // Neither the stored preference nor the game's state may have turned premium after
                // the cancelled purchase and failed restore.
                assertFalse(GamePrefs.isPremium() || ((GameScreen) root()).state.isPremium());

                tap(home, "newLevelButton");
                assertEquals("LEVEL_SIZE", page());
                back();
                assertEquals("MENU", page());
                tap(home, "newLevelButton");
                // One plus on the width and one minus on the height; the asserts below pin the
                // result at 15 by 11 tiles.
                tap(field(page("LEVEL_SIZE"), "horizontalGroup"), "plusButton");
                tap(field(page("LEVEL_SIZE"), "verticalGroup"), "minusButton");
                tap(page("LEVEL_SIZE"), "startButton");
                seconds(1.5f);
                Level level = (Level) field(screen(), "world");
                assertEquals(15, level.getWidth());
                assertEquals(11, level.getHeight());
                // A new level starts running, while a continued one opens paused (checked after
                // Continue below).
                assertFalse(((app.game.GameScreen) screen()).paused);
                back();

                // Leaving the level saved it: Continue opens it, paused.
                assertTrue(screen() instanceof MenuScreen);
                assertEquals("MENU", page());
                tap(home, "continueButton");
                seconds(1.5f);
                level = (Level) field(screen(), "world");
                assertEquals(15, level.getWidth());
                assertTrue(((app.game.GameScreen) screen()).paused);
                back();

                // Overwriting the autosave with text that is not a level makes Continue fail: the
                // screen stays the menu and shows ERROR_LOADING_LEVEL.
                Gdx.files.local("autosave.sbz").writeString("not a level", false);
                tap(home, "continueButton");
                seconds(1.5f);
                assertTrue(screen() instanceof MenuScreen);
                assertEquals("ERROR_LOADING_LEVEL", page());
                back();
                assertEquals("MENU", page());
                // Back on the menu page ends the run, which sets the quit flag checked after start
                // returns.
                back();
            }
        };
        run.start();
        assertTrue("back on the menu quits", run.quit);
    }

    @Test
    public void settingsAndSavedLevels() throws Exception {
        // The bundled level is copied twice under new names so the list has plain entries to star,
        // copy, rename and delete.
        byte[] level = Files.readAllBytes(new File("assets/new/levels/battle.sbz").toPath());
        Files.write(new File(dir.getRoot(), "alpha.sbz").toPath(), level);
        Files.write(new File(dir.getRoot(), "beta.sbz").toPath(), level);
        level[1] = 24; // its width: oversized, only the full version opens it
        Files.write(new File(dir.getRoot(), "huge.sbz").toPath(), level);
        NewRun run = new NewRun(dir.getRoot()) {
            void play() {
                Object home = page("MENU");
                tap(home, "settingsButton");
                LabelWidget<?> title = (LabelWidget<?>) field(screen(), "title");
                assertTrue("the page follows the finger up", dragUp(this, title::getY) > 100);
                List<?> toggles = (List<?>) field(screen(), "items");
                // Index 0 is the screenshake toggle and index 8 the southpaw toggle, as the
                // preference and GameSettings checks below confirm.
                SettingsToggle shake = (SettingsToggle) toggles.get(0);
                SettingsToggle southpaw = (SettingsToggle) toggles.get(8);
                toggle(shake);
                assertFalse(shake.setting.isEnabled());
                assertFalse(GamePrefs.getFlagOrDefault("SETTING_SCREENSHAKE_ENABLED", true));
                toggle(shake);
                // A fresh GameSettings reads the flag back, so toggling writes the preference
                // straight away.
                assertTrue(new GameSettings().screenshakeToggle.isEnabled());
                toggle(southpaw);
                // Without premium the southpaw toggle stays off even after a tap.
                assertTrue("premium only: locked", southpaw.setting.persistent && !southpaw.setting.isEnabled());
                assertFalse(new GameSettings().southpawToggle.isEnabled());
                back();
                assertTrue(screen() instanceof MenuScreen);

                tap(home, "loadButton");
                LevelSelectScreen select = (LevelSelectScreen) screen();
                assertEquals("alpha beta huge", names(select));
                assertTrue("the list follows the finger up", dragUp(this, () -> (Float) field(row(select, "beta"), "rowY")) > 100);
                back();
                assertTrue(screen() instanceof MenuScreen);
                // The select fetched before is used again below, so reopening the list must bring
                // back the same screen object.
                tap(home, "loadButton");

                tap(row(select, "beta"), "starIcon");
                // Starring moves beta ahead of the unstarred rows.
                assertEquals("beta alpha huge", names(select));
                assertTrue(GamePrefs.isLevelStarred("beta"));
                tap(field(row(select, "alpha"), "copyButton"), "downSprite");
                assertEquals("beta alpha alpha_0 huge", names(select));
                tap(field(row(select, "alpha_0"), "renameButton"), "downSprite");
                // On alpha_0 the two backspaces remove '0' and '_', '2' is added and the newline
                // confirms, giving alpha2.
                for (char c : "\b\b2\n".toCharArray()) Gdx.input.getInputProcessor().keyTyped(c);
                seconds(0.2f);
                assertEquals("beta alpha alpha2 huge", names(select));
                tap(field(row(select, "alpha"), "trashButton"), "downSprite");
                // The trash button only arms the delete; the file goes once the confirm button is
                // tapped.
                assertTrue(new File(dir, "alpha.sbz").exists());
                tap(field(row(select, "alpha"), "deleteConfirmButton"), "downSprite");
                assertFalse(new File(dir, "alpha.sbz").exists());
                assertEquals("beta alpha2 huge", names(select));

                LevelButton huge = row(select, "huge");
                tap(0, (Float) field(huge, "rowY"), 0.1f);
                // Width 24 marks huge as oversized, so without premium a tap only shakes its
                // padlock and the list stays open.
                assertTrue("locked: the padlock shakes", huge.shake > 0);
                seconds(0.5f);
                assertTrue(screen() instanceof LevelSelectScreen);
                tap(0, (Float) field(row(select, "alpha2"), "rowY"));
                seconds(1.5f);
                assertEquals("alpha2", ((Level) field(screen(), "world")).levelName);
            }

            void toggle(SettingsToggle t) {
                // The tap lands at the value text's x and the y of whichever icon, on or off,
                // currently shows.
                app.screen.Pane<?> icon = (app.screen.Pane<?>) field(t, t.setting.isEnabled() ? "onIcon" : "offIcon");
                tap(((LabelWidget<?>) field(t, "valueText")).getX(), icon.getY());
            }

            // Finds a row by its level file name without the extension; a missing name fails the
            // test.
            LevelButton row(LevelSelectScreen select, String name) {
                for (Object o : (List<?>) field(select, "buttons"))
                    if (((LevelButton) o).level.file.nameWithoutExtension().equals(name)) return (LevelButton) o;
                throw new AssertionError("no row " + name);
            }

            // Names in the order the list shows them, joined by spaces, so the asserts check both
            // the set and the sorting.
            String names(LevelSelectScreen select) {
                List<String> names = new ArrayList<>();
                for (Object o : (List<?>) field(select, "buttons")) names.add(((LevelButton) o).level.file.nameWithoutExtension());
                return String.join(" ", names);
            }
        };
        run.start();
    }

    /** How far a point of the page moves while a finger drags 160 pixels upward over the lower part of the page. */
    static float dragUp(NewRun run, Supplier<Float> y) {
        float before = y.get();
        run.touch('d', 0, 0, -100);
        run.move(0, 0, -100, 0, 60, 10);
        // Measured before the finger lifts, so any glide after the release is not counted.
        float moved = y.get() - before;
        run.touch('u', 0, 0, 60);
        // The second after the release lets the page settle before the caller's next step.
        run.seconds(1);
        return moved;
    }
}
