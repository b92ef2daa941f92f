/*
 * Drains a randomly jittered cooldown by elapsed time and, while the trigger is held, fires one
 * shot each time it reaches zero, pushing the unit back by recoil and adding fireInterval back
 * after each shot.
 */
package engine.combat;

import app.creature.StateContext;
import util.Trig;
import com.badlogic.gdx.math.MathUtils;

public abstract class AutoFireWeapon extends AimedWeapon {
    protected float fireInterval;
    protected float cooldown;
    protected float recoil;

    public AutoFireWeapon(StateContext assets, float fireInterval, float recoil, WeaponStats stats) {
        super(assets, stats);
        this.fireInterval = fireInterval;
        cooldown = 0.0f;
        this.recoil = recoil;
    }

    @Override
    public void fire(float timeDelta, boolean trigger) {
        // Elapsed time is scaled by a random factor in [0.8, 1.2): timeDelta*(0.8 + 0.4*r) with r
        // in [0, 1).
        cooldown -= timeDelta + Math.random()*0.4f*timeDelta - timeDelta*0.4f/2;
        while (cooldown<=0) {
            if (!trigger) {// not firing: drop the built-up charge
                cooldown = 0;
                break;
            }
            // fire and reset cooldown
            fire(-cooldown);
            if (recoil!=0) {
                unit.x += Trig.cos(unit.angle+MathUtils.PI)*recoil;
                unit.y += Trig.sin(unit.angle+MathUtils.PI)*recoil;
            }
            cooldown += fireInterval;
        }
    }
}
