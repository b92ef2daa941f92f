/*
 * Base class for weapons that fire on a timer. Each tick drains a cooldown with random jitter.
 * While the cooldown is at or below zero and the trigger is held, it calls the subclass's fire
 * with the time overshot, pushes the owner backwards by the recoil, and adds one full cooldown
 * period. Muzzle helpers place the shot origin at an angle and distance relative to the owner's
 * position and rotation.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.elliotutil.E_Vector;
import com.mivoza.sandboxzombies.BulletShell;

public abstract class LoadableWeapon extends Weapon {

    private static final float COOLDOWN_VARIANT = 0.4f; //variant time around cooldown

    private float cooldown = 0;
    private final float cooldownTime;
    public final float fireDistSqrd, rangeDistSqrd, threatDistSqrd;
    private float recoil;

    public LoadableWeapon(float cooldown, float recoil, float fireDist, float rangeDist, float threatDist) {
        cooldownTime = cooldown;
        // Starting with a full cooldown means a new weapon waits one period before its first shot.
        this.cooldown = cooldown;
        this.recoil = recoil;
        this.fireDistSqrd = fireDist * fireDist;
        rangeDistSqrd = rangeDist * rangeDist;
        threatDistSqrd = threatDist * threatDist;
    }

    @Override
    public void tick(float dt, boolean fire) {

        // Drain is dt times (0.8 to 1.2), for example 0.08 to 0.12 when dt is 0.1, and it averages
        // to dt.
        cooldown -= dt + COOLDOWN_VARIANT * Math.random() * dt - (COOLDOWN_VARIANT * dt) / 2;

        // A loop rather than an if, so a long frame can fire several times: a cooldown of -0.07
        // with cooldownTime 0.03 fires with overshoots 0.07, 0.04 and 0.01, then stops at 0.02.
        while(cooldown <= 0) {
            if (!fire) {
                // Clamping to zero on release stops missed shots from piling up, but the next
                // trigger pull fires at once.
                cooldown = 0;
                break;
            }

            fire(-cooldown);

            if (recoil != 0) {
                // Recoil moves the owner along rot plus PI, opposite to the way it faces.
                owner.pos.add(E_Vector.unit(owner.rot + (float) Math.PI).scale(recoil));
            }

            cooldown += cooldownTime;
        }
    }

    protected abstract float shotOffsetAngle();
    protected abstract float shotOffsetDist();

    public E_Vector shotOrigin() {
        return E_Vector.unit(owner.rot + shotOffsetAngle()).scale(shotOffsetDist()).add(owner.pos);
    }

    /**
     * Same result as shotOrigin, per axis, without building a vector.
     */
    protected final float shotOriginX() {
        return (float) Math.cos(owner.rot + shotOffsetAngle()) * shotOffsetDist() + owner.pos.x;
    }
    protected final float shotOriginY() {
        return (float) Math.sin(owner.rot + shotOffsetAngle()) * shotOffsetDist() + owner.pos.y;
    }

    protected BulletShell bulletShell() {
        return null;
    }

    protected abstract void fire(float advancedTime);
}
