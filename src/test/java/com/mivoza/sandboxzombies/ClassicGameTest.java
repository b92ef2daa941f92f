/*
 * Plays the classic game end to end through ClassicRun's simulated input: finger downs, slides,
 * ups, taps and frame-stepping seconds, inspecting the game's private state by reflection through
 * field. Each test passes ClassicRun.start an anonymous GameRun whose play method scripts a
 * session, with the rule's temporary folder as root. GameRun turns level cells into on-screen
 * inches and works the sidebar as a player would, opening it and scrolling a column until the
 * wanted button can be tapped. The save test runs three sessions in a row on the same folder, and
 * the instance fields savedTime and savedUnit carry what the first session saw into the second.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.TextTextured;
import com.mivoza.sandboxzombies.terrain.EdgeCrate;
import com.mivoza.sandboxzombies.terrain.Spawner;
import com.mivoza.sandboxzombies.terrain.Terrain;
import com.mivoza.sandboxzombies.terrain.TerrainType;
import com.mivoza.sandboxzombies.terrain.Turret;
import com.mivoza.sandboxzombies.ui.Infobar;
import com.mivoza.sandboxzombies.ui.MenuButton;
import com.mivoza.sandboxzombies.ui.MenuPanel;
import com.mivoza.sandboxzombies.ui.SelectionPanel;
import com.mivoza.sandboxzombies.units.ArmableUnit;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Unit;
import com.mivoza.sandboxzombies.weapons.Weapon;
import com.mivoza.sandboxzombies.weapons.WeaponType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Random;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The classic game's play screen, reached from the menu and played through the game's own input handler. */
public class ClassicGameTest {
    /**
     * A fresh folder for each test serves as the root for ClassicRun.start, and the save test
     * looks for autosave.sbz inside it.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** A run that plays a level: taps on the map, on the sidebar's buttons and on the screen's buttons. */
    abstract static class GameRun extends ClassicRun {
        /**
         * Declines the tutorial only if its prompt appears, accepts the default size, then runs
         * 0.8 s so the play screen is up.
         */
        void newLevel() {
            tap("start");
            if (menuState().equals("TUTORIAL_PROMPT")) tap("tutorialDeny");
            tap("levelSizeStart");
            seconds(0.8f);
        }

        GameScreen game() {
            return (GameScreen) screen();
        }

        SelectionPanel bar() {
            return (SelectionPanel) field(game(), "selectionPanel");
        }

        /** Where a point of the level is on the screen, in inches. */
        E_Vector at(float x, float y) {
            // Level pixels plus pan, times zoom, give screen pixels, and dividing by pixels per
            // inch gives inches; for example x 105, pan 0, zoom 2 and ppiX 100 land 2.1 in along.
            E_Vector pan = game().getPan();
            float zoom = game().zoom;
            return new E_Vector((x + pan.x) * zoom / ConcentricCore.ppiX, (y + pan.y) * zoom / ConcentricCore.ppiY);
        }

        E_Vector cell(int x, int y) {
            // Cells are 42 level pixels wide and the extra 0.5 aims at the centre, so cell(2, 3)
            // is at(105, 147).
            return at((x + 0.5f) * 42, (y + 0.5f) * 42);
        }

        void tapCell(int x, int y) {
            tap(cell(x, y), 0);
        }

        /**
         * The iterator signals its end by returning null.
         */
        List<Unit> units() {
            List<Unit> units = new ArrayList<>();
            UnitIterator iterator = level().unitsIterator();
            for (Unit unit; (unit = iterator.next()) != null; ) units.add(unit);
            return units;
        }

        /** Taps a cell of the map and returns the one unit that it placed. */
        Unit place(int x, int y) {
            // Diffing the unit lists before and after the tap requires exactly one new unit; any
            // other count fails.
            List<Unit> placed = units();
            tapCell(x, y);
            List<Unit> now = units();
            now.removeAll(placed);
            assertEquals(1, now.size());
            return now.get(0);
        }

        /** Drags the sidebar open from the right edge; let go, it slides open the rest of the way. */
        void openSidebar() {
            // Starts 0.05 in inside the right edge and drags 0.5 in left over 5 steps, then 0.6 s
            // lets the sidebar settle.
            E_Vector from = new E_Vector(ConcentricCore.screenWidthInches / 2 - 0.05f, 0);
            down(0, from);
            slide(0, from, new E_Vector(from.x - 0.5f, 0), 5);
            up(0, new E_Vector(from.x - 0.5f, 0));
            seconds(0.6f);
        }

