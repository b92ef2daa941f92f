/*
 * Builds fixed layouts for the main menu by filling a given Level with spawners, turrets, panels,
 * wire, doors, crates and fog at hard-coded grid cells. Each public method describes one layout.
 * It creates its SpawnData objects first, hands them to Spawner constructors, and passes every
 * piece through the private setTerrain helper, which places the piece at the cell it was built
 * with. The builders only add terrain, and nightSwarmLevel also assigns the static
 * GameScreen.timeRate. Across all layouts the first coordinate runs from 1 to 14 and the second
 * from 1 to 8.
 */
package com.mivoza.sandboxzombies;

import com.mivoza.sandboxzombies.terrain.Door;
import com.mivoza.sandboxzombies.terrain.Fog;
import com.mivoza.sandboxzombies.terrain.InjectorTurret;
import com.mivoza.sandboxzombies.terrain.LunarPanel;
import com.mivoza.sandboxzombies.terrain.PulseTurret;
import com.mivoza.sandboxzombies.terrain.SolarPanel;
import com.mivoza.sandboxzombies.terrain.Spawner;
import com.mivoza.sandboxzombies.terrain.StandardTurret;
import com.mivoza.sandboxzombies.terrain.TeleporterTurret;
import com.mivoza.sandboxzombies.terrain.Terrain;
import com.mivoza.sandboxzombies.terrain.ToughCrate;
import com.mivoza.sandboxzombies.terrain.Wire;
import com.mivoza.sandboxzombies.weapons.WeaponType;

/**
 * Holds only static layout builders; each one takes the Level to fill and keeps no state of its
 * own between calls.
 */
public final class MenuLevels {
    /**
     * Private, so the class cannot be instantiated and callers use the static methods directly.
     */
    private MenuLevels() {}
    // These set the terrain for levels that are shown in the main menu.
    private static void setTerrain(Level level, Terrain terrain){
        // Reads the cell back from the piece itself, so each placement writes its coordinates only
        // once, in the constructor call. For example, new ToughCrate(3, 2, level) is handed to the
        // Level with 3 and 2 taken from getGridX and getGridY.
        level.setTerrain(terrain, terrain.getGridX(), terrain.getGridY());
    }


    //Zombies and survivors among crates, with a turret on each side
    public static void standardLevel(Level level){
        //Standard zombie spawners
        SpawnData standardZombie =
                new SpawnData(UnitType.ZOMBIE, 4, 4,
                        Team.NONE, false, WeaponType.UNARMED, Affliction.AfflictionType.NONE);
        // The same standardZombie object goes to both zombie spawners, at 5,2 and 11,7, so their
        // settings stay identical; giving one of them different settings needs a separate
        // SpawnData.
        setTerrain(level, new Spawner(5, 2, standardZombie, level));
        setTerrain(level, new Spawner(11, 7, standardZombie, level));

        //Standard survivor spawners
        SpawnData standardSurvivor =
                new SpawnData(UnitType.SURVIVOR, 4, 4,
                        Team.NONE, false, WeaponType.PISTOLS, Affliction.AfflictionType.NONE);
        // standardSurvivor feeds only this spawner at 3,7, two cells along from the SURVIVOR
        // turret at 1,7.
        setTerrain(level, new Spawner(3, 7, standardSurvivor, level));

        // This is the only data in this layout that carries Team.RED. Its spawner at 10,2 is next
        // to the RED_GANG turret at 10,1, which shares the first coordinate and is one less on the
        // second.
        SpawnData blunderbussSurvivor =
                new SpawnData(UnitType.SURVIVOR, 10, 2,
                        Team.RED, false, WeaponType.BLUNDERBUSS, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(10, 2, blunderbussSurvivor, level));

        //Turrets
        setTerrain(level, new StandardTurret(1, 7, Alliance.SURVIVOR, level));
        // The two turrets belong to different alliances, SURVIVOR at 1,7 and RED_GANG at 10,1, and
        // each is placed beside a survivor spawner.
        setTerrain(level, new StandardTurret(10, 1, Alliance.RED_GANG, level));

        //tough crates:
        setTerrain(level, new ToughCrate(1, 6, level));
        // There are 22 crates in this layout, and none sits on a spawner or turret cell, so the
        // order of the groups does not decide what ends up on any cell. Crates at 9,1, 9,2, 9,3,
        // 10,3 and 11,3 close in the red spawner and turret pair on two sides.
        setTerrain(level, new ToughCrate(2, 3, level));
        setTerrain(level, new ToughCrate(3, 2, level));
        setTerrain(level, new ToughCrate(3, 3, level));
        setTerrain(level, new ToughCrate(3, 6, level));
        setTerrain(level, new ToughCrate(4, 3, level));
        setTerrain(level, new ToughCrate(4, 6, level));
        setTerrain(level, new ToughCrate(4, 7, level));
        setTerrain(level, new ToughCrate(5, 3, level));
        setTerrain(level, new ToughCrate(7, 3, level));
        setTerrain(level, new ToughCrate(7, 4, level));
        setTerrain(level, new ToughCrate(7, 7, level));
        setTerrain(level, new ToughCrate(7, 8, level));
        setTerrain(level, new ToughCrate(9, 1, level));
        setTerrain(level, new ToughCrate(9, 2, level));
        setTerrain(level, new ToughCrate(9, 3, level));
        setTerrain(level, new ToughCrate(10, 3, level));
        setTerrain(level, new ToughCrate(10, 6, level));
        setTerrain(level, new ToughCrate(10, 7, level));
        setTerrain(level, new ToughCrate(11, 3, level));
        setTerrain(level, new ToughCrate(11, 6, level));
        setTerrain(level, new ToughCrate(12, 6, level));
    }

