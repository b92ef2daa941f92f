/*
 * Builds a sidebar menu tree of radio buttons and draws, scrolls and hit-tests it as a row of
 * 0.4-inch columns. Selecting a button writes one choice into the shared game state:
 * gameScreen.spawnData, gameScreen.spawnType or the static GameScreen.timeRate. Buttons can carry
 * child MenuPanels, so the constructor builds the deepest panels first and hands them to the
 * buttons that own them, ending with a root panel. onPanelUpdate flattens that tree into
 * bakedPanels, one entry per visible column, which render, getColumn and maxDist all index.
 * onSimulate advances two timers: the slide-out of retreating panels and the press-and-hold that
 * opens a button's info.
 */
package com.mivoza.sandboxzombies.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.sandboxzombies.Affliction;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.ConcentricCore;
import com.mivoza.sandboxzombies.GameScreen;
import com.mivoza.sandboxzombies.SpawnType;
import com.mivoza.sandboxzombies.Team;
import com.mivoza.sandboxzombies.UnitType;
import com.mivoza.sandboxzombies.terrain.TerrainType;
import com.mivoza.sandboxzombies.terrain.Turret;
import com.mivoza.sandboxzombies.weapons.WeaponType;

import java.util.ArrayList;
import java.util.List;

public class SelectionPanel extends Sidebar {

    /**
     * Rate at which retreatDist falls, in its own units per unit of dt; from the starting 0.4 a
     * retreating panel is gone after 0.4 / 9 ≈ 0.044.
     */
    private static final float RETREAT_SPEED = 9;
    /**
     * A press must last this long in accumulated dt before onSimulate shows the pressed button's
     * info.
     */
    private static final float HOLD_DURATION = 0.6f;

    /**
     * Root of the menu tree; set through setMainPanel so bakedPanels is rebuilt whenever it
     * changes.
     */
    public MenuPanel mainPanel;
    /**
     * Panel that owns the current scroll gesture; once set, later scroll events go to it whatever
     * their x, until releaseGrab clears it.
     */
    private MenuPanel scrolling = null;
    /**
     * Extra render offset of the oldest retreating panel; onSimulate counts it down to 0 and then
     * resets it to 0.4 for the next one.
     */
    private float retreatDist = 0.4f;
    /**
     * Time the current press has lasted; reset to 0 when the info is shown or the hold is
     * dismissed.
     */
    private float holdDuration = 0f;

    private final GameScreen gameScreen;
    /**
     * Queue of panels sliding out of view; onSimulate removes only the head, one at a time.
     */
    private List<MenuPanel> retreating;

    /**
     * These buttons are public so code outside the constructor can reach them; every other button
     * is a local kept only by the panel that holds it.
     */
    public final WeaponRadioMenuButton unarmedButton;
    public final WeaponRadioMenuButton mopButton;
    public final RadioMenuButton healthyButton;
    public final MenuPanel afflictionsPanel;
    public final RadioMenuButton survivorButton;
    public final RadioMenuButton redGangButton;
    public final RadioMenuButton zombieButton;
    public final MenuPanel unitsPanel;
    public final RadioMenuButton unitsButton;
    public final TerrainRadioMenuButton toughCratesButton;
    public final TerrainRadioMenuButton mudButton;
    public final TerrainRadioMenuButton barricadeButton;
    public final TerrainRadioMenuButton solarPanelButton;
    public final TerrainRadioMenuButton turretButton;
    public final RadioMenuButton limit1Button;
    public final RadioMenuButton limit2Button;
    public final RadioMenuButton limit3Button;
    public final RadioMenuButton limit4Button;
    public final RadioMenuButton delay4Button;
    public final RadioMenuButton delay10Button;
    public final RadioMenuButton delay15Button;
    public final MenuPanel spawnerDelayPanel;
    public final MenuPanel spawnerLimitPanel;
    public final RadioMenuButton spawnersButton;
    public final MenuPanel terrainPanel;
    public final RadioMenuButton terrainButton;
    public final RadioMenuButton nightButton;
    public final MenuPanel timesPanel;
    public final RadioMenuButton timesButton;
    /**
     * Button under the current press, or null; onSimulate turns it into an info popup once
     * holdDuration reaches HOLD_DURATION.
     */
    MenuButton holding;

    /**
     * Flattened columns of the menu tree, where array index equals column index as used by
     * getColumn and render; rebuilt by onPanelUpdate.
     */
    private MenuPanel[] bakedPanels;