        /** Taps a button of the sidebar, opening the sidebar and scrolling the button's column as a player would. */
        void pick(MenuButton button) {
            // Up to 30 attempts; each one looks for the button in the sidebar's columns in order,
            // reading each panel's private buttons array, and stops at the first column holding
            // it.
            SelectionPanel bar = bar();
            for (int tries = 0; tries < 30; tries++) {
                int column = -1, index = -1, count = 0;
                for (int c = 0; c < bar.mainPanel.totalPanels() && column < 0; c++) {
                    MenuButton[] buttons = (MenuButton[]) field(bar.mainPanel.getPanel(c), "buttons");
                    index = Arrays.asList(buttons).indexOf(button);
                    count = buttons.length;
                    if (index >= 0) column = c;
                }
                assertTrue("on the sidebar: " + button.getTitle(), column >= 0);
                // Columns are 0.4 in wide from the right edge, so column c shows once the sidebar
                // is open (c + 0.5) × 0.4 in, e.g. 1.0 in for column 2; it first waits 0.3 s in
                // case the sidebar is still sliding, and only then drags.
                if (bar.dist < (column + 0.5f) * 0.4f) {
                    seconds(0.3f);
                    if (bar.dist < (column + 0.5f) * 0.4f) openSidebar();
                    continue;
                }
                float x = ConcentricCore.screenWidthInches / 2 - (column + 0.5f) * 0.4f;
                // Buttons sit 0.384 in apart, centred on the column's middle and shifted by its
                // scroll; with 5 buttons, index 0 sits at −0.768 in plus scrollDist.
                float y = (index - (count - 1) / 2f) * 0.384f + bar.mainPanel.getPanel(column).scrollDist;
                // Taps only when the button is at least 0.2 in inside the top or bottom edge.
                if (Math.abs(y) < ConcentricCore.screenHeightInches / 2 - 0.2f) {
                    tap(new E_Vector(x, y), 0);
                    return;
                }
                // Otherwise the column is dragged by −y, clamped to ±1.2 in and centred on the
                // screen's middle, and the next attempt recomputes the position.
                float shift = Math.max(-1.2f, Math.min(1.2f, -y));
                down(0, new E_Vector(x, -shift / 2));
                slide(0, new E_Vector(x, -shift / 2), new E_Vector(x, shift / 2), 4);
                up(0, new E_Vector(x, shift / 2));
            }
            fail("could not reach " + button.getTitle());
        }

        MenuButton[] buttons(MenuPanel panel) {
            return (MenuButton[]) field(panel, "buttons");
        }

        void tapPause() {
            tap((E_Vector) field(game(), "pauseButtonLoc"), 0);
        }
    }

    @Test
    public void unitButtonsWeaponsAndAfflictionsPlaceTheirUnitsUpToTheCapAndLockedOnesRefuse() {
        ClassicRun.start(dir.getRoot(), new GameRun() {
            int n;

            Unit next() {
                // Fills an 8-wide grid from cell (2, 2): n 0 gives (2, 2), n 9 gives (3, 3), and
                // rows wrap back to 2 after 64 units.
                return place(2 + n % 8, 2 + n++ / 8 % 8);
            }

            void play() {
                newLevel();
                // Pauses the game, which the third test shows freezes units, so placed units stay
                // put while they are counted.
                tapPause();
                // With the store state forced to UNLOCKED, locked buttons select like the rest.
                IAPManager.iapState = IAPManager.IapState.UNLOCKED;
                SelectionPanel bar = bar();
                List<String> placed = new ArrayList<>();
                for (MenuButton button : buttons(bar.unitsPanel)) {
                    pick(button);
                    Unit unit = next();
                    placed.add(unit.getType() + " " + unit.getAlliance());
                }
                // The units column's buttons in order, each as the type and alliance of the unit
                // it placed.
                assertEquals(Arrays.asList("SURVIVOR RED_GANG", "SURVIVOR BLUE_GANG", "SURVIVOR YELLOW_GANG",
                        "SURVIVOR GREEN_GANG", "SURVIVOR SURVIVOR", "ZOMBIE ZOMBIE", "GHOUL ZOMBIE", "MUMMY ZOMBIE",
                        "NINJA SURVIVOR", "GHOST GHOST", "DEMON DEMONIC", "ANGEL HOLY", "PRIEST DEMONIC", "PRIEST HOLY",
                        "WITCH DEMONIC"), placed);

                pick(bar.survivorButton);
                // The survivor button opens the weapons column, panel index 2, which must hold 24
                // buttons.
                MenuButton[] weapons = buttons(bar.mainPanel.getPanel(2));
                assertEquals(24, weapons.length);
                for (MenuButton button : weapons) {
                    pick(button);
                    WeaponType type = game().spawnData.weaponType;
                    Set<WeaponType> armed = new HashSet<>();
                    // RANDOM places 5 units and needs more than one weapon type among them and
                    // none left as RANDOM; every other button places one unit bearing exactly its
                    // weapon, UNARMED when it has none.
                    for (int i = type == WeaponType.RANDOM ? 5 : 1; i > 0; i--) {
                        Weapon weapon = ((ArmableUnit) next()).getWeapon();
                        armed.add(weapon == null ? WeaponType.UNARMED : weapon.getType());
                    }
                    if (type != WeaponType.RANDOM) assertEquals(Collections.singleton(type), armed);
                    else assertTrue(armed.size() > 1 && !armed.contains(WeaponType.RANDOM));
                }
                // The last weapon button in the column leaves RANDOM selected.
                assertEquals(WeaponType.RANDOM, game().spawnData.weaponType);

                MenuButton[] afflictions = buttons(bar.afflictionsPanel);
                for (MenuButton button : afflictions) {
                    pick(button);
                    // A null affliction field counts as NONE when compared with the selection.
                    Affliction affliction = (Affliction) field(next(), "affliction");
                    assertEquals(game().spawnData.affliction, affliction == null ? Affliction.AfflictionType.NONE
                            : affliction.getAfflictionType());
                }
                assertEquals(Affliction.AfflictionType.NONE, game().spawnData.affliction);

                // Filled to the cap (the count is taken once a frame), a tap places nothing and the counter flashes.
                for (int i = level().getUnitCount(); i < level().maxUnits; i++) {
                    down(0, cell(2 + i % 8, 2 + i / 8 % 8));
                    up(0, cell(2 + i % 8, 2 + i / 8 % 8));
                }
                seconds(0);
                assertEquals(84, level().getUnitCount());
                // The counter's flash must be zero before the over-cap tap and positive after it.
                assertEquals(0f, (Float) field(game(), "unitCountFlash"), 0);
                tapCell(5, 5);
                assertEquals(84, units().size());
                assertTrue((Float) field(game(), "unitCountFlash") > 0);

                // Unpaid, a locked item is not selected: the game leaves for the menu's unlock page.
                IAPManager.recheck();
                // With the store rechecked as unpaid, the locked affliction at index 1 is not
                // selected and the selection stays NONE.
                pick(afflictions[1]);
                assertEquals(Affliction.AfflictionType.NONE, game().spawnData.affliction);
                seconds(1);
                assertEquals("IAP", menuState());
            }
        });
    }

