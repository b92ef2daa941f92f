/*
 * Base for effects carried by shots: holds a minimum, maximum and radius, and by default reports
 * lifetime 1000, is persistent, and does nothing in applyEffect unless a subclass overrides it.
 */
package engine.combat;

import engine.entity.Creature;

public abstract class UnitEffect {
    public float minValue;
    public float maxValue;
    public float radius;

    public UnitEffect(float minimum, float maximum, float radius) {
        this.minValue = minimum;
        this.maxValue = maximum;
        this.radius = radius;
    }

    public float getLifetime() {
        return 1000;
    }

    public abstract float[] getColors();

    public void applyEffect(Creature creature) {

    }

    public boolean isPersistent() {
        return true;
    }
}
