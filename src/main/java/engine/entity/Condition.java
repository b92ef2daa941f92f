/*
 * Predicate over a creature, with a query position x,y, plus shared ready-made instances. Most
 * constants ignore x and y and test only the creature's state: vampirism, lycanthropy, the
 * reviving flag, team color, held weapon, zombie status or health. ghostOrInvisible delegates to a
 * static method in Conditions. Conditions that do need the position are built there.
 */
package engine.entity;

import abilities.WeaponAbility;
import app.creature.Alliance;
import com.badlogic.gdx.graphics.Color;
import engine.combat.Injector;

public interface Condition {
    Condition notDead = new Condition() {
        @Override
        public boolean test(float x, float y, Creature creature) {
            // Passes creatures that do not have vampirism.
            return !creature.hasVampirism();
        }
    };
    Condition notSleeping = new Condition() {
        @Override
        public boolean test(float x, float y, Creature creature) {
            return !creature.hasLycanthropy();
        }
    };
    Condition isHidden = new Condition() {
        @Override
        public boolean test(float x, float y, Creature creature) {
            // Passes while the reviving flag is set; isVisible is its exact opposite.
            return creature.reviving;
        }
    };
    Condition isVisible = new Condition() {
        @Override
        public boolean test(float x, float y, Creature creature) {
            return !creature.reviving;
        }
    };
    Condition hasState = new Condition() {
        @Override
        public boolean test(float x, float y, Creature creature) {
            Color color = creature.team;
            // Compares by reference, so a separate Color object equal to white still passes; a
            // null team fails.
            return (color != Color.WHITE) && color != null;
        }
    };
    Condition notLocked = new Condition() {
        @Override
        public boolean test(float x, float y, Creature creature) {
            WeaponAbility armed = creature.motors.getArmed();

            // Passes when nothing is in the ARMED slot or the held weapon is not an Injector.
            return (armed == null || !(armed.getWeapon() instanceof Injector));
        }
    };
    Condition notZombie = new Condition() {
        @Override
        public boolean test(float x, float y, Creature creature) {
            return !creature.isZombified() && creature.getAlliance() != Alliance.ZOMBIE;
        }
    };
    Condition belowThreshold = new Condition() {

        @Override
        public boolean test(float x, float y, Creature creature) {
            // 230/250 is 0.92, so a health of 0.9 passes and 0.92 fails.
            return creature.health < 230.0f / 250.0f;
        }
    };
    Condition ghostOrInvisible = Conditions::isGhostOrInvisible;

    boolean test(float x, float y, Creature creature);
}