    @Test
    public void terrainButtonsAndTurretPanelsPlaceTheirTerrainAndTheHoldButtonsWorkWithASecondFinger() {
        ClassicRun.start(dir.getRoot(), new GameRun() {
            int n;

            Terrain next() {
                // Fills 8 cells per row from (2, 2) with no wrap, so later picks move down row by
                // row.
                int x = 2 + n % 8, y = 2 + n++ / 8;
                tapCell(x, y);
                return level().getTerrain(x, y);
            }

            void play() {
                newLevel();
                tapPause();
                IAPManager.iapState = IAPManager.IapState.UNLOCKED;
                SelectionPanel bar = bar();
                pick(bar.terrainButton);
                List<TerrainType> placed = new ArrayList<>();
                for (MenuButton button : buttons(bar.terrainPanel)) {
                    pick(button);
                    placed.add(next().terrainType);
                }
                // The terrain column's buttons in order; index 4, TOUGH_CRATE, is the one the drag
                // below picks.
                assertEquals(Arrays.asList(TerrainType.SARCOPHAGUS, TerrainType.SPOOKY_MARK, TerrainType.MED_PLATE,
                        TerrainType.FOG, TerrainType.TOUGH_CRATE, TerrainType.MUD, TerrainType.BARRICADE, TerrainType.DOOR,
                        TerrainType.PRESSURE_PLATE, TerrainType.LUNAR_PANEL, TerrainType.SOLAR_PANEL, TerrainType.WIRE,
                        TerrainType.TURRET), placed);
                List<Alliance> alliances = new ArrayList<>();
                for (MenuButton button : buttons(bar.mainPanel.getPanel(2))) {
                    pick(button);
                    alliances.add(((Turret) next()).alliance);
                }
                // Turret alliance buttons must give every alliance except GHOST, in the enum's
                // order.
                List<Alliance> all = new ArrayList<>(Arrays.asList(Alliance.values()));
                all.remove(Alliance.GHOST);
                assertEquals(all, alliances);
                List<Turret.TurretType> types = new ArrayList<>();
                for (MenuButton button : buttons(bar.mainPanel.getPanel(3))) {
                    pick(button);
                    types.add(((Turret) next()).turretType);
                }
                assertEquals(Arrays.asList(Turret.TurretType.values()), types);

                // A short tap on a hold-button shows its tip.
                E_Vector remove = (E_Vector) field(game(), "removeButtonLoc");
                tap(remove, 0);
                assertTrue((Float) field(game(), "buttonTipTimer") > 0);

                // Terrain-drag: one finger holds the button, the other lays crates along row 9.
                pick(buttons(bar.terrainPanel)[4]);
                // Finger 0 holds the drag button while finger 1 slides in 28 steps from (2, 9) to
                // (9, 9), and all 8 cells on that row must end up crates.
                down(0, (E_Vector) field(game(), "terrainDragButtonLoc"));
                down(1, cell(2, 9));
                slide(1, cell(2, 9), cell(9, 9), 28);
                up(1, cell(9, 9));
                up(0, (E_Vector) field(game(), "terrainDragButtonLoc"));
                for (int x = 2; x <= 9; x++) assertEquals(TerrainType.TOUGH_CRATE, level().getTerrain(x, 9).terrainType);

                // Remove: units along row 7, then the terrain down column 4.
                pick(bar.unitsButton);
                // Three units on row 7, in columns 2 to 4.
                for (int x = 2; x <= 4; x++) tapCell(x, 7);
                assertEquals(3, level().getUnitCount());
                // Finger 1 holds remove while finger 0 traces row 7 from column 2 to 4, then
                // column 4 up to row 2, clearing the units and the terrain placed earlier in
                // column 4.
                down(1, remove);
                down(0, cell(2, 7));
                slide(0, cell(2, 7), cell(4, 7), 6);
                slide(0, cell(4, 7), cell(4, 2), 12);
                up(0, cell(4, 2));
                up(1, remove);
                // seconds(0) lets the once-a-frame unit count catch up before it is checked.
                seconds(0);
                assertEquals(0, level().getUnitCount());
                for (int y = 2; y <= 6; y++) assertNull(level().getTerrain(4, y));

                // Mop: a wounded zombie bleeds on the floor; mopping over the spot wipes the blood away.
                ((MortalUnit) place(7, 7)).damage(60, 0, null);
                seconds(0.1f);
                long blood = decalAlpha();
                assertTrue(blood > 0);
                E_Vector mop = (E_Vector) field(game(), "mopButtonLoc");
                // Finger 1 holds the mop while finger 0 circles cells 6 to 8 around the bleeding
                // unit and then crosses the square diagonally, passing over (7, 7).
                down(1, mop);
                down(0, cell(6, 6));
                slide(0, cell(6, 6), cell(8, 6), 4);
                slide(0, cell(8, 6), cell(8, 8), 4);
                slide(0, cell(8, 8), cell(6, 8), 4);
                slide(0, cell(6, 8), cell(6, 6), 4);
                slide(0, cell(6, 6), cell(8, 8), 4);
                up(0, cell(8, 8));
                up(1, mop);
                seconds(0.1f);
                // The blood counts as wiped when the summed alpha falls below a twentieth of its
                // first reading.
                assertTrue(decalAlpha() < blood / 20);
            }

            long decalAlpha() {
                FrameBuffer buffer = AssetLoader.getDecalBuffer();
                // createFromFrameBuffer reads whichever framebuffer is bound, so the decal buffer
                // is bound around the read.
                buffer.begin();
                Pixmap pixmap = Pixmap.createFromFrameBuffer(0, 0, buffer.getWidth(), buffer.getHeight());
                buffer.end();
                ByteBuffer pixels = pixmap.getPixels();
                long alpha = 0;
                // Pixels are 4 bytes each, RGBA, so alpha sits at indices 3, 7, 11…; & 0xff reads
                // the signed byte as 0–255.
                for (int i = 3; i < pixels.limit(); i += 4) alpha += pixels.get(i) & 0xff;
                pixmap.dispose();
                return alpha;
            }
        });
    }

