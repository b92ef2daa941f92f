/*
 * Keeps a symmetric true/false table for every pair of alliances twice, once as fixed defaults and
 * once as current values. It also keeps a list of allies and a list of enemies for each alliance,
 * derived from the current values. The constructor fills both tables with false, then
 * initRelations writes each unordered pair through setRelation, which sets the default and passes
 * on to updateRelation. Later calls to updateRelation change only the current table and the lists,
 * so buildDifferences can report which pairs now differ from their defaults.
 */
package app.creature;

import static app.creature.Alliance.*;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import app.save.PairList;

public class AllianceRelations {
    /**
     * Written only by setRelation, which only initRelations calls, so it is fixed once
     * construction ends.
     */
    private EnumMap<Alliance, EnumMap<Alliance, Boolean>> defaultRelations = new EnumMap<>(Alliance.class);
    private EnumMap<Alliance, EnumMap<Alliance, Boolean>> relations = new EnumMap<>(Alliance.class);
    /**
     * For each alliance, allies and enemies together hold every alliance exactly once, itself
     * included, because every pair is set during construction and each update moves the partner
     * from one list to the other.
     */
    private EnumMap<Alliance, ArrayList<Alliance>> allies = new EnumMap<>(Alliance.class);
    private EnumMap<Alliance, ArrayList<Alliance>> enemies = new EnumMap<>(Alliance.class);

    public AllianceRelations() {
        // Pre-filling every cell keeps later get(a).get(b) lookups from unboxing a missing entry;
        // the lists stay empty here and are only filled by updateRelation.
        for (Alliance a : Alliance.values()) {
            defaultRelations.put(a, new EnumMap<>(Alliance.class));
            relations.put(a, new EnumMap<>(Alliance.class));
            allies.put(a, new ArrayList<>());
            enemies.put(a, new ArrayList<>());
            for (Alliance b : Alliance.values()) {
                defaultRelations.get(a).put(b, false);
                relations.get(a).put(b, false);
            }
        }
        initRelations();
    }

    /**
     * Writes both directions so the default table stays symmetric, which buildDifferences relies
     * on when it checks only one half.
     */
    private void setRelation(Alliance a, Alliance b, boolean allied) {
        defaultRelations.get(a).put(b, allied);
        defaultRelations.get(b).put(a, allied);
        updateRelation(a, b, allied);
    }

    /**
     * Sets each of the 78 unordered pairs exactly once, self-pairs included; a value of true puts
     * the two alliances in each other's ally list.
     */
    private void initRelations() {

        setRelation(SURVIVOR, SURVIVOR, false);
        setRelation(SURVIVOR, GREEN_TEAM, false);
        setRelation(SURVIVOR, YELLOW_TEAM, false);
        setRelation(SURVIVOR, BLUE_TEAM, false);
        setRelation(SURVIVOR, RED_TEAM, true);
        setRelation(SURVIVOR, ZOMBIE, true);
        setRelation(SURVIVOR, HOLY, false);
        setRelation(SURVIVOR, DEMONIC, true);
        setRelation(SURVIVOR, WEREWOLF, true);
        setRelation(SURVIVOR, VAMPIRE, true);
        setRelation(SURVIVOR, GHOST, true);
        setRelation(SURVIVOR, AGAINST_ALL, true);

        setRelation(GREEN_TEAM, GREEN_TEAM, false);
        setRelation(GREEN_TEAM, YELLOW_TEAM, true);
        setRelation(GREEN_TEAM, BLUE_TEAM, true);
        setRelation(GREEN_TEAM, RED_TEAM, true);
        setRelation(GREEN_TEAM, ZOMBIE, true);
        setRelation(GREEN_TEAM, HOLY, false);
        setRelation(GREEN_TEAM, DEMONIC, true);
        setRelation(GREEN_TEAM, WEREWOLF, true);
        setRelation(GREEN_TEAM, VAMPIRE, true);
        setRelation(GREEN_TEAM, GHOST, true);
        setRelation(GREEN_TEAM, AGAINST_ALL, true);

        setRelation(YELLOW_TEAM, YELLOW_TEAM, false);
        setRelation(YELLOW_TEAM, BLUE_TEAM, true);
        setRelation(YELLOW_TEAM, RED_TEAM, true);
        setRelation(YELLOW_TEAM, ZOMBIE, true);
        setRelation(YELLOW_TEAM, HOLY, false);
        setRelation(YELLOW_TEAM, DEMONIC, true);
        setRelation(YELLOW_TEAM, WEREWOLF, true);
        setRelation(YELLOW_TEAM, VAMPIRE, true);
        setRelation(YELLOW_TEAM, GHOST, true);
        setRelation(YELLOW_TEAM, AGAINST_ALL, true);

        setRelation(BLUE_TEAM, BLUE_TEAM, false);
        setRelation(BLUE_TEAM, RED_TEAM, true);
        setRelation(BLUE_TEAM, ZOMBIE, true);
        setRelation(BLUE_TEAM, HOLY, false);
        setRelation(BLUE_TEAM, DEMONIC, true);
        setRelation(BLUE_TEAM, WEREWOLF, true);
        setRelation(BLUE_TEAM, VAMPIRE, true);
        setRelation(BLUE_TEAM, GHOST, true);
        setRelation(BLUE_TEAM, AGAINST_ALL, true);
        setRelation(RED_TEAM, RED_TEAM, false);

        setRelation(RED_TEAM, ZOMBIE, true);
        setRelation(RED_TEAM, HOLY, true);
        setRelation(RED_TEAM, DEMONIC, true);
        setRelation(RED_TEAM, WEREWOLF, true);
        setRelation(RED_TEAM, VAMPIRE, true);
        setRelation(RED_TEAM, GHOST, true);
        setRelation(RED_TEAM, AGAINST_ALL, true);

        setRelation(ZOMBIE, ZOMBIE, false);
        setRelation(ZOMBIE, HOLY, true);
        setRelation(ZOMBIE, DEMONIC, true);
        setRelation(ZOMBIE, WEREWOLF, true);
        setRelation(ZOMBIE, VAMPIRE, true);
        setRelation(ZOMBIE, GHOST, false);
        setRelation(ZOMBIE, AGAINST_ALL, true);

        setRelation(HOLY, HOLY, false);
        setRelation(HOLY, DEMONIC, true);
        setRelation(HOLY, WEREWOLF, true);
        setRelation(HOLY, VAMPIRE, true);
        setRelation(HOLY, GHOST, false);
        setRelation(HOLY, AGAINST_ALL, true);

        setRelation(DEMONIC, DEMONIC, false);
        setRelation(DEMONIC, WEREWOLF, false);
        setRelation(DEMONIC, VAMPIRE, false);
        setRelation(DEMONIC, GHOST, false);
        setRelation(DEMONIC, AGAINST_ALL, true);

        setRelation(WEREWOLF, WEREWOLF, false);
        setRelation(WEREWOLF, VAMPIRE, true);
        setRelation(WEREWOLF, GHOST, true);
        setRelation(WEREWOLF, AGAINST_ALL, true);

        setRelation(VAMPIRE, VAMPIRE, false);
        setRelation(VAMPIRE, GHOST, true);
        setRelation(VAMPIRE, AGAINST_ALL, true);

        setRelation(GHOST, GHOST, false);
        setRelation(GHOST, AGAINST_ALL, true);

        setRelation(AGAINST_ALL, AGAINST_ALL, true);

    }

