/*
 * Drives the classic game's main menu through ClassicRun, which opens the game in a window and
 * calls play() once between frames. Each play() taps menu texts by their field names, presses the
 * back key and reads the renderer's current screen and its menuState by reflection. Some tests
 * call start twice on the same temporary folder, so the preferences and autosave that the first
 * run writes are what the second run reads. The run's quit flag stays true only when the game ends
 * the application itself during play().
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.sandboxzombies.weapons.WeaponType;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The classic game's main menu, played in a window through the game's own input handler. */
public class ClassicMenuTest {
    /**
     * A new folder per test, shared by both starts within a test, which is how a choice made in
     * one run is seen in the next.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void freshProcess() {
        // These statics outlive a run in the same JVM; the about test turns turtleGun on, which
        // would otherwise change the Bat Gun title in later tests.
        ConcentricCore.turtleGun = false;
        ConcentricCore.turtleSpawn = 0;
    }

    private void start(ClassicRun run) {
        ClassicRun.start(dir.getRoot(), run);
    }

    @Test
    public void startShowsTheMenuOverALiveBattleAndBackOnTheMenuQuits() {
        ClassicRun run = new ClassicRun() {
            void play() {
                // Waits up to 40 half-second slices (20 s) and stops early once the menu's battle
                // has any unit.
                for (int i = 0; i < 40 && level().getUnitCount() == 0; i++) seconds(0.5f);
                assertTrue("the menu's battle spawns units", level().getUnitCount() > 0);
                assertSame(field(field(core, "renderer"), "menuScreen"), screen());
                assertEquals("MENU", menuState());
                // Back on the menu exits the game, so start returns and run.quit is still true.
                back();
            }
        };
        start(run);
        assertTrue(run.quit);
    }

    @Test
    public void newLevelPromptsTheTutorialThenSizesTheLevelAndTheChoicesHoldAcrossStarts() {
        start(new ClassicRun() {
            void play() {
                assertTrue(ConcentricCore.promptTutorial && ConcentricCore.showArrows);
                tap("start");
                assertEquals("TUTORIAL_PROMPT", menuState());
                // Back from the prompt drops to the menu without an answer, so start prompts
                // again.
                back();
                assertEquals("MENU", menuState());
                tap("start");
                assertEquals("TUTORIAL_PROMPT", menuState());
                tap("tutorialDeny");
                assertEquals("LEVEL_SIZE", menuState());
                // The back button is a point, not a text, so it is tapped by its location.
                tap((E_Vector) field(screen(), "backButtonLoc"));
                assertEquals("MENU", menuState());
                // Once the prompt is denied, start goes straight to the level size for the rest of
                // the run.
                tap("start");
                assertEquals("LEVEL_SIZE", menuState());

                // Locked, the level is 7x7 to 16x14.
                for (int i = 0; i < 3; i++) press("widthIncrementX", "levelSizeButtonsYLoc");
                for (int i = 0; i < 3; i++) press("heightIncrementX", "levelSizeButtonsYLoc");
                assertEquals(16, field(screen(), "levelWidth"));
                assertEquals(14, field(screen(), "levelHeight"));
                // Both loops overshoot the minimum (16 to 7 needs 9 presses, 14 to 7 needs 7), so
                // the size must hold at 7x7.
                for (int i = 0; i < 10; i++) press("widthDecrementX", "levelSizeButtonsYLoc");
                for (int i = 0; i < 8; i++) press("heightDecrementX", "levelSizeButtonsYLoc");
                assertEquals(7, field(screen(), "levelWidth"));
                assertEquals(7, field(screen(), "levelHeight"));
                // One press from the minimum gives the 8x7 level checked below.
                press("widthIncrementX", "levelSizeButtonsYLoc");

                tap("levelSizeStart");
                seconds(0.8f);
                assertEquals(MenuScreen.GameMode.NEW_LEVEL, ((GameScreen) screen()).gameMode);
                assertEquals(8, level().width);
                assertEquals(7, level().height);

                // Panning the sidebar open hides its hint arrows for good.
                InputProcessor input = Gdx.input.getInputProcessor();
                // Pixels, not inches: the touch starts 2 px from the right edge at mid height and
                // drags 10 px per step, 200 px in 20 steps, matching the touchUp.
                int y = ConcentricCore.screenHeightPixels / 2, x = ConcentricCore.screenWidthPixels - 2;
                input.touchDown(x, y, 0, 0);
                for (int i = 1; i <= 20; i++) {
                    input.touchDragged(x - 10 * i, y, 0);
                    seconds(0.02f);
                }
                input.touchUp(x - 200, y, 0, 0);
                seconds(0.2f);
            }
        });
        // Same folder, so this run reads back the tutorial and arrow choices from the run above.
        start(new ClassicRun() {
            void play() {
                assertFalse(ConcentricCore.promptTutorial);
                assertFalse(ConcentricCore.showArrows);
                tap("start");
                assertEquals("LEVEL_SIZE", menuState());
            }
        });
    }

    @Test
    public void sureAndTheTutorialButtonStartTheTutorial() {
        start(new ClassicRun() {
            void play() {
                tap("start");
                tap("tutorialConfirm");
                seconds(0.8f);
                assertEquals(MenuScreen.GameMode.TUTORIAL, ((GameScreen) screen()).gameMode);
                assertFalse(ConcentricCore.getShouldTutorialPrompt());
                // Back leaves the tutorial level for the menu after its slide.
                back();
                seconds(0.8f);
                assertEquals("MENU", menuState());
                tap("tutorialButton");
                seconds(0.8f);
                assertEquals(MenuScreen.GameMode.TUTORIAL, ((GameScreen) screen()).gameMode);
            }
        });
    }

    @Test
    public void continueAppearsOnceALevelIsSavedAndRestoresIt() {
        start(new ClassicRun() {
            void play() {
                assertFalse(ConcentricCore.saveExists);
                tap("start");
                tap("tutorialDeny");
                tap("levelSizeStart");
                seconds(0.8f);
                // The point (0, 0) in inches is the screen's centre, so this tap places one unit
                // on the level.
                tap(E_Vector.zero());
                assertEquals(1, level().getUnitCount());
                // Leaving the level is what writes the save, so saveExists is true afterwards.
                back();
                seconds(0.8f);
                assertTrue(ConcentricCore.saveExists);
                // The menu shown now is the one that the store reports to.
                assertSame(field(field(core, "renderer"), "menuScreen"), screen());
                IAPManager.initiateRestore();
                assertEquals("IAP_RESTORE_ERROR", menuState());
            }
        });
        start(new ClassicRun() {
            void play() {
                assertTrue(ConcentricCore.saveExists);
                // The first run kept the default size, so continuing restores a default-size level
                // with its one unit.
                tap("cont");
                seconds(0.8f);
                assertEquals(MenuScreen.GameMode.CONTINUE, ((GameScreen) screen()).gameMode);
                assertEquals(MenuScreen.DEFAULT_LEVEL_WIDTH, level().width);
                assertEquals(MenuScreen.DEFAULT_LEVEL_HEIGHT, level().height);
                assertEquals(1, level().getUnitCount());
            }
        });
    }

    @Test
    public void aboutShowsTheCreditsAndTwentyTapsSwitchOnTheTurtleGun() {
        start(new ClassicRun() {
            void play() {
                tap("about");
                assertEquals("ABOUT", menuState());
                // Nineteen quick taps leave the title unchanged; the twentieth at 166 switches the
                // gun.
                for (int i = 0; i < 19; i++) tap(E_Vector.zero(), 0.02f);
                assertEquals("Bat Gun", WeaponType.BAT_GUN.getTitle());
                tap(E_Vector.zero());
                assertTrue(ConcentricCore.turtleGun);
                assertEquals("Turtle Gun", WeaponType.BAT_GUN.getTitle());
                back();
                assertEquals("MENU", menuState());
            }
        });
    }

    @Test
    public void unlockExtrasLeavesTheGameLockedAndTheStatusLineFollowsTheStore() {
        start(new ClassicRun() {
            void play() {
                assertEquals(IAPManager.IapState.LOCKED, IAPManager.getIapState());
                tap("iap");
                assertEquals("IAP", menuState());
                // With the desktop handler the purchase returns to the menu without unlocking or
                // storing anything.
                tap("buy");
                assertEquals("MENU", menuState());
                assertEquals(IAPManager.IapState.LOCKED, IAPManager.getIapState());
                assertFalse(IAPManager.iapInPreferences());
                tap("iap");
                tap((E_Vector) field(screen(), "backButtonLoc"));
                assertEquals("MENU", menuState());

                // The state is set directly; tapping the no-internet line sets it back to LOCKED.
                IAPManager.iapState = IAPManager.IapState.NO_INTERNET;
                tap("noInternet");
                assertEquals(IAPManager.IapState.LOCKED, IAPManager.getIapState());
                // Unlocked, the iap text leaves the menu where it is.
                IAPManager.iapState = IAPManager.IapState.UNLOCKED;
                tap("iap");
                assertEquals("MENU", menuState());
            }
        });
    }
}