    @Test
    public void spawnersReleaseUnitsUpToTheirLimitPauseAndDayLengthDriveTimeAndHeldButtonsShowTheirInfo() {
        ClassicRun.start(dir.getRoot(), new GameRun() {
            void play() {
                newLevel();
                SelectionPanel bar = bar();
                pick(bar.spawnersButton);
                // Delay button 0 and limit button 1 both set 2, as the next two lines check.
                pick(buttons(bar.spawnerDelayPanel)[0]);
                pick(buttons(bar.spawnerLimitPanel)[1]);
                assertEquals(2, game().spawnData.spawnerCooldown);
                assertEquals(2, game().spawnData.spawnerMaxUnits);
                tapCell(3, 5);
                assertTrue(level().getTerrain(3, 5) instanceof Spawner);
                // With a 2 s delay: no unit at 1.5 s, one by 3 s, and two after 7 s, the limit
                // keeping it there.
                seconds(1.5f);
                assertEquals(0, level().getUnitCount());
                seconds(1.5f);
                assertEquals(1, level().getUnitCount());
                seconds(4);
                assertEquals(2, level().getUnitCount());

                // Paused, time and units stand still; resumed, a 10 s day turns to night within 3 s.
                pick(bar.timesButton);
                MenuButton[] times = buttons(bar.timesPanel);
                // times[7] sets timeRate to 10, the 10 s day of the comment above.
                pick(times[7]);
                assertEquals(10, GameScreen.timeRate, 0);
                tapPause();
                assertTrue(game().inGamePause);
                float time = level().time;
                // The position is cloned so later moves can't alter the copy, then compared as
                // text after a paused second.
                E_Vector zombie = units().get(0).pos.clone();
                seconds(1);
                assertEquals(time, level().time, 0);
                assertEquals(zombie.toString(), units().get(0).pos.toString());
                tapPause();
                assertFalse(game().inGamePause);
                seconds(3);
                // After 3 s at a 10 s day it is night, and night shows the renderer's stars.
                assertFalse(level().isDay());
                assertFalse(stars().isEmpty());
                // times[8] sets time to 0.5, which is day with no stars; times[9] sets 0, which is
                // night.
                pick(times[8]);
                assertEquals(0.5f, level().time, 0);
                seconds(0.1f);
                assertTrue(level().isDay());
                assertTrue(stars().isEmpty());
                pick(times[9]);
                assertEquals(0, level().time, 0);
                assertFalse(level().isDay());

                // Held for 0.6 s, a button shows its title and description; back closes the info bar, and so
                // does a swipe to the right.
                E_Vector held = new E_Vector(ConcentricCore.screenWidthInches / 2 - 0.1f, -0.192f);
                down(0, held);
                seconds(0.8f);
                up(0, held);
                Infobar infobar = (Infobar) field(game(), "infobar");
                assertEquals(infobar, field(game(), "activeBar"));
                assertEquals(bar.unitsButton, field(infobar, "targetButton"));
                // The title's text is read from the TextTextured's private chars array.
                assertEquals("UNITS", new String((char[]) field(field(infobar, "title"), "chars")));
                assertEquals(bar.unitsButton.getDescrip().length, ((Object[]) field(infobar, "info")).length);
                // Back closes the info bar, returning to the selection panel without leaving the
                // play screen.
                back();
                assertEquals(bar, field(game(), "activeBar"));
                assertTrue(screen() instanceof GameScreen);
                down(0, held);
                seconds(0.8f);
                up(0, held);
                assertEquals(infobar, field(game(), "activeBar"));
                // A 0.9 in swipe to the right, starting 1 in from the right edge, must close the
                // info bar the same way.
                E_Vector from = new E_Vector(ConcentricCore.screenWidthInches / 2 - 1, 0);
                down(0, from);
                slide(0, from, new E_Vector(from.x + 0.9f, 0), 6);
                up(0, new E_Vector(from.x + 0.9f, 0));
                seconds(1);
                assertEquals(bar, field(game(), "activeBar"));
                assertTrue(screen() instanceof GameScreen);
            }

            List<?> stars() {
                return (List<?>) field(field(core, "renderer"), "stars");
            }
        });
    }