    /**
     * Order matters here: a button receives its child panels when it is constructed, so each child
     * panel must exist before its parent button. Weapons and afflictions come first, then units,
     * turret options, terrain, spawner options and times, and the root last.
     */
    public SelectionPanel(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
        this.retreating = new ArrayList<>();

        // Units
        // Guns
        ArrayList<WeaponRadioMenuButton> wpnArray = new ArrayList<>();
        // Insertion order is the order the buttons are handed to the weapons panel.
        wpnArray.add( new WeaponRadioMenuButton(WeaponType.SWORD, gameScreen) );
        this.unarmedButton = new WeaponRadioMenuButton(WeaponType.UNARMED, gameScreen);
        wpnArray.add(this.unarmedButton);
        this.mopButton = new WeaponRadioMenuButton(WeaponType.MOP, gameScreen);
        wpnArray.add(this.mopButton);
        wpnArray.add( new WeaponRadioMenuButton(WeaponType.PISTOLS, gameScreen) );
        wpnArray.add( new WeaponRadioMenuButton(WeaponType.UZI, gameScreen) );
        // Kept in its own local because it is passed to the weapons panel as its starting choice,
        // in the same first slot the alliance panel fills with its default.
        WeaponRadioMenuButton tommyGunButton = new WeaponRadioMenuButton(WeaponType.TOMMY_GUN, gameScreen);
        wpnArray.add(tommyGunButton);
        wpnArray.add( new WeaponRadioMenuButton(WeaponType.AK47, gameScreen) );
        wpnArray.add( new WeaponRadioMenuButton(WeaponType.BLUNDERBUSS, gameScreen) );
        wpnArray.add( new WeaponRadioMenuButton(WeaponType.SHOTGUN, gameScreen) );
        wpnArray.add( new WeaponRadioMenuButton(WeaponType.SNIPER, gameScreen) );
        wpnArray.add( new WeaponRadioMenuButton(WeaponType.MINI_GUN, gameScreen) );
        wpnArray.add( new WeaponRadioMenuButton(WeaponType.ROCKET_LAUNCHER, gameScreen) );
        wpnArray.add( new WeaponRadioMenuButton(WeaponType.HEAT_SEEKING_ROCKET_LAUNCHER, gameScreen) );
        wpnArray.add( new WeaponRadioMenuButton(WeaponType.FLAME_THROWER, gameScreen) );
        wpnArray.add( new WeaponRadioMenuButton(WeaponType.FROST_THROWER, gameScreen) );
        wpnArray.add( new WeaponRadioMenuButton(WeaponType.WATER_THROWER, gameScreen) );
        wpnArray.add( new WeaponRadioMenuButton(WeaponType.ICE_RIFLE, gameScreen) );
        wpnArray.add( new WeaponRadioMenuButton(WeaponType.PAINTBALL_GUN, gameScreen) );
        wpnArray.add( new WeaponRadioMenuButton(WeaponType.MIND_STEALER, gameScreen) );
        wpnArray.add( new WeaponRadioMenuButton(WeaponType.BAT_GUN, gameScreen) );
        wpnArray.add( new WeaponRadioMenuButton(WeaponType.PULSE_GUN, gameScreen) );
        wpnArray.add( new WeaponRadioMenuButton(WeaponType.INJECTOR, gameScreen) );
        wpnArray.add( new WeaponRadioMenuButton(WeaponType.TELEPORTER, gameScreen) );
        wpnArray.add( new WeaponRadioMenuButton(WeaponType.RANDOM, gameScreen) );
        // Converts to an array because MenuPanel takes its buttons as an array or varargs.
        WeaponRadioMenuButton[] weaponButtons = wpnArray.toArray(
                new WeaponRadioMenuButton[wpnArray.size()]);

        MenuPanel gunsPanel = new MenuPanel(tommyGunButton, this, "WEAPONS", weaponButtons);

        // Afflictions
        RadioMenuButton lycanthropyButton = new RadioMenuButton(true, 15, gameScreen) {

            @Override
            protected void onRadioSelected() {
                // Each affliction button only overwrites spawnData.affliction; the unit and team
                // choices are left as they were.
                gameScreen.spawnData.affliction = Affliction.AfflictionType.LYCANTHROPY;
            }

            @Override
            public String getTitle() {
                return "Lycanthropy";
            }

            @Override
            public String[] getDescrip() {
                return new String[]{"Units with this affliction", "will become fierce", "werewolves during the night."};
            }
        };

        RadioMenuButton vamprismButton = new RadioMenuButton(false, 74, gameScreen) {

            @Override
            protected void onRadioSelected() {
                gameScreen.spawnData.affliction = Affliction.AfflictionType.VAMPIRISM;
            }

            @Override
            public String getTitle() {
                return "Vampirism";
            }

            @Override
            public String[] getDescrip() {
                return new String[]{"Units with this affliction", "will turn into winged", "vampires during the night.",
                                    "Luckily the roof keeps them", "out of the sunlight."};
            }
        };

        this.healthyButton = new RadioMenuButton(false, 3, gameScreen) {

            @Override
            protected void onRadioSelected() {
                gameScreen.spawnData.affliction = Affliction.AfflictionType.NONE;
            }

            @Override
            public String getTitle() {
                return "Healthy";
            }

            @Override
            public String[] getDescrip() {
                return new String[]{"Units will not be given an", "affliction while this is", "selected."};
            }
        };

        RadioMenuButton infectedButton = new RadioMenuButton(false, 129, gameScreen) {

            @Override
            protected void onRadioSelected() {
                gameScreen.spawnData.affliction = Affliction.AfflictionType.NONE;
            }

            @Override
            public String getTitle() {
                return "Infected";
            }

            @Override
            public String[] getDescrip() {
                return new String[]{"Units will be infected and", "will turn into zombies"};
            }
        };

        // Only three buttons go in this panel, shown in the order vampirism, lycanthropy, healthy,
        // with healthy as the starting choice.
        RadioMenuButton[] afflictionButtons = new RadioMenuButton[3];
        afflictionButtons[0] = vamprismButton;
        afflictionButtons[1] = lycanthropyButton;
        afflictionButtons[2] = this.healthyButton;
        this.afflictionsPanel = new MenuPanel(this.healthyButton, this, "AFFLICTIONS", afflictionButtons);

        // The weapons and afflictions panels attach to this button as children. The same two panel
        // objects are shared by every survivor-type button below, so a weapon or affliction picked
        // under one stays picked under the others.
        this.survivorButton = new RadioMenuButton(false, 6, gameScreen, new MenuPanel[]{gunsPanel, this.afflictionsPanel}) {

            @Override
            protected void onRadioSelected() {
                gameScreen.spawnData.unitType = UnitType.SURVIVOR;
                // Survivors and all four gangs share UnitType.SURVIVOR; only the team value tells
                // them apart, and Team.NONE marks plain survivors.
                gameScreen.spawnData.team = Team.NONE;
            }

            @Override
            public String getTitle() {
                return "Survivor";
            }

            @Override
            public String[] getDescrip() {
                return new String[]{"Basic gun wielding units.", "They stay out of gang wars", "but must still be wary of",
                        "the red gang, as well as", "zombies, demons, ghosts,", "and more."};
            }
        };

        RadioMenuButton greenGangButton = new RadioMenuButton(false, 7, gameScreen, new MenuPanel[]{gunsPanel, this.afflictionsPanel}) {

            @Override
            protected void onRadioSelected() {
                gameScreen.spawnData.unitType = UnitType.SURVIVOR;
                gameScreen.spawnData.team = Team.GREEN;
            }

            @Override
            public String getTitle() {
                return "Green Gang";
            }

            @Override
            public String[] getDescrip() {
                return new String[]{"One of the four gang", "factions. They will not", "attack regular survivors,",
                        "but will attack other gangs", "on sight."};
            }
        };

        RadioMenuButton blueGangButton = new RadioMenuButton(false, 8, gameScreen, new MenuPanel[]{gunsPanel, this.afflictionsPanel}) {

            @Override
            protected void onRadioSelected() {
                gameScreen.spawnData.unitType = UnitType.SURVIVOR;
                gameScreen.spawnData.team = Team.BLUE;
            }

            @Override
            public String getTitle() {
                return "Blue gang";
            }

            @Override
            public String[] getDescrip() {
                return new String[]{"One of the four gang", "factions. They will not", "attack regular survivors,",
                        "but will attack other gangs", "on sight."};
            }
        };

        // First argument true, unlike the green, blue and red gang buttons.
        RadioMenuButton yellowGangButton = new RadioMenuButton(true, 82, gameScreen, new MenuPanel[]{gunsPanel, this.afflictionsPanel}) {
            @Override
            protected void onRadioSelected() {
                gameScreen.spawnData.unitType = UnitType.SURVIVOR;
                gameScreen.spawnData.team = Team.YELLOW;
            }

            @Override
            public String getTitle() {
                return "Yellow gang";
            }

            @Override
            public String[] getDescrip() {
                return new String[]{"One of the four gang", "factions. They will not", "attack regular survivors,",
                        "but will attack other gangs", "on sight."};
            }
        };

        this.redGangButton = new RadioMenuButton(false, 9, gameScreen, new MenuPanel[]{gunsPanel, this.afflictionsPanel}) {

            @Override
            protected void onRadioSelected() {
                gameScreen.spawnData.unitType = UnitType.SURVIVOR;
                gameScreen.spawnData.team = Team.RED;
            }

            @Override
            public String getTitle() {
                return "Red Gang";
            }

            @Override
            public String[] getDescrip() {
                return new String[]{"The most vile of the four", "gang factions. They will", "attack nearly anyone they",
                        "see."};
            }
        };

        // Only the afflictions panel attaches here, so zombies get no weapon choice.
        // onRadioSelected leaves spawnData.team as the last gang or survivor button set it.
        this.zombieButton = new RadioMenuButton(false, 14, gameScreen, new MenuPanel[]{this.afflictionsPanel}) {

            @Override
            protected void onRadioSelected() {
                gameScreen.spawnData.unitType = UnitType.ZOMBIE;
            }

            @Override
            public String getTitle() {
                return "Zombie";
            }

            @Override
            public String[] getDescrip() {
                return new String[]{"These dumb monsters can", "only attack at close range,",
                                    "but a single bite is certain", "death."};
            }
        };

        // No child panels attach, so selecting a ghoul opens no sub-column.
        RadioMenuButton ghoulButton = new RadioMenuButton(false, 109, gameScreen) {

            @Override
            protected void onRadioSelected() {
                gameScreen.spawnData.unitType = UnitType.GHOUL;
            }

            @Override
            public String getTitle() {
                return "Ghoul";
            }

            @Override
            public String[] getDescrip() {
                return new String[]{"Ghouls grow more and more", "powerful as they consume",
                                    "their enemies."};
            }
        };

        RadioMenuButton ghostButton = new RadioMenuButton(false, 48, gameScreen) {

            @Override
            protected void onRadioSelected() {
                gameScreen.spawnData.unitType = UnitType.GHOST;
            }

            @Override
            public String getTitle() {
                return "Ghost";
            }

            @Override
            public String[] getDescrip() {
                return new String[]{"These immortal beings", "possess their victims and ", "take control of them. The",
                        "only true way to kill a", "ghost is by divine or", "hellish powers."};
            }
        };

        RadioMenuButton demonButton = new RadioMenuButton(false, 13, gameScreen) {

            @Override
            protected void onRadioSelected() {
                gameScreen.spawnData.unitType = UnitType.DEMON;
            }

            @Override
            public String getTitle() {
                return "Demon";
            }

            @Override
            public String[] getDescrip() {
                return new String[]{"These powerful units move", "with great speed and", "strength. They can quickly",
                                    "burn any enemy to the ground", "and have rapid regenerative", "powers."};
            }
        };

        RadioMenuButton priestButton = new RadioMenuButton(false, 10, gameScreen, new MenuPanel[]{this.afflictionsPanel}) {

            @Override
            protected void onRadioSelected() {
                gameScreen.spawnData.unitType = UnitType.PRIEST;
                // Both priest buttons place UnitType.PRIEST; the evil flag alone separates the
                // good priest from the red priest.
                gameScreen.spawnData.evil = false;
            }

            @Override
            public String getTitle() {
                return "Good priest";
            }

            @Override
            public String[] getDescrip() {
                return new String[]{"These divine units are", "powerful, but have very", "limited range. They can",
                                    "convert ghosts and", "possessed units into", "powerful allies."};
            }
        };

        RadioMenuButton redPriestButton = new RadioMenuButton(false, 11, gameScreen, new MenuPanel[]{this.afflictionsPanel}) {

            @Override
            protected void onRadioSelected() {
                gameScreen.spawnData.unitType = UnitType.PRIEST;
                gameScreen.spawnData.evil = true;
            }

            @Override
            public String getTitle() {
                return "Red Priest";
            }

            @Override
            public String[] getDescrip() {
                return new String[]{"These vile units are", "powerful, but have very", "limited range. They can",
                                    "convert ghosts into very", "powerful allies."};
            }
        };

        // Angels get both child panels like the survivor types, so they can be given weapons.
        RadioMenuButton angelButton = new RadioMenuButton(false, 12, gameScreen, new MenuPanel[]{gunsPanel, this.afflictionsPanel}) {

            @Override
            protected void onRadioSelected() {
                gameScreen.spawnData.unitType = UnitType.ANGEL;
            }

            @Override
            public String getTitle() {
                return "Angel";
            }

            @Override
            public String[] getDescrip() {
                return new String[]{"When in a group, very little", "can stop these powerful", "holy units. They have the",
                                    "divine powers of a priest,", "plus the ability to wield", "weapons and fly."};
            }
        };

        RadioMenuButton ninjaButton = new RadioMenuButton(true, 73, gameScreen, new MenuPanel[]{gunsPanel, this.afflictionsPanel}) {

            @Override
            protected void onRadioSelected() {
                gameScreen.spawnData.unitType = UnitType.NINJA;
            }

            @Override
            public String getTitle() {
                return "Ninja";
            }

            @Override
            public String[] getDescrip() {
                return new String[]{"These tricky units can", "teleport away upon taking", "damage, giving them a",
                                    "slight edge up in battle"};
            }
        };

        RadioMenuButton witchButton = new RadioMenuButton(true, 106, gameScreen) {

            @Override
            protected void onRadioSelected() {
                gameScreen.spawnData.unitType = UnitType.WITCH;
            }

            @Override
            public String getTitle() {
                return "Witch";
            }

            @Override
            public String[] getDescrip() {
                return new String[] {"Witches are unpredictable,", "with magic powers that even", "they cannot fully control."};
            }
        };

        RadioMenuButton mummyButton = new RadioMenuButton(true, 110, gameScreen) {

            @Override
            protected void onRadioSelected() {
                gameScreen.spawnData.unitType = UnitType.MUMMY;
            }

            @Override
            public String getTitle() {
                return "Mummy";
            }

            @Override
            public String[] getDescrip() {
                return new String[] {"Mummies are basically just", "tanky enemies, the cool", "part is that they can be",
                        "spawned by the sarcophagus", "terrain type."};
            }
        };

        // Varargs order sets the order in the units column; zombie is the starting choice. This
        // one panel is also attached to spawnersButton below.
        this.unitsPanel = new MenuPanel(this.zombieButton, this, "UNITS",
                this.redGangButton, blueGangButton, yellowGangButton, greenGangButton,
                this.survivorButton, this.zombieButton, ghoulButton, mummyButton, ninjaButton,
                ghostButton, demonButton, angelButton, redPriestButton, priestButton, witchButton);
        // Switches placement to units; the unit itself comes from whichever button is chosen in
        // unitsPanel.
        this.unitsButton = new RadioMenuButton(false, 4, gameScreen, new MenuPanel[]{unitsPanel}) {

            @Override
            protected void onRadioSelected() {
                gameScreen.spawnType = SpawnType.UNIT;
            }

            @Override
            public String getTitle() {
                return "Units";
            }

            @Override
            public String[] getDescrip() {
                return new String[]{"This lets you place units.", "To keep units coming",
                                    "forever, check out the", "spawners, they're pretty",
                                    "cool."};
            }
        };

        // Turret Projectile Alliances
        MenuButton[] turretAlliancesButtons = new MenuButton[Alliance.values().length - Turret.EXCLUDED_ALLIANCES.length];
        // Stays null if Alliance.SURVIVOR is among the excluded alliances, in which case the panel
        // gets a null starting choice.
        MenuButton survivorTurret = null;
        int turretAlliancesCount = 0;
        // Linear scan of the exclusion list for each alliance; the lists are enum-sized, so the
        // quadratic cost is small.
        for (Alliance alliance : Alliance.values()) {
            // Populate list with all alliances but the excluded ones
            boolean included = true;
            for (Alliance excludedAlliance : Turret.EXCLUDED_ALLIANCES) {
                if (excludedAlliance == alliance) {
                    included = false;
                    break;
                }
            }

            if (included) {
                // The loop variable alliance is captured by the anonymous button, so each button
                // writes its own alliance when selected.
                turretAlliancesButtons[turretAlliancesCount] = new RadioMenuButton(
                        false, Atlas.turretAllianceIndex(alliance), gameScreen) {

                    @Override
                    protected void onRadioSelected() {
                        gameScreen.spawnData.turretAlliance = alliance;
                    }

                    @Override
                    public String getTitle() {
                        return "Alliance";
                    }

                    @Override
                    public String[] getDescrip() {
                        return new String[]{"Setting the turret alliance", "determines who the turret", "will fight for. The real",
                                            "questions is who on earth", "built turrets that fight", "for the zombies?"};
                    }
                };

                //Set survivor as the default alliance
                if (alliance == Alliance.SURVIVOR) {
                    survivorTurret = turretAlliancesButtons[turretAlliancesCount];
                }

                // The count moves only for included alliances, so the array stays packed without
                // gaps.
                turretAlliancesCount++;
            }
        }

        MenuPanel turretAlliancesPanel = new MenuPanel(survivorTurret, this, "ALLIANCE",
                turretAlliancesButtons);

        // Turret Projectile Types
        MenuButton[] turretTypesButtons = new MenuButton[Turret.TurretType.values().length];
        MenuButton standardTurret = null;
        for (int i = 0, turretTypeCount = Turret.TurretType.values().length; i < turretTypeCount; i++) {
            Turret.TurretType turretType = Turret.TurretType.values()[i];
            // The turret type's isIap() goes into the flag argument, so that flag is set per type
            // here rather than fixed as for other buttons.
            turretTypesButtons[i] = new RadioMenuButton(turretType.isIap(), Atlas.turretTypeIndex(turretType), gameScreen) {

                @Override
                protected void onRadioSelected() {
                    gameScreen.spawnData.turretType = turretType;
                }

                @Override
                public String getTitle() {
                    return "Turret Type";
                }

                @Override
                public String[] getDescrip() {
                    return new String[] {"Setting the turret type", "determines what kind of", "projectiles the turret can",
                                         "fire. My favorite is", "probably the injector", "turret."};
                }
            };

            // The STANDARD type's button becomes the panel's starting choice; it stays null if no
            // type is STANDARD.
            if (turretType == Turret.TurretType.STANDARD) {
                standardTurret = turretTypesButtons[i];
            }
        }

        MenuPanel turretTypesPanel = new MenuPanel(standardTurret, this, "TURRET TYPE",
                turretTypesButtons);
        // End turret projectile types

        // Terrain
        ArrayList<TerrainRadioMenuButton> terrainButtons = new ArrayList<>();

        // Insertion order is the display order in the terrain column.
        TerrainRadioMenuButton sarcophagusButton = new TerrainRadioMenuButton(TerrainType.SARCOPHAGUS, gameScreen);
        terrainButtons.add(sarcophagusButton);

        TerrainRadioMenuButton spookyButton = new TerrainRadioMenuButton(TerrainType.SPOOKY_MARK, gameScreen);
        terrainButtons.add(spookyButton);

        TerrainRadioMenuButton medPlateButton = new TerrainRadioMenuButton(TerrainType.MED_PLATE, gameScreen);
        terrainButtons.add(medPlateButton);

        TerrainRadioMenuButton fogButton = new TerrainRadioMenuButton(TerrainType.FOG, gameScreen);
        terrainButtons.add(fogButton);

        this.toughCratesButton = new TerrainRadioMenuButton(TerrainType.TOUGH_CRATE, gameScreen);
        terrainButtons.add(this.toughCratesButton);

        this.mudButton = new TerrainRadioMenuButton(TerrainType.MUD, gameScreen);
        terrainButtons.add(this.mudButton);

        this.barricadeButton = new TerrainRadioMenuButton(TerrainType.BARRICADE, gameScreen);
        terrainButtons.add(this.barricadeButton);

        TerrainRadioMenuButton doorButton = new TerrainRadioMenuButton(TerrainType.DOOR, gameScreen);
        terrainButtons.add(doorButton);

        TerrainRadioMenuButton pressurePlateButton = new TerrainRadioMenuButton(TerrainType.PRESSURE_PLATE, gameScreen);
        terrainButtons.add(pressurePlateButton);

        TerrainRadioMenuButton lunarPanelButton = new TerrainRadioMenuButton(TerrainType.LUNAR_PANEL, gameScreen);
        terrainButtons.add(lunarPanelButton);

        this.solarPanelButton = new TerrainRadioMenuButton(TerrainType.SOLAR_PANEL, gameScreen);
        terrainButtons.add(this.solarPanelButton);

        TerrainRadioMenuButton wireButton = new TerrainRadioMenuButton(TerrainType.WIRE, gameScreen);
        terrainButtons.add(wireButton);

        // The alliance and turret-type panels attach only to the turret terrain button, so they
        // appear only under it.
        this.turretButton = new TerrainRadioMenuButton(TerrainType.TURRET, gameScreen,
                new MenuPanel[]{turretAlliancesPanel, turretTypesPanel});
        terrainButtons.add(this.turretButton);

        // Limit
        RadioMenuButton[] spawnerMaxButtons = new RadioMenuButton[9];
        for(int i = 0; i < spawnerMaxButtons.length; i++) {
            // A final copy of i is needed because the anonymous class may only capture effectively
            // final locals.
            final int maxIndex = i;
            spawnerMaxButtons[i] = new RadioMenuButton(false, i + 120, gameScreen) {

                @Override
                protected void onRadioSelected() {
                    gameScreen.spawnData.spawnerMaxUnits = Atlas.spawnerMaxUnits(maxIndex);
                }

                @Override
                public String getTitle() {
                    return "Max units";
                }

                @Override
                public String[] getDescrip() {
                    return new String[]{"Spawners will stop spawning", "after they have reached", "their max number of",
                                        "concurrent units spawned."};
                }
            };
        }

        // Only the first four limit buttons get fields; the rest are reachable only through
        // spawnerLimitPanel.
        this.limit1Button = spawnerMaxButtons[0];
        this.limit2Button = spawnerMaxButtons[1];
        this.limit3Button = spawnerMaxButtons[2];
        this.limit4Button = spawnerMaxButtons[3];

        // Delay
        RadioMenuButton[] spawnerDelayButtons = new RadioMenuButton[9];
        for(int i = 0; i < spawnerDelayButtons.length; i++) {
            final int delayIndex = i;
            spawnerDelayButtons[i] = new RadioMenuButton(false, i + 96, gameScreen) {

                @Override
                protected void onRadioSelected() {
                    gameScreen.spawnData.spawnerCooldown = Atlas.spawnerDelay(delayIndex);
                }

                @Override
                public String getTitle() {
                    return "Spawn delay";
                }

                @Override
                public String[] getDescrip() {
                    return new String[]{"This determines how long it", "takes a spawner to spawn a", "unit."};
                }
            };
        }

        // The delay fields take positions 1 to 3, while the limit fields above take positions 0 to
        // 3.
        this.delay4Button = spawnerDelayButtons[1];
        this.delay10Button = spawnerDelayButtons[2];
        this.delay15Button = spawnerDelayButtons[3];
        // Starting choices are delay10Button (position 2) and limit4Button (position 3).
        this.spawnerDelayPanel = new MenuPanel(this.delay10Button, this, "DELAY", spawnerDelayButtons);
        this.spawnerLimitPanel = new MenuPanel(this.limit4Button, this, "LIMIT", spawnerMaxButtons);
        // Uses the overload that takes an icon from Atlas.getRectangle. The child panels include
        // the same unitsPanel as unitsButton, so the unit chosen for direct placement is also the
        // unit a new spawner uses.
        this.spawnersButton = new RadioMenuButton(false, Atlas.getRectangle(TerrainType.SPAWNER), gameScreen,
                new MenuPanel[]{this.unitsPanel, this.spawnerDelayPanel, this.spawnerLimitPanel}) {

            @Override
            protected void onRadioSelected() {
                // Both fields are set because spawners are placed as terrain, and spawnersButton
                // is separate from the terrain panel's own buttons.
                gameScreen.spawnType = SpawnType.TERRAIN;
                gameScreen.spawnData.terrainType = TerrainType.SPAWNER;
            }

            @Override
            public String getTitle() {
                return "Spawners";
            }

            @Override
            public String[] getDescrip() {
                return new String[]{"Spawners allow you to keep", "battles going indefinitely,",
                                    "so you can sit back and just", "watch the chaos."};
            }
        };

        this.terrainPanel = new MenuPanel(this.toughCratesButton, this, "TERRAIN", terrainButtons.toArray(new MenuButton[terrainButtons.size()]));
        // Only switches spawnType; which terrain is placed is set by the buttons inside
        // terrainPanel.
        this.terrainButton = new RadioMenuButton(false, Atlas.TERRAIN_ICON, gameScreen, new MenuPanel[]{this.terrainPanel}) {

            @Override
            protected void onRadioSelected() {
                gameScreen.spawnType = SpawnType.TERRAIN;
            }

            @Override
            public String getTitle() {
                return "Terrain";
            }

            @Override
            public String[] getDescrip() {
                return new String[] {"Terrain allows you to mold", "the battlefield to your", "liking."};
            }
        };


        //Time
        RadioMenuButton[] dayNightButtons = new RadioMenuButton[10];
        // The loop runs i from 0 to 7 only, leaving the last two slots free.
        for(int i = 0; i < dayNightButtons.length - 2; i++) {
            final int timeIndex = i;
            // Fills slots in reverse: slot = 10 − i − 3, so i = 0 goes to slot 7 and i = 7 to slot
            // 0. The atlas icon i + 25 and timeIndex both still follow i, so the column lists the
            // cycles from timeIndex 7 down to 0.
            dayNightButtons[dayNightButtons.length - i - 3] = new RadioMenuButton(false, i + 25, gameScreen) {

                @Override
                protected void onRadioSelected() {
                    // timeRate is static, so the choice applies to every GameScreen, not just this
                    // panel's.
                    GameScreen.timeRate = Atlas.timeOnDayNightCycle(timeIndex);
                }

                @Override
                public String getTitle() {
                    return "Day length";
                }

                @Override
                public String[] getDescrip() {
                    return new String[]{"This determines the length", "of a day"};
                }
            };
        }

        RadioMenuButton dayButton = new RadioMenuButton(false, 1, gameScreen) {

            @Override
            protected void onRadioSelected() {
                // A rate of 0 stands for a frozen day.
                GameScreen.timeRate = 0f;
            }

            @Override
            public String getTitle() {
                return "Always day";
            }

            @Override
            public String[] getDescrip() {
                return new String[] {"The stars will never come", "out. Kinda makes werewolves", "and vampires useless."};
            }
        };
        dayNightButtons[dayNightButtons.length - 2] = dayButton;
        this.nightButton = new RadioMenuButton(false, 2, gameScreen) {

            @Override
            protected void onRadioSelected() {
                // −1 is written here for a permanent night, distinct from the 0 that always-day
                // writes.
                GameScreen.timeRate = -1;
            }

            @Override
            public String getTitle() {
                return "Always Night";
            }

            @Override
            public String[] getDescrip() {
                return new String[] {"The sun will never come out.", "The vampires want me to tell", "you to press this button."};
            }
        };
        dayNightButtons[dayNightButtons.length - 1] = this.nightButton;

        // Always-day is the starting choice of the times column.
        this.timesPanel = new MenuPanel(dayButton, this, "DAY LENGTH", dayNightButtons);
        this.timesButton = new RadioMenuButton(false, 24, gameScreen, new MenuPanel[]{this.timesPanel}) {

            // Intentionally empty: this button only opens timesPanel, and time is set by that
            // panel's buttons.
            @Override
            protected void onRadioSelected() {}

            @Override
            public String getTitle() {
                return "Day length";
            }

            @Override
            public String[] getDescrip() {
                return new String[]{"Use this to set the length", "of the day."};
            }
        };

        // The root has no starting choice (null), and its columns read times, units, spawners,
        // terrain.
        this.setMainPanel(new MenuPanel(null, this, "", timesButton, unitsButton, spawnersButton, terrainButton));
        // Releasing index 1 selects unitsButton, so the panel starts in unit placement.
        this.mainPanel.releaseIndex(1);
        // Empties the retreat queue after that start-up release, so no slide-out animation is
        // pending on the first frames.
        this.retreating.clear();
    }

