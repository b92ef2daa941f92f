/*
 * Abstract ability attached to a creature and stored in the creature's PowerHolder by slot.
 * activate gates on canActivate, records the owner, runs startAbility, registers the power and can
 * reload the sprite. The other hooks do nothing by default for subclasses to fill in. getData
 * returns a zeroed buffer sized by the power's type. PowerIterator walks a holder's powers by
 * re-reading them on each step.
 */
package engine.entity;

import app.creature.StateContext;
import app.screen.RenderContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Power {

    protected Creature owner;

    public void applyConditions(List<Condition> conditions) {
    }

    public void addTargetConditions(List<Condition> conditions) {
    }

    public void onAdd() {

    }

    protected boolean canActivate(Creature target) {
        return true;
    }

    public List<String> getAbilityNames() {
        var names = new ArrayList<String>();
        names.add(getType().name());
        return names;
    }

    protected void startAbility() {

    }

    public void onEvent(RenderContext context) {
    }

    public void update(float delta) {
    }

    public void reset() {
    }

    public abstract PowerType getType();

    /**
     * When canActivate refuses, nothing changes and owner keeps its old value. owner is set before
     * startAbility so that it can use it. Registration then replaces any power already in the same
     * slot.
     */
    public final void activate(Creature target, boolean force) {

        if (!canActivate(target)) {
            return;
        }

        owner = target;

        startAbility();

        target.motors.add(this);

        if (force)
            target.body.loadSprite();
    }

    public void onCollide(Entity other, float x, float y) {
    }

    public void onStart() {
    }

    public void onEnd() {
    }

    public void onSync(byte[] data, StateContext sender) {
    }

    public abstract PowerSlot getSlot();

    public void onPassive(float delta) {
    }

    public byte[] getData() {
        // A zero-filled buffer of the type's size; ARMED gives 4 bytes, MOVE an empty array.
        return new byte[getType().size];
    }

    /**
     * Reads the holder's current powers on every call, so powers added during iteration are still
     * visited and removed ones are skipped.
     */
    public static class PowerIterator implements Iterator<Power> {

        final PowerHolder holder;
        final List<Power> visited;

        public PowerIterator(PowerHolder holder) {
            this.holder = holder;
            visited = new ArrayList<>();
        }

        /**
         * The order follows the holder's HashMap values, not slot declaration order. The check
         * against visited uses equals, so each step costs time in proportion to the number of
         * visited powers.
         */
        private Power findNext() {
            List<Power> powers = holder.getPowers();
            for (int i = 0; i < powers.size(); i++) {
                Power p = powers.get(i);
                if (!visited.contains(p))
                    return p;
            }
            return null;
        }

        /**
         * When no power is left this records and returns null rather than throwing.
         */
        @Override
        public Power next() {
            Power next = findNext();

            visited.add(next);
            return next;
        }

        @Override
        public boolean hasNext() {
            return findNext() != null;
        }

    }
}