    //Zombie swarm behind powered doors, with pulse turrets and survivors on the right
    public static void nightSwarmLevel(Level level){
        //Left zombie swarm
        SpawnData zombieSwarm =
                new SpawnData(UnitType.ZOMBIE, 2, 3,
                        Team.NONE, false, WeaponType.UNARMED, Affliction.AfflictionType.NONE);

        // Sixteen spawners, eight in column 1 and eight in column 3 (second coordinate 1 through
        // 8), all share the single zombieSwarm object.
        setTerrain(level, new Spawner(1, 1, zombieSwarm, level));
        setTerrain(level, new Spawner(1, 2, zombieSwarm, level));
        setTerrain(level, new Spawner(1, 3, zombieSwarm, level));
        setTerrain(level, new Spawner(1, 4, zombieSwarm, level));
        setTerrain(level, new Spawner(1, 5, zombieSwarm, level));
        setTerrain(level, new Spawner(1, 6, zombieSwarm, level));
        setTerrain(level, new Spawner(1, 7, zombieSwarm, level));
        setTerrain(level, new Spawner(1, 8, zombieSwarm, level));
        // Column 2 starts with a SolarPanel at 2,1 and continues as Wire from 2,2 to 2,8, running
        // between the two spawner columns.
        setTerrain(level, new SolarPanel(2, 1, level));
        setTerrain(level, new Wire(2, 2, level));
        setTerrain(level, new Wire(2, 3, level));
        setTerrain(level, new Wire(2, 4, level));
        setTerrain(level, new Wire(2, 5, level));
        setTerrain(level, new Wire(2, 6, level));
        setTerrain(level, new Wire(2, 7, level));
        setTerrain(level, new Wire(2, 8, level));
        setTerrain(level, new Spawner(3, 1, zombieSwarm, level));
        setTerrain(level, new Spawner(3, 2, zombieSwarm, level));
        setTerrain(level, new Spawner(3, 3, zombieSwarm, level));
        setTerrain(level, new Spawner(3, 4, zombieSwarm, level));
        setTerrain(level, new Spawner(3, 5, zombieSwarm, level));
        setTerrain(level, new Spawner(3, 6, zombieSwarm, level));
        setTerrain(level, new Spawner(3, 7, zombieSwarm, level));
        setTerrain(level, new Spawner(3, 8, zombieSwarm, level));
        // Column 5 repeats the pattern with a LunarPanel at 5,1 and Wire down to 5,8, on the far
        // side of the door column.
        setTerrain(level, new LunarPanel(5, 1, level));
        setTerrain(level, new Wire(5, 2, level));
        setTerrain(level, new Wire(5, 3, level));
        setTerrain(level, new Wire(5, 4, level));
        setTerrain(level, new Wire(5, 5, level));
        setTerrain(level, new Wire(5, 6, level));
        setTerrain(level, new Wire(5, 7, level));
        setTerrain(level, new Wire(5, 8, level));
        // Doors fill the whole of column 4, from 4,1 to 4,8, between the spawners in column 3 and
        // the wire in column 5. No cell of that column is left as plain ground.
        setTerrain(level, new Door(4, 1, level));
        setTerrain(level, new Door(4, 2, level));
        setTerrain(level, new Door(4, 3, level));
        setTerrain(level, new Door(4, 4, level));
        setTerrain(level, new Door(4, 5, level));
        setTerrain(level, new Door(4, 6, level));
        setTerrain(level, new Door(4, 7, level));
        setTerrain(level, new Door(4, 8, level));

        //Home
        setTerrain(level, new ToughCrate(7, 4, level));
        // Eight crates form a 4-by-2 block covering first coordinates 7 to 10 and second
        // coordinates 4 and 5. The pulse turrets sit against the block's end at 11,4 and 11,5.
        setTerrain(level, new ToughCrate(7, 5, level));
        setTerrain(level, new ToughCrate(8, 4, level));
        setTerrain(level, new ToughCrate(8, 5, level));
        setTerrain(level, new ToughCrate(9, 4, level));
        setTerrain(level, new ToughCrate(9, 5, level));
        setTerrain(level, new ToughCrate(10, 4, level));
        setTerrain(level, new ToughCrate(10, 5, level));

        // Each pulse turret has a solar panel right next to it at the same second coordinate: 11,4
        // pairs with 12,4 and 11,5 pairs with 12,5.
        setTerrain(level, new PulseTurret(11, 4, Alliance.SURVIVOR, level));
        setTerrain(level, new PulseTurret(11, 5, Alliance.SURVIVOR, level));
        setTerrain(level, new SolarPanel(12, 4, level));
        setTerrain(level, new SolarPanel(12, 5, level));

        //Right side survivor units
        SpawnData sniperSurvivor =
                new SpawnData(UnitType.SURVIVOR, 10, 1,
                        Team.NONE, false, WeaponType.SNIPER, Affliction.AfflictionType.NONE);
        // The three survivor data objects here differ only in weapon type; their two numbers and
        // their team are the same.
        SpawnData pistolSurvivor =
                new SpawnData(UnitType.SURVIVOR, 10, 1,
                        Team.NONE, false, WeaponType.PISTOLS, Affliction.AfflictionType.NONE);
        SpawnData  teleportingSurvivor =
                new SpawnData(UnitType.SURVIVOR, 10, 1,
                        Team.NONE, false, WeaponType.TELEPORTER, Affliction.AfflictionType.NONE);

        // Column 14 is filled from both edges inward: teleporter data at 1 and 8, sniper at 2 and
        // 7, and pistols at 3 and 6. That leaves 14,4 and 14,5 empty, in the same rows as the
        // crate block.
        setTerrain(level, new Spawner(14, 1, teleportingSurvivor, level));
        setTerrain(level, new Spawner(14, 8, teleportingSurvivor, level));
        setTerrain(level, new Spawner(14, 2, sniperSurvivor, level));
        setTerrain(level, new Spawner(14, 7, sniperSurvivor, level));
        setTerrain(level, new Spawner(14, 3, pistolSurvivor, level));
        // After this last spawner the method sets GameScreen.timeRate to 20. Because that field is
        // static, the value lasts beyond this call, and none of the other builders in this class
        // assign it.
        setTerrain(level, new Spawner(14, 6, pistolSurvivor, level));

        //Speed up the game clock
        GameScreen.timeRate = 20;
    }

