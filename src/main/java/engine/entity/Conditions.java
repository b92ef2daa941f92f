/*
 * Builds conditions bound to a specific creature or sight checker, and holds the static test
 * behind Condition.ghostOrInvisible.
 */
package engine.entity;

import app.creature.SightChecker;

public final class Conditions {
    static {
        // Forces the shared conditions to initialize
        Condition notDead = Condition.notDead;
    }

    /**
     * Compares by identity, so only that exact creature object is rejected.
     */
    public static Condition excluding(Creature other) {
        return new Condition() {
            @Override
            public boolean test(float x, float y, Creature creature) {
                return creature != other;
            }
        };
    }

    public static boolean isGhostOrInvisible(float x, float y, Creature creature) {
        return creature.getMobility() == Entity.UnitState.GHOST || creature.isPossessed();
    }

    public static Condition lineOfSight(SightChecker checker, RenderMode mode) {
        return new Condition() {
            @Override
            public boolean test(float x, float y, Creature creature) {
                // Checks the path from the query point to the creature's own position, in the
                // given mode.
                return checker.isPathClear(x, y, creature.x, creature.y, mode);
            }
        };
    }
}
