/*
 * Short-range line-shot weapon that fires a volley of five shots per trigger. Each shot has wide
 * spread, a random range around 200 and its own share of the damage, and a shotgun-shell casing is
 * used.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.BulletShell;
import com.mivoza.sandboxzombies.Stance;

public class Shotgun extends LineShotWeapon {

    private static final float COOLDOWN = 0.65f;
    private static final int VOLLEY_COUNT = 5;

    public Shotgun() {
        super(COOLDOWN, 6f, 220f, 150f, 100f);
    }

    @Override
    protected void fire(float advancedTime) {
        // Everything the parent fire does runs five times per cooldown, so each pellet gets its
        // own random angle and range.
        for (int i = 0; i < VOLLEY_COUNT; i++) {
            super.fire(advancedTime);
        }
    }

    @Override
    protected BulletShell bulletShell() {
        return new BulletShell(owner.pos, owner.rot, new Textured(null, Atlas.SHOTGUN_SHELL_RECT, 7f, 2f), owner.level);
    }

    @Override
    protected float accuracy() {
        return (float) Math.PI / 6.25f;  //0.5026
    }

    @Override
    protected float shotOffsetDist() {
        return 28.64f;
    }

    @Override
    protected float shotOffsetAngle() {
        return - 0.21f;
    }

    @Override
    protected float damage() {
        // About 28.57 per pellet, so all five hitting deal about 142.9.
        return 200f / 7f;
    }

    @Override
    public WeaponType getType() {
        return WeaponType.SHOTGUN;
    }

    @Override
    public Stance stance() {
        return Stance.ARMED;
    }

    @Override
    protected float effectWidth() {
        return 2f;
    }

    @Override
    protected float[] effectColor() {
        return new float[]{0.5f, 0.5f, 0.45f, 1.0f};
    }

    @Override
    protected float screenShake() {
        return 3f;
    }

    @Override
    protected float range() {
        // Called per pellet, so the range changes by up to 30 times E_Math.rand() around 200.
        return 200f + 30f * E_Math.rand();
    }
}