    /**
     * Places one survivor team in each corner: yellow at 1,1, green at 1,8, blue at 14,1 and red
     * at 14,8. Green carries pistols, yellow and red carry tommy guns, and blue carries the
     * blunderbuss, with a first number of 10 instead of 4.
     */
    public static void fourWayWarLevel(Level level){
        //Green team
        SpawnData greenSurvivor =
                new SpawnData(UnitType.SURVIVOR, 4, 3,
                        Team.GREEN, false, WeaponType.PISTOLS, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(1, 8, greenSurvivor, level));
        //Yellow team
        SpawnData  yellowSurvivor =
                new SpawnData(UnitType.SURVIVOR, 4, 2,
                        Team.YELLOW, false, WeaponType.TOMMY_GUN, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(1, 1, yellowSurvivor, level));
        //Red team
        SpawnData  redSurvivor =
                new SpawnData(UnitType.SURVIVOR, 4, 2,
                        Team.RED, false, WeaponType.TOMMY_GUN, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(14, 8, redSurvivor, level));

        //Blue team
        SpawnData  blueSurvivor =
                new SpawnData(UnitType.SURVIVOR, 10, 2,
                        Team.BLUE, false, WeaponType.BLUNDERBUSS, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(14, 1, blueSurvivor, level));

        //Crates between the four teams
        setTerrain(level, new ToughCrate(1, 4, level));
        // The crates at 2,2, 2,7, 13,2 and 13,7 each sit diagonally inside a corner. With the fog
        // pairs below, every neighbour of a corner spawner within the 1..14 by 1..8 range is
        // covered. For 1,1 those neighbours are fog at 1,2, fog at 2,1 and crate at 2,2.
        setTerrain(level, new ToughCrate(2, 2, level));
        setTerrain(level, new ToughCrate(2, 4, level));
        setTerrain(level, new ToughCrate(2, 7, level));
        setTerrain(level, new ToughCrate(3, 4, level));
        setTerrain(level, new ToughCrate(4, 6, level));
        setTerrain(level, new ToughCrate(5, 2, level));
        setTerrain(level, new ToughCrate(5, 4, level));
        setTerrain(level, new ToughCrate(5, 8, level));
        setTerrain(level, new ToughCrate(6, 6, level));
        setTerrain(level, new ToughCrate(8, 1, level));
        setTerrain(level, new ToughCrate(8, 2, level));
        // Second coordinate 4 holds crates at first coordinates 1, 2, 3, 5, 8, 10, 11 and 12. This
        // forms a broken line between the top and bottom teams, with gaps at 4, 6, 7, 9, 13 and
        // 14.
        setTerrain(level, new ToughCrate(8, 4, level));
        setTerrain(level, new ToughCrate(8, 5, level));
        setTerrain(level, new ToughCrate(8, 7, level));
        setTerrain(level, new ToughCrate(10, 4, level));
        setTerrain(level, new ToughCrate(10, 6, level));
        setTerrain(level, new ToughCrate(11, 2, level));
        setTerrain(level, new ToughCrate(11, 4, level));
        setTerrain(level, new ToughCrate(11, 6, level));
        setTerrain(level, new ToughCrate(12, 4, level));
        setTerrain(level, new ToughCrate(13, 2, level));
        setTerrain(level, new ToughCrate(13, 6, level));
        setTerrain(level, new ToughCrate(13, 7, level));

        // The fog is listed corner by corner, two cells per team, each pair on the orthogonal
        // sides of that team's spawner.
        setTerrain(level, new Fog(1, 2, level));
        setTerrain(level, new Fog(2, 1, level));
        setTerrain(level, new Fog(1, 7, level));
        setTerrain(level, new Fog(2, 8, level));
        setTerrain(level, new Fog(13, 1, level));
        setTerrain(level, new Fog(14, 2, level));
        setTerrain(level, new Fog(13, 8, level));
        setTerrain(level, new Fog(14, 7, level));
    }