    public PairList buildDifferences() {
        List<PairList.Pair> differences = new ArrayList<>();
        // Walks the lower half of the table with the diagonal, so an unchanged table yields an
        // empty PairList. Example: after updateRelation(ZOMBIE, GHOST, true) on a default of
        // false, only a=GHOST, b=ZOMBIE differs, giving one Pair(GHOST, ZOMBIE).
        for (Alliance a : Alliance.values()) {
            for (Alliance b : Alliance.values()) {
                if (b.ordinal() > a.ordinal()) continue; // only store each difference once
                if (getDefaultRelation(a, b) != getCurrentRelation(a, b)) {
                    differences.add(new PairList.Pair(a, b));
                }
            }
        }
        return new PairList(differences);
    }

    /**
     * Returns the live internal list, so it reflects later updates, and any change made through it
     * alters this object's state.
     */
    public ArrayList<Alliance> getEnemies(Alliance a) {
        return enemies.get(a);
    }

    public ArrayList<Alliance> getAllies(Alliance a) {
        return allies.get(a);
    }

    /**
     * Reads the default table, so it gives the same answer as getDefaultRelation even after
     * updateRelation.
     */
    public boolean getRelation(Alliance a, Alliance b) {
        return defaultRelations.get(a).get(b);
    }

    public boolean getDefaultRelation(Alliance a, Alliance b) {
        return defaultRelations.get(a).get(b);
    }

    public boolean getCurrentRelation(Alliance a, Alliance b) {
        return relations.get(a).get(b);
    }

    /**
     * Writes both directions and keeps the two lists disjoint. The partner is added to one list
     * only if absent, then removed from the other, and that removal does nothing when it is not
     * there. The contains checks also stop a self-pair such as SURVIVOR with SURVIVOR from being
     * added twice.
     */
    public void updateRelation(Alliance a, Alliance b, boolean isAllied) {
        relations.get(a).put(b, isAllied);
        relations.get(b).put(a, isAllied);
        if (isAllied) {
            if (!allies.get(a).contains(b)) allies.get(a).add(b);
            if (!allies.get(b).contains(a)) allies.get(b).add(a);
            enemies.get(a).remove(b);
            enemies.get(b).remove(a);
        }
        else {
            if (!enemies.get(a).contains(b)) enemies.get(a).add(b);
            if (!enemies.get(b).contains(a)) enemies.get(b).add(a);
            allies.get(a).remove(b);
            allies.get(b).remove(a);
        }
    }
}