    /**
     * showScroll is set on the root before onPanelUpdate runs, so the rebuild does not apply its
     * scroll shift to the root panel.
     */
    public void setMainPanel(MenuPanel mainPanel) {
        this.mainPanel = mainPanel;
        this.mainPanel.showScroll = true;

        this.onPanelUpdate();
    }

    /**
     * Ends the grab at both levels and unlocks the scroll target, so the next scroll picks its
     * column afresh.
     */
    @Override
    public void releaseGrab() {
        super.releaseGrab();
        mainPanel.releaseGrab();
        scrolling = null;
    }

    /**
     * Cancels a pending info popup without showing it.
     */
    @Override
    public void dismissHold() {
        holding = null;
        holdDuration = 0f;
    }

    /**
     * The x coordinate picks the column and the y coordinate the button in it; the pressed button
     * starts the hold timer in onSimulate.
     */
    @Override
    protected void onPressDown(E_Vector point) {
        MenuPanel panel = getColumn(point.x);
        if (panel != null) {
            holding = panel.pressIndexLoc(point.y);
        }
    }

    /**
     * Routed by x only, so a release is applied to whatever column lies under the finger now,
     * which may differ from the pressed one.
     */
    @Override
    protected void onRelease(E_Vector point) {
        MenuPanel panel = getColumn(point.x);
        if (panel != null) {
            panel.releaseIndexLoc(point.y);
        }
    }