    //Survivors and zombies with a witch spawner and a demonic turret
    public static void witchLevel(Level level){
        //Standard Battle Survivors
        SpawnData  baldSurvivor =
                new SpawnData(UnitType.SURVIVOR, 15, 1,
                        Team.NONE, false, WeaponType.TOMMY_GUN, Affliction.AfflictionType.NONE);
        // The survivor spawners take the four corners, 1,8, 1,1, 14,1 and 14,8. Each has its own
        // SpawnData, and all of them use Team.NONE.
        setTerrain(level, new Spawner(1, 8, baldSurvivor, level));

        SpawnData  hornySurvivor =
                new SpawnData(UnitType.SURVIVOR, 10, 2,
                        Team.NONE, false, WeaponType.PISTOLS, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(1, 1, hornySurvivor, level));

        SpawnData  mageSurvivor =
                new SpawnData(UnitType.SURVIVOR, 15, 3,
                        Team.NONE, false, WeaponType.TOMMY_GUN, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(14, 1, mageSurvivor, level));

        SpawnData  lilSurvivor =
                new SpawnData(UnitType.SURVIVOR, 15, 1,
                        Team.NONE, false, WeaponType.BLUNDERBUSS, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(14, 8, lilSurvivor, level));
        // standardZombie is shared by the four zombie spawners at 5,1, 5,8, 11,1 and 11,8. These
        // sit in columns 5 and 11, between the corner survivors and the middle.
        SpawnData standardZombie =
                new SpawnData(UnitType.ZOMBIE, 10, 2,
                        Team.NONE, false, WeaponType.UNARMED, Affliction.AfflictionType.NONE);

        //Zombie Spawners
        setTerrain(level, new Spawner(5, 1, standardZombie, level));
        setTerrain(level, new Spawner(5, 8, standardZombie, level));
        setTerrain(level, new Spawner(11, 1, standardZombie, level));
        setTerrain(level, new Spawner(11, 8, standardZombie, level));

        //Witch Spawner
        SpawnData  witch =
                new SpawnData(UnitType.WITCH, 4, 2,
                        Team.NONE, false, WeaponType.UNARMED, Affliction.AfflictionType.NONE);
        // The only WITCH spawner is at 8,1, on the first row. The DEMONIC turret is at 8,8, in the
        // same column on the opposite edge.
        setTerrain(level, new Spawner(8, 1, witch, level));

        //Hedge
        setTerrain(level, new ToughCrate(4, 1, level));
        // Column 4 has crates at 1–3 and 6–8, leaving 4,4 and 4,5 open. Column 12 has crates at 1,
        // 2, 4, 5, 7 and 8, leaving 12,3 and 12,6 open. The crates at 7,7, 7,8, 9,7 and 9,8 flank
        // the demonic turret cell 8,8, so 8,7 is its only orthogonal neighbour without a crate.
        setTerrain(level, new ToughCrate(4, 2, level));
        setTerrain(level, new ToughCrate(4, 3, level));
        setTerrain(level, new ToughCrate(4, 6, level));
        setTerrain(level, new ToughCrate(4, 7, level));
        setTerrain(level, new ToughCrate(4, 8, level));
        setTerrain(level, new ToughCrate(7, 8, level));
        setTerrain(level, new ToughCrate(7, 7, level));
        setTerrain(level, new ToughCrate(9, 8, level));
        setTerrain(level, new ToughCrate(9, 7, level));
        setTerrain(level, new ToughCrate(12, 8, level));
        setTerrain(level, new ToughCrate(12, 7, level));
        setTerrain(level, new ToughCrate(12, 5, level));
        setTerrain(level, new ToughCrate(12, 4, level));
        setTerrain(level, new ToughCrate(12, 2, level));
        setTerrain(level, new ToughCrate(12, 1, level));

        //Turrets
        setTerrain(level, new StandardTurret(3, 8, Alliance.SURVIVOR, level));
        // The SURVIVOR turrets sit near the corner spawners. 3,8 and 3,1 are two cells from 1,8
        // and 1,1, while 13,8 and 13,1 are directly next to 14,8 and 14,1.
        setTerrain(level, new StandardTurret(3, 1, Alliance.SURVIVOR, level));
        setTerrain(level, new StandardTurret(13, 8, Alliance.SURVIVOR, level));
        setTerrain(level, new StandardTurret(13, 1, Alliance.SURVIVOR, level));

        //Demonic turret
        setTerrain(level, new StandardTurret(8, 8, Alliance.DEMONIC, level));
    }

