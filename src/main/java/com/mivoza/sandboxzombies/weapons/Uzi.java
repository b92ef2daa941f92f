/*
 * A fast hit-scan sidearm on LineShotWeapon that alternates between two muzzles. Each fire call
 * runs the base shot and then flips rightShot, and shotOffsetAngle and bulletShell read that flag.
 * Range is drawn afresh for each shot.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.BulletShell;
import com.mivoza.sandboxzombies.Stance;

public class Uzi extends LineShotWeapon {

    private static final float COOLDOWN = 0.02f;

    /**
     * Flipped after every shot, so offsets run +0.4, -0.4, +0.4 rad starting from true.
     */
    private boolean rightShot = true;

    public Uzi() {
        super(COOLDOWN, 1f, 220f, 165f, 100f);
    }

    @Override
    public WeaponType getType() {
        return WeaponType.UZI;
    }

    @Override
    public Stance stance() {
        return Stance.NORMAL;
    }

    @Override
    protected void fire(float advancedTime) {
        super.fire(advancedTime);
        // The flip comes after the base shot, so that shot uses the flag as it stood when fire was
        // called.
        rightShot = !rightShot;
    }

    @Override
    protected float shotOffsetDist() {
        return 20.6f;
    }

    @Override
    protected float shotOffsetAngle() {
        return rightShot ? 0.4f : -0.4f;
    }

    @Override
    protected float accuracy() {
        return (float) Math.PI * 0.14f;   // 0.4398
    }

    @Override
    protected float damage() {
        return 200f / 30f;
    }

    @Override
    protected float range() {
        // 200 plus 30 times E_Math.rand(), drawn fresh on each call, so tracer lengths vary from
        // shot to shot.
        return 200f + E_Math.rand() * 30f;
    }

    @Override
    protected float effectWidth() {
        return 0.5f;
    }

    @Override
    protected float[] effectColor() {
        return new float[]{1.0f, 1.0f, 1.0f, 0.8f};
    }

    @Override
    protected float screenShake() {
        return 3f;
    }

    @Override
    protected BulletShell bulletShell() {
        // The shell heading is turned by pi while rightShot holds, sending shells to opposite
        // sides for the two muzzles.
        return new BulletShell(owner.pos, owner.rot + (rightShot ? (float) Math.PI : 0),
                new Textured(null, Atlas.BULLET_SHELL_RECT, 1.5f, 0.75f), owner.level);
    }
}