    /**
     * Thin delegate so the hold logic in onSimulate calls one place.
     */
    private void showInfo(MenuButton menuButton) {
        gameScreen.showInfo(menuButton);
    }

    /**
     * Retreating panels are drawn first, from newest to oldest, each 0.4 further out plus
     * retreatDist. With dist 0.2, two queued panels and retreatDist 0.3, index 1 is drawn at 0.9
     * and index 0 at 0.5.
     */
    @Override
    public void render(SpriteBatch batch) {
        for (int i = retreating.size() - 1; i >= 0; i--) {
            MenuPanel retreatingPanel = retreating.get(i);
            retreatingPanel.render(dist + i * 0.4f + retreatDist, batch);
        }
        // TODO if a ui element is bigger than 0.4" then it will appear almost one panel too
        // lower than it needs to be
        for (int i = Math.min(bakedPanels.length - 1, (int)((dist / 0.4f) + 0.5f)); i >= 0; i--) {
            bakedPanels[i].render(Math.min(dist, (i + 0.5f) * 0.4f), batch);
        }
    }

    /**
     * True from the first scroll that hits a column until releaseGrab.
     */
    @Override
    public boolean isScrolling() {
        return scrolling != null;
    }

    /**
     * The column is chosen once per gesture, on the first event. If that event's x maps to no
     * panel, nothing scrolls, and the next event tries again.
     */
    @Override
    public void onScroll(float inches, float xLoc) {
        if (scrolling == null) {
            MenuPanel panel = getColumn(xLoc);
            if (panel != null) {
                scrolling = panel;
                scrolling.scroll(inches);
            }
        } else {
            scrolling.scroll(inches);
        }
    }