    //Red gang survivors with injectors and an injector turret
    public static void injectorLevel(Level level){
        //Standard Battle Survivors
        SpawnData firemenSurvivor =
                new SpawnData(UnitType.SURVIVOR, 4, 2,
                        Team.RED, false, WeaponType.INJECTOR, Affliction.AfflictionType.NONE);
        // This is the only Team.RED data in the layout, armed with the injector. Its spawner at
        // 1,8 is two cells from the RED_GANG injector turret at 3,8.
        setTerrain(level, new Spawner(1, 8, firemenSurvivor, level));

        SpawnData  scaredSurvivor =
                new SpawnData(UnitType.SURVIVOR, 4, 4,
                        Team.NONE, false, WeaponType.TOMMY_GUN, Affliction.AfflictionType.NONE);
        // scaredSurvivor is shared by the spawners in two opposite corners, 1,1 and 14,8; the
        // other two corners get the injector and blunderbuss data.
        setTerrain(level, new Spawner(1, 1, scaredSurvivor, level));
        setTerrain(level, new Spawner(14, 8, scaredSurvivor, level));
        SpawnData blunderbussSurvivor =
                new SpawnData(UnitType.SURVIVOR, 4, 2,
                        Team.NONE, false, WeaponType.BLUNDERBUSS, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(14, 1, blunderbussSurvivor, level));

        // The injector turret at 3,8 has crate 4,8 on its other side, so along second coordinate 8
        // it lies between the red spawner and that crate.
        setTerrain(level, new InjectorTurret(3, 8, Alliance.RED_GANG, level));

        //Hedge
        setTerrain(level, new ToughCrate(1, 3, level));
        // Nineteen crates are scattered as short pairs and single cells, and none falls on a
        // spawner or turret cell.
        setTerrain(level, new ToughCrate(2, 3, level));
        setTerrain(level, new ToughCrate(3, 6, level));
        setTerrain(level, new ToughCrate(4, 6, level));
        setTerrain(level, new ToughCrate(4, 8, level));
        setTerrain(level, new ToughCrate(7, 6, level));
        setTerrain(level, new ToughCrate(8, 6, level));
        setTerrain(level, new ToughCrate(8, 2, level));
        setTerrain(level, new ToughCrate(8, 3, level));
        setTerrain(level, new ToughCrate(10, 1, level));
        setTerrain(level, new ToughCrate(10, 3, level));
        setTerrain(level, new ToughCrate(10, 6, level));
        setTerrain(level, new ToughCrate(10, 8, level));
        setTerrain(level, new ToughCrate(12, 2, level));
        setTerrain(level, new ToughCrate(12, 3, level));
        setTerrain(level, new ToughCrate(12, 7, level));
        setTerrain(level, new ToughCrate(13, 3, level));
        setTerrain(level, new ToughCrate(13, 7, level));
        setTerrain(level, new ToughCrate(14, 5, level));
    }

