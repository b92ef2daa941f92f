/*
 * Auto-fire weapon whose shots carry a UnitEffect. Each shot asks the level to fire a projectile
 * toward the target at a randomized angle, then adds a casing effect if createCasing supplies one.
 */
package engine.combat;

import app.creature.StateContext;
import effects.Casing;
import util.RandomUtil;

public abstract class EffectWeapon extends AutoFireWeapon {
    UnitEffect effect;
    public EffectWeapon(UnitEffect effect, StateContext assets, float fireInterval, float recoil, WeaponStats stats) {
        super(assets, fireInterval, recoil, stats);
        this.effect = effect;
    }

    @Override
    public boolean isAimed() {
        return false;
    }

    @Override
    protected void fire(float timeDelta) {
        // A random signed fraction of half of getSpread is added to the unit's facing angle on the
        // next line.
        float angle = getSpread()*RandomUtil.nextSignedFloat()/2;
        angle = angle+ unit.angle;
        unit.level.fireProjectile(unit, unit.getAlliance(), getTargetX(), getTargetY(), angle, effect);
        Casing casing = createCasing();
        if (casing!=null) {
            unit.level.addEffect(casing, false);
        }
    }

    protected abstract float getSpread();
}
