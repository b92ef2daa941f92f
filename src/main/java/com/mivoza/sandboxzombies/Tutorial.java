/*
 * Runs a scripted tutorial as a queue of stages. Each stage pairs a TutorialText prompt with a
 * completion test and a setup step that locks or unlocks level features and sidebar buttons. The
 * constructor builds every stage up front and starts the first, and simulate must then be called
 * each frame to poll only the head stage's isComplete. When that returns true, the prompt fades
 * out, the head is dequeued, the next stage's onStart runs and its prompt fades back in. During
 * these transitions the camera is nudged toward a pan that keeps the prompt in view, and render
 * draws whichever prompt is current.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Logger;
import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.terrain.SolarPanel;
import com.mivoza.sandboxzombies.terrain.Spawner;
import com.mivoza.sandboxzombies.terrain.TerrainType;
import com.mivoza.sandboxzombies.terrain.Turret;
import com.mivoza.sandboxzombies.ui.SelectionPanel;

import java.util.LinkedList;
import java.util.Queue;

public class Tutorial {
    /**
     * How far a prompt is shifted while it fades, in the text's units: 3.5 * 36 = 126.
     */
    private static final float TRANSITION_DISTANCE = 3.5f * 36;
    /**
     * Length of one fade-out or fade-in, in the same units as the dt passed to simulate: 0.05 * 3
     * = 0.15.
     */
    private static final float TRANSITION_DURATION = 0.05f*3;

    /**
     * Completion flags for the pan, zoom, terrain-drag and info stages. This class only reads
     * them, so those stages advance only once outside code sets them true.
     */
    public boolean panned;
    public boolean zoomed;
    public boolean usedTerrainDrag;
    public boolean sawInfo = false;

    /**
     * Fade progress from 0 (prompt fully shown) to TRANSITION_DURATION (fully hidden). It rises
     * while swapping and falls back during the next stage's fade-in.
     */
    private float transition = 0;
    /**
     * True from the frame the head stage reports completion until its fade-out ends and the next
     * stage has started.
     */
    private boolean swapping = false;
    private final Level level;
    private final SelectionPanel selectionPanel;
    private final GameScreen gameScreen;
    /**
     * Stages in play order. The head is the current stage, and it is removed only after its
     * fade-out finishes.
     */
    private final Queue<TutorialStage> stages;

    // Textured icons used in the text
    private Textured lockedIcon;
    private Textured zombieIcon;
    private Textured survivorIcon;
    private Textured redGangIcon;
    private Textured terrainIcon;
    private Textured nightIcon;
    private Textured terrainDragIcon;
    private Textured removalIcon;
    private Textured spawnerIcon;
    private Textured solarPanelIcon;
    private Textured timeSettingsIcon;
    private Textured delay10sIcon;
    private Textured limit04Icon;
    private Textured turretIcon;

    /**
     * Always the queue head, reassigned right after each removal in simulate.
     */
    private TutorialStage currentStage;

    /**
     * The tutorial begins as soon as it is built, because the first stage's onStart runs here. The
     * level and panel passed in must therefore already be usable.
     */
    public Tutorial(GameScreen gameScreen, Level lvl, SelectionPanel selectionPanel) {
        this.level = lvl;
        this.selectionPanel = selectionPanel;
        this.gameScreen = gameScreen;
        this.stages = new LinkedList<>();

        // Icons must be loaded before setStages, because the prompts embed them through addIcon.
        loadIcons();

        setStages();
        // The first stage gets no fade-in: transition starts at 0 and its components are not reset
        // the way later stages' are.
        currentStage = stages.peek();
        currentStage.onStart();
    }

    private void loadIcons() {
        lockedIcon = createIcon(Atlas.TUTORIAL_LOCKED_ICON_RECT, Atlas.TUTORIAL_LOCKED_ICON_SIZE);
        zombieIcon = createIcon(Atlas.TUTORIAL_ZOMBIE_RECT);
        survivorIcon = createIcon(Atlas.TUTORIAL_SURVIVOR_RECT);
        redGangIcon = createIcon(Atlas.TUTORIAL_RED_GANG_RECT);
        terrainIcon = createIcon(Atlas.TERRAIN_ICON);
        nightIcon = createIcon(Atlas.getRectangle(2));
        terrainDragIcon = createIcon(Atlas.terrainDragButton(false));
        removalIcon = createIcon(Atlas.removeButton(false));
        spawnerIcon = createIcon(Atlas.getRectangle(TerrainType.SPAWNER));
        solarPanelIcon = createIcon(Atlas.getRectangle(64));
        timeSettingsIcon = createIcon(Atlas.getRectangle(24));
        delay10sIcon = createIcon(Atlas.getRectangle(98));
        limit04Icon = createIcon(Atlas.getRectangle(123));
        turretIcon = createIcon(Atlas.TUTORIAL_TURRET_RECT, Atlas.TUTORIAL_TURRET_SIZE);
    }

    /**
     * Scales a normalized size into icon units, so a size of (1, 0.5) gives 36.749996 by about
     * 18.37.
     */
    private Textured createIcon(int[] rect, E_Vector normalizedSize) {
        return new Textured(null, rect,
                normalizedSize.x * 36.749996F, normalizedSize.y * 36.749996F);
    }
    /**
     * Square icon at the same 36.749996 side the scaled overload multiplies by.
     */
    private Textured createIcon(int[] rect) {
        return new Textured(null, rect, 36.749996F, 36.749996F);
    }

    /**
     * Builds the stages in play order. Each block makes a prompt, lays it out with finish and
     * enqueues an anonymous TutorialStage. Its onStart only adjusts locks, pointers and enable
     * flags, so whatever it leaves alone keeps the state set by earlier stages.
     */
    private void setStages() {
        { // Pan
            TutorialText tutText = new TutorialText(level);
            tutText.addText("hi!");
            tutText.newLine();

            tutText.addText("Start by dragging along the screen with one finger to pan");

            tutText.finish();
            // Only the first two prompts are moved, by their own height plus 84 in negative y.
            // This runs after finish, so their height is known; later prompts are not translated.
            tutText.translate(new E_Vector(0, -tutText.height() - 84.0F));
            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() {
                    return panned;
                }

                @Override
                void onStart() {
                    level.sidebarEnabled = false;
                    level.removalButtonEnabled = false;
                    level.terrainDragEnabled = false;
                    level.mopButtonEnabled = false;
                    selectionPanel.timesButton.locked = true;
                    selectionPanel.mopButton.locked = true;
                    selectionPanel.unarmedButton.locked = true;
                    level.placementEnabled = false;
                }
            });
        }

        { // Zoom
            TutorialText tutText = new TutorialText(level);
            tutText.addText("Now zoom in and out by pinching the screen with two fingers");
            tutText.finish();
            tutText.translate(new E_Vector(0, -tutText.height() - 84.0F));
            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() { return zoomed;
                }

                // Nothing changes here, so the pan stage's restrictions stay in force.
                @Override
                void onStart() {

                }
            });
        }

        { // Place zombies
            TutorialText tutText = new TutorialText(level);
            tutText.addText("COOL. TAP ON THE MAP TO PLACE 5");
            tutText.addIcon(zombieIcon);
            tutText.finish();
            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() {
                    // Counts every unit in the level, not just zombies, against 5.
                    return level.getUnitCount() >= 5;
                }

                @Override
                void onStart() {
                    // First point in the tutorial where placement is allowed.
                    level.placementEnabled = true;
                }
            });
        }
        
        { // Place zombies 2
            TutorialText tutText = new TutorialText(level);
            tutText.addText("Place a total of 12");
            tutText.addIcon(zombieIcon);

            tutText.finish();
            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() {
                    // Cumulative with the previous stage: 12 includes the 5 already placed, so
                    // with none removed, 7 more finish it.
                    return level.getUnitCount() >= 12;
                }

                @Override
                void onStart() {

                }
            });
        }


        { // Select survivor
            TutorialText tutText = new TutorialText(level);
            tutText.addText("Cool. Now open the sidebar on the right and select");
            tutText.addIcon(survivorIcon);
            tutText.finish();

            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() {
                    return selectionPanel.survivorButton.isSelected();
                }

                @Override
                void onStart() {
                    // Opens the sidebar but narrows it. Spawners and terrain are locked, the units
                    // panel is cut to zombie and survivor, afflictions to healthy, and an arrow is
                    // drawn at the survivor button.
                    level.sidebarEnabled = true;

                    selectionPanel.spawnersButton.locked = true;
                    selectionPanel.terrainButton.locked = true;

                    selectionPanel.unitsPanel.lockAll();
                    selectionPanel.zombieButton.locked = false;
                    selectionPanel.survivorButton.locked = false;

                    selectionPanel.afflictionsPanel.lockAll();
                    selectionPanel.healthyButton.locked = false;

                    selectionPanel.unitsPanel.pointTo(selectionPanel.survivorButton);
                    // showArrows is a static flag on ConcentricCore, set alongside each pointTo.
                    ConcentricCore.showArrows = true;
                }
            });
        }

        { // Close sidebar
            TutorialText tutText = new TutorialText(level);
            tutText.addText("Now swipe the sidebar to the right to close it.");
            tutText.finish();
            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() {
                    // Finishes when the panel's dist reaches exactly 0.
                    return selectionPanel.dist == 0;
                }

                @Override
                void onStart() {
                    // With zombies locked and placement off, no units can be added until the next
                    // stage.
                    selectionPanel.zombieButton.locked = true;
                    level.placementEnabled = false;
                    selectionPanel.unitsPanel.clearPointer();
                }
            });
        }

        { // Spawn enough survivors to kill off the zombies
            TutorialText tutText = new TutorialText(level);
            tutText.addText("Now spawn enough");
            tutText.addIcon(survivorIcon);
            tutText.addText("to kill off all of the");
            tutText.addIcon(zombieIcon);

            tutText.finish();

            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() {
                    // Completion tests whether any unit is still allied with ZOMBIE.
                    UnitIterator iterator = level.alliedWithUnitIterator(Alliance.ZOMBIE);

                    // A null first element from the iterator is read as none remaining.
                    Object first = iterator.next();
                    // This logs on every frame the stage is current, since simulate polls
                    // isComplete each frame.
                    Logger.d("uh", "iterator: " + first);

                    return first == null;
                }

                @Override
                void onStart() {
                    // Placement was switched off by the close-sidebar stage and is switched back
                    // on here, with survivor still the unlocked unit.
                    level.placementEnabled = true;
                }
            });
        }

        { // Select red gang
            TutorialText tutText = new TutorialText(level);
            tutText.addText("Open the sidebar and scroll down to select the");
            tutText.addIcon(redGangIcon);
            tutText.addText(". Place enough of them to kill off all of the");
            tutText.addIcon(survivorIcon);

            tutText.finish();

            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() {
                    UnitIterator iterator = level.alliedWithUnitIterator(Alliance.SURVIVOR);

                    // Same empty-iterator test as the previous stage, now for SURVIVOR allies.
                    return iterator.next() == null;
                }

                @Override
                void onStart() {
                    // Adds red gang to the unlocked units (survivor stays unlocked) and moves the
                    // arrow to it.
                    selectionPanel.redGangButton.locked = false;
                    selectionPanel.unitsPanel.pointTo(selectionPanel.redGangButton);
                    ConcentricCore.showArrows = true;
                }
            });
        }

        { // Level editor intro
            TutorialText tutText = new TutorialText(level);
            tutText.addText("Now for some terrain. Select the");
            tutText.addIcon(terrainIcon);
            tutText.addText("button on the sidebar");
            tutText.finish();
            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() {
                    return selectionPanel.terrainButton.isSelected();
                }

                @Override
                void onStart() {
                    // Switches from units to terrain. Survivor is relocked and the arrow cleared.
                    // The terrain button is unlocked with only tough crates, mud and barricade
                    // usable, and the main panel points at it.
                    selectionPanel.survivorButton.locked = true;
                    selectionPanel.unitsPanel.clearPointer();


                    selectionPanel.terrainButton.locked = false;
                    selectionPanel.terrainPanel.lockAll();
                    selectionPanel.toughCratesButton.locked = false;
                    selectionPanel.mudButton.locked = false;
                    selectionPanel.barricadeButton.locked = false;

                    selectionPanel.mainPanel.pointTo(selectionPanel.terrainButton);
                }
            });
        }

        { // Info on press and hold
            TutorialText tutText = new TutorialText(level);
            tutText.addText("Press and hold on an icon in the sidebar to learn more about it.");
            tutText.finish();
            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() {
                    return sawInfo;
                }

                @Override
                void onStart() {

                    // Placement is off while the player reads info; the next stage turns it back
                    // on.
                    selectionPanel.unitsButton.locked = true;

                    selectionPanel.mainPanel.clearPointer();
                    level.placementEnabled = false;
                }
            });
        }


        { // Place terrain
            TutorialText tutText = new TutorialText(level);
            tutText.addText("Tap the level to place some terrain now");
            tutText.finish();

            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() {
                    // The loops start at 1 and stop before width-1 and height-1, so terrain in the
                    // outer ring of cells is ignored. Any interior tile ends the stage.
                    for (int x = 1; x < level.width-1; x++) {
                        for (int y = 1; y < level.height-1; y++) {
                            if(level.getTerrain(x,y)!= null) {
                                return true;
                            }
                        }
                    }

                    return false;
                }

                @Override
                void onStart() {
                    level.placementEnabled = true;
                }
            });
        }

        { // Drag to place terrain
            TutorialText tutText = new TutorialText(level);
            tutText.addText("Hold down the");
            tutText.addIcon(terrainDragIcon);
            tutText.addText("button and drag with another finger to place multiple terrain at once");

            tutText.finish();

            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() {
                    return usedTerrainDrag;
                }

                @Override
                void onStart() {
                    // Only enables the drag control; the stage waits on usedTerrainDrag.
                    level.terrainDragEnabled = true;
                }
            });
        }

        { // Unit removal
            TutorialText tutText = new TutorialText(level);
            tutText.addText("Now use the");
            tutText.addIcon(removalIcon);
            tutText.addText("the same way to remove all the remaining");
            tutText.addIcon(redGangIcon);
            tutText.finish();

            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() {
                    // Requires zero units of any kind, not just red gang.
                    return level.getUnitCount() == 0;
                }

                @Override
                void onStart() {
                    // Removal is not switched off again by any later stage.
                    level.removalButtonEnabled = true;
                }
            });
        }

        { // Select spawner
            TutorialText tutText = new TutorialText(level);
            tutText.addText("Now let's try spawners. Select the");
            tutText.addIcon(spawnerIcon);
            tutText.addText("button on the sidebar");
            tutText.finish();

            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() {
                    return selectionPanel.spawnersButton.isSelected();
                }

                @Override
                void onStart() {
                    // Reopens spawners. The units panel is relocked with zombie unlocked and
                    // releaseIndex(5) applied, and the arrow moves to the spawners button.
                    selectionPanel.spawnersButton.locked = false;

                    selectionPanel.unitsPanel.lockAll();
                    selectionPanel.zombieButton.locked = false;
                    selectionPanel.unitsPanel.releaseIndex(5);

                    selectionPanel.mainPanel.pointTo(selectionPanel.spawnersButton);
                }
            });
        }

        { // Place spawners
            TutorialText tutText = new TutorialText(level);
            tutText.addText("Place a few");
            tutText.addIcon(zombieIcon);
            tutText.addText("spawners with a");
            tutText.addIcon(delay10sIcon);
            tutText.addText("delay and a");
            tutText.addIcon(limit04Icon);
            tutText.addText("spawn limit");
            tutText.finish();

            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() {
                    // Counts Spawner terrain in interior cells. Two or more finishes the stage
                    // whatever delay or limit they were given.
                    int count = 0;
                    for (int x = 1; x < level.width-1; x++) {
                        for (int y = 1; y < level.height-1; y++) {
                            if(level.getTerrain(x,y) instanceof Spawner) {
                                count++;
                            }
                        }
                    }

                    return count >= 2;
                }

                @Override
                void onStart() {
                    // Terrain is locked while spawners are placed. Arrows point at the zombie,
                    // 10s-delay and limit-4 buttons in their panels.
                    selectionPanel.terrainButton.locked = true;

                    selectionPanel.mainPanel.clearPointer();
                    selectionPanel.unitsPanel.pointTo(selectionPanel.zombieButton);
                    selectionPanel.spawnerDelayPanel.pointTo(selectionPanel.delay10Button);
                    selectionPanel.spawnerLimitPanel.pointTo(selectionPanel.limit4Button);
                }
            });
        }

        { // Select turret
            TutorialText tutText = new TutorialText(level);
            tutText.addText("Now let's place some turrets. Select the");
            tutText.addIcon(terrainIcon);
            tutText.addText("button on the sidebar");
            tutText.finish();

            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() {
                    // Same test as the level-editor intro stage: the terrain button is selected.
                    return selectionPanel.terrainButton.isSelected();
                }

                @Override
                void onStart() {
                    // Turret joins crates, mud and barricade as the terrain left open after the
                    // earlier lockAll. The spawner-stage arrows are cleared and the main panel
                    // points at terrain.
                    selectionPanel.terrainButton.locked = false;

                    selectionPanel.turretButton.locked = false;

                    selectionPanel.unitsPanel.clearPointer();
                    selectionPanel.spawnerDelayPanel.clearPointer();
                    selectionPanel.spawnerLimitPanel.clearPointer();
                    selectionPanel.mainPanel.pointTo(selectionPanel.terrainButton);
                }
            });
        }

        { // Turret button
            TutorialText tutText = new TutorialText(level);
            tutText.addText("Select the");
            tutText.addIcon(turretIcon);
            tutText.finish();
            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() {
                    return selectionPanel.turretButton.isSelected();
                }

                @Override
                void onStart() {
                    // Spawners are locked again once the player is back in terrain.
                    selectionPanel.spawnersButton.locked = true;

                    selectionPanel.mainPanel.clearPointer();
                    selectionPanel.terrainPanel.pointTo(selectionPanel.turretButton);
                }
            });
        }

        { // Place turrets
            TutorialText tutText = new TutorialText(level);
            tutText.addText("Now place a few on the map");

            tutText.finish();

            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() {
                    // Same interior scan as the spawner stage, counting Turret terrain; two
                    // finishes it.
                    int count = 0;
                    for (int x = 1; x < level.width-1; x++) {
                        for (int y = 1; y < level.height-1; y++) {
                            if(level.getTerrain(x,y) instanceof Turret) {
                                count++;
                            }
                        }
                    }

                    return count >= 2;
                }

                @Override
                void onStart() {
                    // Crates, mud and barricade are relocked, so turret is what remains of the
                    // terrain opened by earlier stages.
                    selectionPanel.mudButton.locked = true;
                    selectionPanel.toughCratesButton.locked = true;
                    selectionPanel.barricadeButton.locked = true;

                    selectionPanel.terrainPanel.clearPointer();
                }
            });
        }

        { // Solar panel button
            TutorialText tutText = new TutorialText(level);
            tutText.addText("Turrets are always on by default. Hook them up to a power source to control when they turn on. " +
                    "Select the");
            tutText.addIcon(solarPanelIcon);
            tutText.finish();
            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() {
                    return selectionPanel.solarPanelButton.isSelected();
                }

                @Override
                void onStart() {
                    selectionPanel.solarPanelButton.locked = false;

                    selectionPanel.terrainPanel.pointTo(selectionPanel.solarPanelButton);
                }
            });
        }

        { // Place solar panels
            TutorialText tutText = new TutorialText(level);
            tutText.addText("Place the");
            tutText.addIcon(solarPanelIcon);
            tutText.addText("Adjacent to the");
            tutText.addIcon(turretIcon);
            tutText.addText("and then the turret will only turn on during the day. This also works for spawners.");
            tutText.finish();

            stages.add(new TutorialStage(tutText) {
                // search level for solar panels next to a turret or spawner
                @Override
                boolean isComplete() {
                    // Keeping the loops off the outer ring also keeps x-1, x+1, y-1 and y+1 within
                    // 0..width-1 and 0..height-1. Any SolarPanel with a Turret or Spawner directly
                    // left, right, above or below finishes the stage; diagonals don't count. For
                    // example, a panel at (3,4) passes with a turret at (3,5) but not with one at
                    // (4,5).
                    for (int x = 1; x < level.width-1; x++) {
                        for (int y = 1; y < level.height-1; y++) {
                            if(level.getTerrain(x,y) instanceof SolarPanel &&
                                    (level.getTerrain(x-1,y) instanceof Turret ||
                                    level.getTerrain(x+1,y) instanceof Turret ||
                                    level.getTerrain(x,y-1) instanceof Turret ||
                                    level.getTerrain(x,y+1) instanceof Turret ||
                                    level.getTerrain(x-1,y) instanceof Spawner ||
                                    level.getTerrain(x+1,y) instanceof Spawner ||
                                    level.getTerrain(x,y-1) instanceof Spawner ||
                                    level.getTerrain(x,y+1) instanceof Spawner)) {
                                return true;
                            }
                        }
                    }

                    return false;
                }


                @Override
                void onStart() {
                    // Relocks turret after placement, while the solar panel button stays unlocked.
                    selectionPanel.turretButton.locked = true;

                    selectionPanel.terrainPanel.clearPointer();
                }
            });
        }

        { // Select the Time Settings
            TutorialText tutText = new TutorialText(level);
            tutText.addText("Now let's adjust the length of a day. Select the");
            tutText.addIcon(timeSettingsIcon);
            tutText.addText("button");
            tutText.finish();
            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() {
                    return selectionPanel.timesButton.isSelected();
                }

                @Override
                void onStart() {
                    // The times button has been locked since the first stage; it is unlocked here
                    // and pointed at.
                    selectionPanel.timesButton.locked = false;

                    selectionPanel.mainPanel.pointTo(selectionPanel.timesButton);
                }
            });
        }

        { // Make it night
            TutorialText tutText = new TutorialText(level);
            tutText.addText("Set it to be always nighttime");
            tutText.addIcon(nightIcon);

            tutText.finish();
            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() {
                    return selectionPanel.nightButton.isSelected();
                }

                @Override
                void onStart() {
                    // Repeats the unlock from the previous stage, then moves the arrow from the
                    // times button to the night button.
                    selectionPanel.timesButton.locked = false;

                    selectionPanel.mainPanel.clearPointer();
                    selectionPanel.timesPanel.pointTo(selectionPanel.nightButton);
                }
            });
        }

        { // End tutorial
            TutorialText tutText = new TutorialText(level);
            tutText.addText("That's all for the tutorial! There's more to see but you should be able to explore on your own now! Have fun!");
            tutText.addText("Hit the back button to exit the tutorial.");
            tutText.finish();
            stages.add(new TutorialStage(tutText) {
                @Override
                boolean isComplete() {
                    // Never finishes, so simulate never dequeues it and the queue never runs
                    // empty.
                    return false;
                }

                @Override
                void onStart() {
                    selectionPanel.timesPanel.clearPointer();
                }
            });
        }
    }


    /**
     * Per-frame driver. When not swapping, it fades the current prompt in while transition is
     * above 0, then polls isComplete. When swapping, it fades out until transition reaches
     * TRANSITION_DURATION, then advances. With dt 0.1, transition goes 0 → 0.1 → 0.15 (clamped),
     * and the swap happens on the second swapping frame. The fade-in then goes 0.15 → 0.05 → 0.
     */
    public void simulate(float dt) {
        if(!swapping) {
            if(transition > 0) {
                transition(-dt);
            }

            if (currentStage.isComplete()) {
                // Completion is not polled again while swapping, so one completion advances
                // exactly one stage.
                swapping = true;
            }
        } else {
            transition(+dt);

            if(transition >= TRANSITION_DURATION) {
                // end of transition
                stages.remove();
                // peek cannot return null here, because the final stage never completes.
                currentStage = stages.peek();
                currentStage.onStart();

                // reset transition for the new stage
                for(TutorialText.TutTextComponent component : currentStage.text.components) {
                    // Puts each new component at its hidden pose: offset by the full
                    // TRANSITION_DISTANCE and alpha 0. The fade-in frames then animate it back
                    // from there.
                    component.offset = new E_Vector(0, -TRANSITION_DISTANCE);
                    component.textured.setAlpha(0);
                }

                swapping = false;
            }
        }
    }

    /**
     * Moves transition by change, then restyles the prompt only if the value actually moved. The
     * ratio transition / TRANSITION_DURATION goes through E_Math.easeIn with 3. The result scales
     * a negative offset of up to TRANSITION_DISTANCE and sets the alpha to 1 minus it.
     */
    private void transition(float change) {
        float prev = transition;
        // E_Math.clamp bounds the result by TRANSITION_DURATION and 0, which is what lets
        // simulate's >= test and > 0 test end.
        transition = E_Math.clamp(transition + change, TRANSITION_DURATION, 0);
        if (transition != prev) {
            float prog = E_Math.easeIn(3, transition / TRANSITION_DURATION);

            currentStage.text.offset(-TRANSITION_DISTANCE * prog);
            currentStage.text.setAlpha(1 - prog);
        }


        // The camera target is computed on every call, whether transition moved or not. It is half
        // the level height times 42, plus the prompt height and one icon size, all negated. For a
        // level 20 tall and a 50-high prompt, goalPan = -420 - 50 - 36.749996 ≈ -506.75.
        float goalPan = -this.level.height /2f * 42.0F - currentStage.text.height() - 36.749996F;

        // Sets vertical pan momentum to 3.5 times the gap to the target, so the push shrinks as
        // the camera closes in; a gap of 100 gives 350. This only happens on frames where
        // transition() is called.
        gameScreen.panMomentum.y = (goalPan - gameScreen.getPan().y) * 3.5f;

    }

    /**
     * Draws only the current prompt; the null check guards render, though the constructor already
     * sets currentStage.
     */
    public void render(SpriteBatch batch) {
        if(currentStage != null){
            currentStage.text.render(batch);
        }
    }

    /**
     * An inner (non-static) class, so the anonymous subclasses in setStages can read level,
     * selectionPanel and the tutorial flags directly.
     */
    private abstract class TutorialStage {
        /**
         * The prompt shown while this stage is current; simulate and transition restyle it through
         * this field.
         */
        public final TutorialText text;

        TutorialStage(TutorialText text) {
            this.text = text;
        }

        /**
         * Polled every frame by simulate while this stage is current and no swap is underway.
         */
        abstract boolean isComplete();
        /**
         * Called once when the stage becomes current: from the constructor for the first stage,
         * from simulate for the rest.
         */
        abstract void onStart();
    }
}