    //Mind stealer ninja against red gang survivors
    public static void mindNinjaLevel(Level level){
        // The NINJA spawner at 2,7 is the only one here on Team.NONE; every other spawner in this
        // layout uses Team.RED.
        SpawnData mindStealerNinja =
                new SpawnData(UnitType.NINJA, 20, 1,
                        Team.NONE, false, WeaponType.MIND_STEALER, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(2, 7, mindStealerNinja, level));

        SpawnData machineGunSurv =
                new SpawnData(UnitType.SURVIVOR, 15, 3,
                        Team.RED, false, WeaponType.TOMMY_GUN, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(2, 2, machineGunSurv, level));

        SpawnData standardSurv =
                new SpawnData(UnitType.SURVIVOR, 10, 3,
                        Team.RED, false, WeaponType.PISTOLS, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(5, 8, standardSurv, level));

        // standardSurv2 repeats the arguments of standardSurv as a separate object, so the
        // spawners at 5,8 and 14,8 get equal but distinct data.
        SpawnData standardSurv2 =
                new SpawnData(UnitType.SURVIVOR, 10, 3,
                        Team.RED, false, WeaponType.PISTOLS, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(14, 8, standardSurv2, level));


        SpawnData standardShotgun =
                new SpawnData(UnitType.SURVIVOR, 10, 2,
                        Team.RED, false, WeaponType.BLUNDERBUSS, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(14, 2, standardShotgun, level));

        // Column 8 is covered from 8,1 to 8,7, by crates at 1 and 5–7 and by fog at 2–4 further
        // down, which leaves 8,8 as its only uncovered cell.
        setTerrain(level, new ToughCrate(2, 3, level));
        setTerrain(level, new ToughCrate(3, 2, level));
        setTerrain(level, new ToughCrate(4, 7, level));
        setTerrain(level, new ToughCrate(4, 8, level));
        setTerrain(level, new ToughCrate(8, 1, level));
        setTerrain(level, new ToughCrate(8, 5, level));
        setTerrain(level, new ToughCrate(8, 6, level));
        setTerrain(level, new ToughCrate(8, 7, level));
        setTerrain(level, new ToughCrate(11, 4, level));
        setTerrain(level, new ToughCrate(12, 1, level));
        setTerrain(level, new ToughCrate(12, 2, level));
        setTerrain(level, new ToughCrate(12, 4, level));
        setTerrain(level, new ToughCrate(12, 6, level));
        setTerrain(level, new ToughCrate(12, 7, level));
        setTerrain(level, new ToughCrate(13, 4, level));

        // Fog along second coordinate 5 from 1 to 4, plus fog at 4,6, meets crates 4,7 and 4,8.
        // Together they border the block of cells with first coordinate 1–3 and second coordinate
        // 6–8 that holds the ninja's spawner at 2,7.
        setTerrain(level, new Fog(1, 5, level));
        setTerrain(level, new Fog(2, 5, level));
        setTerrain(level, new Fog(3, 5, level));
        setTerrain(level, new Fog(4, 5, level));
        setTerrain(level, new Fog(4, 6, level));
        setTerrain(level, new Fog(8, 2, level));
        setTerrain(level, new Fog(8, 3, level));
        setTerrain(level, new Fog(8, 4, level));
    }

