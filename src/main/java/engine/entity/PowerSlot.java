/*
 * Keys for PowerHolder's map; each slot holds at most one power.
 */
package engine.entity;

public enum PowerSlot {
    MOVE,
    ARMED,
    ARMOR,
    DIVINE,
    POSSESSION,
    AFFLICTION,
    ZOMBIFICATION,
    MAGIC,
    CLAW,
    BRAIN_WORMS,
    REGENERATION,
    BREATH
}
