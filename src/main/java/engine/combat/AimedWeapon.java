package engine.combat;

import app.creature.StateContext;
import effects.CasingEffect;

public abstract class AimedWeapon extends Weapon {

    public AimedWeapon(StateContext context, WeaponStats stats) {
        super(context);
        this.stats = stats;
    }

    final public WeaponStats stats;
    protected abstract float getRange();
    protected abstract float getAimOffset();
    protected abstract void fire(float delta);

    protected CasingEffect createCasing() {
        return null;
    }
    final protected float getTargetX() {
        float offset = unit.angle + getAimOffset();
        return (float) Math.cos(offset) * getRange() + unit.x;
    }
    final protected float getTargetY() {
        float offset = unit.angle + getAimOffset();
        return (float) Math.sin(offset) * getRange() + unit.y;
    }

}