    //Zombies behind a barricade, with a teleporter turret
    public static void teleSpawnerLevel(Level level){
        //Zombie spawners
        SpawnData zombieSwarm =
                new SpawnData(UnitType.ZOMBIE, 2, 4,
                        Team.NONE, false, null, Affliction.AfflictionType.NONE);

        // Five spawners share zombieSwarm and form an L, from 1,8 down to 1,6 and then along to
        // 3,6.
        setTerrain(level, new Spawner(1, 8, zombieSwarm, level));
        setTerrain(level, new Spawner(1, 7, zombieSwarm, level));
        setTerrain(level, new Spawner(1, 6, zombieSwarm, level));
        setTerrain(level, new Spawner(2, 6, zombieSwarm, level));
        setTerrain(level, new Spawner(3, 6, zombieSwarm, level));

        // Each of the three survivor data objects feeds a single spawner outside the barricade, at
        // 7,6, 3,2 and 13,2.
        SpawnData rapidSurvivor =
                new SpawnData(UnitType.SURVIVOR, 10, 1,
                        Team.NONE, false, WeaponType.AK47, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(7, 6, rapidSurvivor, level));

        SpawnData  blunderbussSurvivor =
                new SpawnData(UnitType.SURVIVOR, 15, 1,
                        Team.NONE, false, WeaponType.BLUNDERBUSS, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(3, 2, blunderbussSurvivor, level));

        SpawnData  lightSurvivor =
                new SpawnData(UnitType.SURVIVOR, 2, 1,
                        Team.NONE, false, WeaponType.PISTOLS, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(13, 2, lightSurvivor, level));

        // The teleporter turret at 3,8 is inside the same barricade as the zombie spawners. That
        // region (first coordinate 1–3, second 6–8) has nine cells: five spawners and this turret
        // take six, leaving 2,7, 2,8 and 3,7 free.
        setTerrain(level, new TeleporterTurret(3, 8, Alliance.SURVIVOR, level));

        //Natural Barricade
        setTerrain(level, new ToughCrate(1, 5, level));
        // Crates run along second coordinate 5 from 1 to 4 and down column 4 from 6 to 8, closing
        // off the spawner corner. The corner crate 4,5 is listed last, which is harmless because
        // every cell here is distinct.
        setTerrain(level, new ToughCrate(2, 5, level));
        setTerrain(level, new ToughCrate(3, 5, level));
        setTerrain(level, new ToughCrate(4, 6, level));
        setTerrain(level, new ToughCrate(4, 7, level));
        setTerrain(level, new ToughCrate(4, 8, level));
        setTerrain(level, new ToughCrate(4, 5, level));
    }

