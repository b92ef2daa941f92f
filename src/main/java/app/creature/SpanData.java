/*
 * Describes what occupies one span: a kind, an optional unit, building, terrain type and power
 * source, an alliance, counters, and a list of typed power entries with raw byte payloads. copy
 * duplicates it with its own entry byte arrays, and isActive decides whether anything in it still
 * counts as active.
 */
package app.creature;

import java.util.ArrayList;
import java.util.List;

import engine.entity.Power;
import engine.entity.PowerType;
import game.monster.CreatureType;
import terrain.TerrainType;
import turret.Turret;
import units.UnitState;

public class SpanData {
    public CreatureType building;
    public boolean alwaysActive;
    public int count;
    public int level;
    public SpanKind kind = SpanKind.NONE;
    public UnitState unit;
    public List<SpanEntry> entries = new ArrayList<>();
    public TerrainType terrainType;
    public Alliance alliance = Alliance.AGAINST_ALL;
    public Alliance pendingAlliance;
    public Turret.TurretType powerSource;
    public enum SpanKind {
        NONE,
        UNIT,
        TERRAIN,
        POWER,
        CONTROL
    }

    public static class SpanEntry {
        public final PowerType type;
        public final byte[] data;

        public SpanEntry(Power power) {
            this.type = power.getType();
            this.data = power.getData();
        }

        public SpanEntry(PowerType type) {
            this.type = type;
            // Allocates a zero-filled payload of the type's declared size.
            this.data = new byte[type.size];
        }

        public SpanEntry(PowerType type, byte[] data) {
            this.type = type;
            this.data = data;
        }

        public boolean isValid() {
            return type.matches(data);
        }
    }

    /**
     * Scalar and reference fields are shared with the original, but each entry gets a cloned byte
     * array, so editing a copy's payload leaves the original untouched.
     */
    public SpanData copy() {
        SpanData copy = new SpanData();
        copy.terrainType = terrainType;
        copy.pendingAlliance = pendingAlliance;
        copy.level = level;
        copy.count = count;
        copy.alliance = alliance;
        copy.unit = unit;
        copy.alwaysActive = alwaysActive;
        copy.building = building;
        copy.kind = kind;
        copy.powerSource = powerSource;
        copy.entries = new ArrayList<>();
        for (SpanEntry entry : entries) {
            copy.entries.add(new SpanEntry(entry.type, entry.data.clone()));
        }
        return copy;
    }

    /**
     * Returns true at the first check that holds and false only when none does; a span with
     * alwaysActive set counts as active even when it is otherwise empty.
     */
    public boolean isActive() {
        if (unit != null && unit.isActive()) return true;
        if (building != null && building.active) return true;
        for (SpanEntry en : entries) if (en.isValid()) return true;
        if (terrainType != null && terrainType.isSpecial()) return true;
        if (powerSource != null && powerSource.isAnimated()) return true;
        // an empty spawner still counts as active
        if (terrainType == TerrainType.SPAWNER && count == 0) return true;

        if (alwaysActive) return true;

        return false;
    }

    @Override
    public String toString() {
        // Prints only terrainType.
        return "{ SpanData | " +
                "terrainType: " + terrainType +
                " }";
    }
}
