/*
 * A mutable set of spawn parameters covering units, spawners, terrain and turrets. Each
 * constructor fills a subset and leaves the other fields null, 0 or false. duplicate copies every
 * field into a new instance, and the objects those fields refer to are shared, not deep-copied.
 */
package com.mivoza.sandboxzombies;

import com.mivoza.sandboxzombies.terrain.TerrainType;
import com.mivoza.sandboxzombies.terrain.Turret;
import com.mivoza.sandboxzombies.weapons.WeaponType;

public class SpawnData {
    public WeaponType weaponType;
    public Team team;

    public UnitType unitType;

    public TerrainType terrainType;

    public Turret.TurretType turretType;
    public Alliance turretAlliance;

    public int spawnerCooldown;
    public int spawnerMaxUnits;

    public boolean evil;
    public Affliction.AfflictionType affliction;

    public SpawnData(WeaponType weaponType, Team team, UnitType unitType, TerrainType terrainType,
                     Turret.TurretType turretType, Alliance turretAlliance, int spawnerCooldown, int spawnerMaxUnits,
                     boolean evil, Affliction.AfflictionType affliction) {
        this.weaponType = weaponType;
        this.team = team;
        this.unitType = unitType;
        this.terrainType = terrainType;
        this.turretType = turretType;
        this.turretAlliance = turretAlliance;
        this.spawnerCooldown = spawnerCooldown;
        this.spawnerMaxUnits = spawnerMaxUnits;
        this.evil = evil;
        this.affliction = affliction;
    }

    /**
     * Turret-only data; every other field keeps its default.
     */
    public SpawnData(Turret.TurretType turretType, Alliance turretAlliance) {
        this.turretType = turretType;
        this.turretAlliance = turretAlliance;
    }

    /**
     * Spawner data: unit type, cooldown, unit cap, team, weapon and affliction; terrain and turret
     * fields stay null.
     */
    public SpawnData(UnitType unitType, int spawnerCooldown, int spawnerMaxUnits, Team team, boolean evil,
                     WeaponType weaponType, Affliction.AfflictionType affliction) {
        this.unitType = unitType;
        this.spawnerCooldown = spawnerCooldown;
        this.spawnerMaxUnits = spawnerMaxUnits;
        this.team = team;
        this.evil = evil;
        this.weaponType = weaponType;
        this.affliction = affliction;
    }

    /**
     * Sets only team, evil flag, weapon and affliction; unitType stays null.
     */
    public SpawnData(Team team, boolean evil, WeaponType weaponType, Affliction.AfflictionType affliction) {
        this.team = team;
        this.evil = evil;
        this.weaponType = weaponType;
        this.affliction = affliction;
    }

    /**
     * Only unitType is set, to GHOST; everything else is null, 0 or false.
     */
    public static SpawnData ghostData() {
        return new SpawnData(null, null, UnitType.GHOST, null, null, null, 0, 0, false, null);
    }

    public SpawnData duplicate() {
        return new SpawnData(weaponType, team, unitType, terrainType, turretType, turretAlliance, spawnerCooldown, spawnerMaxUnits, evil, affliction);
    }
}