    //Armed survivors and a ghost spawner
    public static void ghostsLevel(Level level){
        // Eight survivor spawners each get their own SpawnData with Team.NONE. The data differ in
        // weapon and in the first number (10, 15, 30, 15, 15, 20, 10, 10), while the second number
        // is 1 throughout.
        SpawnData dirtSurvivor =
                new SpawnData(UnitType.SURVIVOR, 10, 1,
                        Team.NONE, false, WeaponType.TOMMY_GUN, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(1, 8, dirtSurvivor, level));

        SpawnData blunderbussSurvivor =
                new SpawnData(UnitType.SURVIVOR, 15, 1,
                        Team.NONE, false, WeaponType.BLUNDERBUSS, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(1, 1, blunderbussSurvivor, level));

        SpawnData shotgunSurvivor =
                new SpawnData(UnitType.SURVIVOR, 30, 1,
                        Team.NONE, false, WeaponType.SHOTGUN, Affliction.AfflictionType.NONE);
        // The shotgun spawner at 4,5 and the sniper spawner at 4,3 sit on either side of crate
        // 4,4, next to the crate wall in column 3.
        setTerrain(level, new Spawner(4, 5, shotgunSurvivor, level));

        SpawnData sniperSurvivor =
                new SpawnData(UnitType.SURVIVOR, 15, 1,
                        Team.NONE, false, WeaponType.SNIPER, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(4, 3, sniperSurvivor, level));

        SpawnData frostThrowerSurvivor =
                new SpawnData(UnitType.SURVIVOR, 15, 1,
                        Team.NONE, false, WeaponType.FROST_THROWER, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(10, 6, frostThrowerSurvivor, level));

        SpawnData ak47Surv =
                new SpawnData(UnitType.SURVIVOR, 20, 1,
                        Team.NONE, false, WeaponType.AK47, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(11, 4, ak47Surv, level));

        SpawnData teleportSurv =
                new SpawnData(UnitType.SURVIVOR, 10, 1,
                        Team.NONE, false, WeaponType.TELEPORTER, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(14, 8, teleportSurv, level));

        SpawnData pistolSurv =
                new SpawnData(UnitType.SURVIVOR, 10, 1,
                        Team.NONE, false, WeaponType.PISTOLS, Affliction.AfflictionType.NONE);
        setTerrain(level, new Spawner(14, 1, pistolSurv, level));

        //Ghost spawner
        SpawnData bellSpawnData = SpawnData.ghostData();
        // ghostData() supplies the base settings. The cooldown and max-unit fields are overwritten
        // here, before the Spawner is constructed, so the Spawner receives the object already
        // holding 2 for both.
        bellSpawnData.spawnerCooldown = 2;
        bellSpawnData.spawnerMaxUnits = 2;
        setTerrain(level, new Spawner(7, 2, bellSpawnData, level));

        //Hedge
        setTerrain(level, new ToughCrate(1, 4, level));
        // Column 3 from 2 to 7 and column 12 from 2 to 7 are solid crate walls, and a 2-by-2 block
        // covers 7,4, 7,5, 8,4 and 8,5. The ghost spawner at 7,2 has crates 6,1 and 6,2 beside it.
        setTerrain(level, new ToughCrate(1, 5, level));
        setTerrain(level, new ToughCrate(3, 2, level));
        setTerrain(level, new ToughCrate(3, 3, level));
        setTerrain(level, new ToughCrate(3, 4, level));
        setTerrain(level, new ToughCrate(3, 5, level));
        setTerrain(level, new ToughCrate(3, 6, level));
        setTerrain(level, new ToughCrate(3, 7, level));
        setTerrain(level, new ToughCrate(4, 4, level));
        setTerrain(level, new ToughCrate(5, 4, level));
        setTerrain(level, new ToughCrate(6, 1, level));
        setTerrain(level, new ToughCrate(6, 2, level));
        setTerrain(level, new ToughCrate(6, 7, level));
        setTerrain(level, new ToughCrate(7, 4, level));
        setTerrain(level, new ToughCrate(7, 5, level));
        setTerrain(level, new ToughCrate(8, 4, level));
        setTerrain(level, new ToughCrate(8, 5, level));
        setTerrain(level, new ToughCrate(9, 2, level));
        setTerrain(level, new ToughCrate(9, 7, level));
        setTerrain(level, new ToughCrate(9, 8, level));
        setTerrain(level, new ToughCrate(10, 5, level));
        setTerrain(level, new ToughCrate(11, 5, level));
        setTerrain(level, new ToughCrate(12, 2, level));
        setTerrain(level, new ToughCrate(12, 3, level));
        setTerrain(level, new ToughCrate(12, 4, level));
        setTerrain(level, new ToughCrate(12, 5, level));
        setTerrain(level, new ToughCrate(12, 6, level));
        setTerrain(level, new ToughCrate(12, 7, level));
        setTerrain(level, new ToughCrate(14, 4, level));
        setTerrain(level, new ToughCrate(14, 5, level));
    }

}