    @Override
    public void onPan(float inches) {
        // Do nothing
    }

    /**
     * Column index grows leftward from the screen centre. With a 10-inch screen, x = 4.1 gives (5
     * − 4.1) / 0.4 = 2.25 → 2. The cast truncates toward zero, so x = 5.3 gives −0.75 → 0, making
     * column 0 span 0.4 on each side of centre, and x = 5.5 gives −1.
     */
    private MenuPanel getColumn(float horizontalPoint) {
        // Columns are 0.4" wide, counted from the middle of the screen
        int column = (int)((ConcentricCore.screenWidthInches / 2f - horizontalPoint) / 0.4f);
        return mainPanel.getPanel(column);
    }

    /**
     * Farthest the sidebar can open, half a column short of all baked columns: 4 panels give 3.5 ×
     * 0.4 = 1.4.
     */
    @Override
    protected float maxDist() {
        return (bakedPanels.length - 0.5f) * 0.4f;
    }

    /**
     * The retreat countdown runs only while the queue is non-empty. When it crosses 0, the head
     * panel is dropped and the distance resets, so the next panel starts its own full slide.
     */
    @Override
    protected void onSimulate(float dt) {
        if (!retreating.isEmpty()) {
            retreatDist -= RETREAT_SPEED * dt;
            if (retreatDist <= 0f) {
                retreating.remove(0);
                retreatDist = 0.4f;
            }
        }

        // The root simulates every frame whether or not anything is retreating or held.
        mainPanel.simulate(dt);
        // Once the hold time is reached the info is shown a single time, and holding is cleared so
        // a long press does not fire again.
        if (holding != null) {
            holdDuration += dt;
            if (holdDuration >= HOLD_DURATION) {
                showInfo(holding);
                holding = null;
                holdDuration = 0f;
            }
        }
    }

    /**
     * Should be called every time a button panel changes to update
     * the list of baked panels
     */
    public void onPanelUpdate() {
        bakedPanels = new MenuPanel[mainPanel.totalPanels()];
        for (int i = 0; i < bakedPanels.length; i++) {
            bakedPanels[i] = mainPanel.getPanel(i);
            // If the panel isn't currently showing scroll buttons, shift up to compensate
            if (!bakedPanels[i].showScroll) {
                // The shift is done at most once per panel, because showScroll is set right after;
                // that flag marks which panels are already compensated.
                bakedPanels[i].addVelocity(-bakedPanels[i].maxScroll);
                bakedPanels[i].showScroll = true;
            }
        }
        // Keep dist in range
        dist = E_Math.clamp(dist, maxDist(), 0f);
    }

    /**
     * Duplicates are ignored, so a panel queued twice still retreats once.
     */
    public void addRetreating(MenuPanel subPanel) {
        if (!retreating.contains(subPanel)) {
            retreating.add(subPanel);
        }
    }

    /**
     * Forwards the request to the owning GameScreen.
     */
    public void onIAPPressed() {
        gameScreen.onIAPPressed();
    }
}