    @Test
    public void theMapPansWithMomentumAndBouncesBackPinchZoomsWithinLimitsAndTheSidebarOpensScrollsAndCloses() {
        ClassicRun.start(dir.getRoot(), new GameRun() {
            void play() {
                newLevel();
                GameScreen game = game();
                float start = game.getPan().x;
                // Dragging 1.5 in to the right must raise pan.x by more than 100, keep gliding
                // over 10 more in 0.3 s after release, and come to rest within 2 s, checked by no
                // change over a further 0.2 s.
                E_Vector a = new E_Vector(-2, 0), b = new E_Vector(-0.5f, 0);
                down(0, a);
                slide(0, a, b, 10);
                float dragged = game.getPan().x;
                up(0, b);
                assertTrue(dragged > start + 100);
                seconds(0.3f);
                float glided = game.getPan().x;
                assertTrue(glided > dragged + 10);
                seconds(2);
                float rest = game.getPan().x;
                seconds(0.2f);
                assertEquals(rest, game.getPan().x, 0);
                // A 3.8 in drag overshoots past 300, and within 3 s the pan springs back below 10.
                down(0, a);
                slide(0, a, new E_Vector(1.8f, 0), 10);
                up(0, new E_Vector(1.8f, 0));
                float over = game.getPan().x;
                seconds(3);
                assertTrue(over > 300);
                assertTrue(game.getPan().x < 10);

                // Base zoom fits the level's height (42 px a cell) to the screen; the pinch clamps
                // at 7× and 0.3× of it, e.g. a 480 px screen and 10 rows give about 1.14, so at
                // most about 8.0.
                float base = ConcentricCore.screenHeightPixels / (level().height * 42f);
                E_Vector left = new E_Vector(-0.1f, 0), right = new E_Vector(0.1f, 0), far = new E_Vector(2, 0);
                down(0, left);
                down(1, right);
                // Fingers 0.2 in apart spread to 2.1 in, hitting the upper clamp, then squeeze to
                // 0.05 in, hitting the lower one.
                slide(1, right, far, 10);
                assertEquals(base * 7, game.zoom, 0);
                slide(1, far, new E_Vector(-0.05f, 0), 10);
                assertEquals(base * 0.3f, game.zoom, 0);
                up(1, new E_Vector(-0.05f, 0));
                up(0, left);

                SelectionPanel bar = bar();
                // The hint arrows show until the sidebar is first opened, and the saved flag turns
                // off too.
                assertTrue(ConcentricCore.showArrows);
                openSidebar();
                assertEquals(0.6f, bar.dist, 0.001f);
                assertFalse(ConcentricCore.showArrows);
                assertFalse(ConcentricCore.getShouldShowArrows());
                // A scroll may start on a gold-locked unit (the ninja) while the store answers unpaid.
                float scroll = bar.unitsPanel.scrollDist;
                // 0.6 in from the right edge is column 1's centre, and 0.384 in above the middle
                // is one button up, where the ninja sits; dragging 1 in down must scroll the
                // column by more than 0.5 in.
                E_Vector ninja = new E_Vector(ConcentricCore.screenWidthInches / 2 - 0.6f, 0.384f + scroll);
                E_Vector lower = new E_Vector(ninja.x, ninja.y - 1);
                down(0, ninja);
                slide(0, ninja, lower, 6);
                up(0, lower);
                assertTrue(bar.unitsPanel.scrollDist < scroll - 0.5f);
                // A 0.5 in swipe to the right then closes the sidebar fully within 0.5 s.
                down(0, lower);
                slide(0, lower, new E_Vector(lower.x + 0.5f, lower.y), 5);
                up(0, new E_Vector(lower.x + 0.5f, lower.y));
                seconds(0.5f);
                assertEquals(0, bar.dist, 0);
                assertTrue(screen() instanceof GameScreen);
            }
        });
    }

