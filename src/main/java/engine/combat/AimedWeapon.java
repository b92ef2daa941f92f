/*
 * Abstract base for weapons whose muzzle point is derived from the unit's position and facing:
 * subclasses give a barrel length and an angular offset, and getTargetX and getTargetY project
 * that point; createCasing defaults to no casing.
 */
package engine.combat;

import app.creature.StateContext;
import effects.Casing;

public abstract class AimedWeapon extends Weapon {

    public AimedWeapon(StateContext context, WeaponStats stats) {
        super(context);
        this.stats = stats;
    }

    final public WeaponStats stats;
    protected abstract float getRange();
    protected abstract float getAimOffset();
    protected abstract void fire(float delta);

    protected Casing createCasing() {
        return null;
    }
    public final float getTargetX() {
        // Example: unit at (0,0) facing 0 with offset -0.245 and range 35 gives a target x of
        // cos(-0.245) times 35, about 33.96.
        float offset = unit.angle + getAimOffset();
        return (float) Math.cos(offset) * getRange() + unit.x;
    }
    public final float getTargetY() {
        float offset = unit.angle + getAimOffset();
        return (float) Math.sin(offset) * getRange() + unit.y;
    }

}