    /**
     * Set in the first session and checked in the second, both in the same test instance.
     */
    private float savedTime;
    private String savedUnit;

    @Test
    public void aNewLevelHasTheChosenSizeInCratesBackSavesItAndContinueRestoresUnitsTerrainAndTime() {
        ClassicRun.start(dir.getRoot(), new GameRun() {
            void play() {
                tap("start");
                tap("tutorialDeny");
                // Two width decrements and one height decrement make the new level 12×11, as
                // asserted below.
                press("widthDecrementX", "levelSizeButtonsYLoc");
                press("widthDecrementX", "levelSizeButtonsYLoc");
                press("heightDecrementX", "levelSizeButtonsYLoc");
                tap("levelSizeStart");
                seconds(0.8f);
                assertEquals(MenuScreen.GameMode.NEW_LEVEL, game().gameMode);
                assertEquals("12x11", level().width + "x" + level().height);
                for (int x = 0; x < 12; x++) {
                    for (int y = 0; y < 11; y++) {
                        // Only the border ring holds EdgeCrates; every inner cell starts empty.
                        boolean edge = x == 0 || y == 0 || x == 11 || y == 10;
                        assertEquals(edge, level().getTerrain(x, y) instanceof EdgeCrate);
                        if (!edge) assertNull(level().getTerrain(x, y));
                    }
                }
                place(3, 3);
                pick(bar().terrainButton);
                tapCell(6, 6);
                pick(bar().timesButton);
                pick(buttons(bar().timesPanel)[7]);
                seconds(1);
                Level played = level();
                // No autosave exists during play; pressing back writes it on the way to the menu.
                assertFalse(new File(dir.getRoot(), "autosave.sbz").exists());
                back();
                seconds(0.5f);
                assertEquals("MENU", menuState());
                assertTrue(new File(dir.getRoot(), "autosave.sbz").exists());
                savedTime = played.time;
                // The saved time must differ from 0.5 so that a restored time equal to it shows it
                // was really read back.
                assertNotEquals(0.5f, savedTime, 0.01f);
                Unit unit = played.unitsIterator().next();
                savedUnit = unit.getType() + " " + unit.pos;
            }
        });
        // The second session sees the save, taps the menu's continue text and renders frames until
        // the play screen is up.
        ClassicRun.start(dir.getRoot(), new GameRun() {
            void play() {
                assertTrue(ConcentricCore.saveExists);
                tap(((TextTextured) field(screen(), "cont")).getCenterPos(), 0);
                while (!(screen() instanceof GameScreen)) core.render();
                assertEquals(MenuScreen.GameMode.CONTINUE, game().gameMode);
                // Time is compared before any frame advances it, and seconds(0) then lets the unit
                // count catch up.
                assertEquals(savedTime, level().time, 0);
                seconds(0);
                assertEquals("12x11", level().width + "x" + level().height);
                assertTrue(level().getTerrain(0, 10) instanceof EdgeCrate);
                assertEquals(TerrainType.TOUGH_CRATE, level().getTerrain(6, 6).terrainType);
                assertEquals(1, level().getUnitCount());
                Unit unit = units().get(0);
                assertEquals(savedUnit, unit.getType() + " " + unit.pos);
            }
        });
        // A level of the paid size holds more than 255 pieces of terrain: back saves them all and load reads them back.
        ClassicRun.start(dir.getRoot(), new GameRun() {
            void play() {
                IAPManager.iapState = IAPManager.IapState.UNLOCKED;
                tap("start");
                if (menuState().equals("TUTORIAL_PROMPT")) tap("tutorialDeny");
                // 11 width and 8 height increments give 25×20; filling x 1–23 and y 1–13 adds 299
                // crates, plus the edge crates.
                for (int i = 0; i < 11; i++) press("widthIncrementX", "levelSizeButtonsYLoc");
                for (int i = 0; i < 8; i++) press("heightIncrementX", "levelSizeButtonsYLoc");
                tap("levelSizeStart");
                seconds(0.8f);
                assertEquals("25x20", level().width + "x" + level().height);
                for (int x = 1; x < 24; x++) {
                    for (int y = 1; y < 14; y++) level().setTerrain(Terrain.create(TerrainType.TOUGH_CRATE, x, y, null, level()), x, y);
                }
                back();
                // Reads back the save that back just wrote, without going through the menu.
                Level loaded = Level.load();
                assertEquals(TerrainType.TOUGH_CRATE, loaded.getTerrain(23, 13).terrainType);
                assertEquals(0, loaded.getUnitCount());
            }
        });
    }

    @Test
    public void theTutorialsStagesAdvanceAsTheirTasksAreDoneToTheEnd() {
        ClassicRun.start(dir.getRoot(), new GameRun() {
            // A fixed seed makes the random cells the same on each run.
            final Random random = new Random(6);

            int stages() {
                // The queue's size is the number of stages left, 23 at the start and down to 1 at
                // the end.
                return ((Queue<?>) field(level().tutorial, "stages")).size();
            }

            /** Taps until the stage is done (a tap may meet a unit where terrain can't go), and the next starts. */
            void tapUntil(int left, Runnable tap) {
                // Up to 100 attempts, 0.1 s apart, then requires the exact count through done.
                for (int i = 0; i < 100 && stages() > left; i++) {
                    tap.run();
                    seconds(0.1f);
                }
                done(left);
            }

            void tapSomeCell() {
                int[] c = someCell();
                tapCell(c[0], c[1]);
            }

            /** Waits for the stage to be done and the next one to start. */
            void done(int left) {
                // Waits up to 4 s in 0.1 s steps, then asserts the exact count, naming the active
                // bar and what the selection panel holds if it fails.
                for (int i = 0; i < 40 && stages() > left; i++) seconds(0.1f);
                assertEquals("stages left, with " + field(game(), "activeBar") + " holding " + field(bar(), "holding"), left, stages());
            }

            /** A random cell of the level that is on the screen, clear of the sidebar and the buttons. */
            int[] someCell() {
                // Picks inner cells until one is at least 0.3 in from the top and bottom, more
                // than 0.9 in from the left edge and clear of the open sidebar by 0.4 in; fails
                // after 1000 tries.
                for (int tries = 0; ; tries++) {
                    int x = 1 + random.nextInt(level().width - 2), y = 1 + random.nextInt(level().height - 2);
                    E_Vector at = cell(x, y);
                    if (Math.abs(at.y) < ConcentricCore.screenHeightInches / 2 - 0.3f && at.x > 0.9f - ConcentricCore.screenWidthInches / 2
                            && at.x < ConcentricCore.screenWidthInches / 2 - bar().dist - 0.4f) return new int[]{x, y};
                    assertTrue("no cell on the screen: pan " + game().getPan() + " zoom " + game().zoom, tries < 1000);
                }
            }

            boolean any(Alliance alliance) {
                // The iterator returns null when no unit allied with the alliance is left.
                return level().alliedWithUnitIterator(alliance).next() != null;
            }

            /** Places units (of the selected kind) at random until no unit friendly to the given alliance is left. */
            void placeUntilNone(Alliance alliance) {
                for (int i = 0; i < 300 && any(alliance); i++) {
                    tapSomeCell();
                    seconds(0.1f);
                }
            }

            void swipeSidebarShut() {
                E_Vector from = new E_Vector(ConcentricCore.screenWidthInches / 2 - 0.6f, 0);
                down(0, from);
                slide(0, from, new E_Vector(from.x + 0.55f, 0), 5);
                up(0, new E_Vector(from.x + 0.55f, 0));
                seconds(0.5f);
            }

            void play() {
                tap("start");
                tap("tutorialConfirm");
                seconds(0.8f);
                assertEquals(MenuScreen.GameMode.TUTORIAL, game().gameMode);
                SelectionPanel bar = bar();
                assertEquals(23, stages());
                assertFalse(level().sidebarEnabled || level().placementEnabled || level().removalButtonEnabled);

                // The first stage wants a pan: a 1 in drag to the middle.
                E_Vector a = new E_Vector(-1, 0), b = new E_Vector(0, 0);
                down(0, a);
                slide(0, a, b, 5);
                up(0, b);
                done(22);
                // Pinched, the level shrinks to fit the screen with the tutorial's text above it.
                a = new E_Vector(-0.5f, 0);
                b = new E_Vector(0.5f, 0);
                down(0, a);
                down(1, b);
                slide(1, b, new E_Vector(0.2f, 0), 5);
                up(1, new E_Vector(0.2f, 0));
                up(0, a);
                done(21);
                assertTrue(level().placementEnabled);

                // Five taps end one stage and seven the next, which turns the sidebar on.
                for (int i = 0; i < 5; i++) tapSomeCell();
                done(20);
                for (int i = 0; i < 7; i++) tapSomeCell();
                done(19);
                assertTrue(level().sidebarEnabled);
                pick(bar.redGangButton);
                // At this stage the red gang button does not take the selection; the survivor
                // button does.
                assertFalse(bar.redGangButton.isSelected());
                pick(bar.survivorButton);
                done(18);
                swipeSidebarShut();
                done(17);
                placeUntilNone(Alliance.ZOMBIE);
                done(16);
                pick(bar.redGangButton);
                placeUntilNone(Alliance.SURVIVOR);
                done(15);
                pick(bar.terrainButton);
                done(14);
                E_Vector main = new E_Vector(ConcentricCore.screenWidthInches / 2 - 0.1f, -0.192f);
                down(0, main);
                // The button is held until the tutorial records that its info was seen, for up to
                // 2 s.
                for (int i = 0; i < 20 && !level().tutorial.sawInfo; i++) seconds(0.1f);
                up(0, main);
                done(13);
                back();
                tapUntil(12, this::tapSomeCell);
                E_Vector drag = (E_Vector) field(game(), "terrainDragButtonLoc");
                down(1, drag);
                // A crate row is dragged across a random visible row, from column 1 to width − 2.
                int y = someCell()[1];
                down(0, cell(1, y));
                slide(0, cell(1, y), cell(level().width - 2, y), 30);
                up(0, cell(level().width - 2, y));
                up(1, drag);
                done(11);
                assertTrue(level().removalButtonEnabled);
                E_Vector remove = (E_Vector) field(game(), "removeButtonLoc");
                // Up to 5 sweeps with remove held, each snaking finger 0 across every inner row,
                // left to right then right to left, until no unit is left.
                for (int i = 0; i < 5 && level().getUnitCount() > 0; i++) {
                    down(1, remove);
                    down(0, cell(1, 1));
                    for (y = 1; y < level().height - 1; y++) {
                        slide(0, cell(y % 2 == 1 ? 1 : level().width - 2, y), cell(y % 2 == 1 ? level().width - 2 : 1, y), 12);
                    }
                    up(0, cell(1, level().height - 2));
                    up(1, remove);
                    seconds(0);
                }
                done(10);
                pick(bar.spawnersButton);
                done(9);
                tapUntil(8, this::tapSomeCell);
                pick(bar.terrainButton);
                done(7);
                pick(bar.turretButton);
                done(6);
                // A one-element holder lets the lambda record which cell got the turret.
                int[][] turret = new int[1][];
                tapUntil(5, () -> {
                    int[] c = someCell();
                    // Taps only cells short of the last inner column whose own and right-hand
                    // cells are empty, so the solar panel can go to the turret's right later.
                    if (c[0] < level().width - 2 && level().getTerrain(c[0], c[1]) == null && level().getTerrain(c[0] + 1, c[1]) == null) {
                        tapCell(c[0], c[1]);
                        if (level().getTerrain(c[0], c[1]) instanceof Turret) turret[0] = c;
                    }
                });
                pick(bar.solarPanelButton);
                done(4);
                tapUntil(3, () -> tapCell(turret[0][0] + 1, turret[0][1]));
                pick(bar.timesButton);
                done(2);
                pick(bar.nightButton);
                done(1);
                seconds(1);
                // The last stage stays queued, and the night button has made it night.
                assertEquals(1, stages());
                assertFalse(level().isDay());
            }
        });
    }
}
