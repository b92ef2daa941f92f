/*
 * Rapid-firing line-shot weapon with a 0.03 cooldown, wide spread, 10 damage per shot, yellowish
 * tracer, small shell casings and mild screen shake.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.BulletShell;
import com.mivoza.sandboxzombies.Stance;

public class MiniGun extends LineShotWeapon {

    private static final float COOLDOWN = 0.03f;

    public MiniGun() {
        super(COOLDOWN, 0.3f, 2000f, 350f, 100f);
    }

    @Override
    protected float accuracy() {
        // Spread about eight times that of Pistols, which uses PI / 50.
        return (float) Math.PI / 6.25f;   //0.5026
    }

    @Override
    protected float shotOffsetDist() {
        return 26.93f;
    }

    @Override
    protected float shotOffsetAngle() {
        return - 0.245f;
    }

    @Override
    protected float damage() {
        return 10f;
    }

    @Override
    public WeaponType getType() {
        return WeaponType.MINI_GUN;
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
        // A new array each call, so no caller can change a shared colour.
        return new float[]{1.0f, 1.0f, 0.5f, 0.8f};
    }

    @Override
    protected float screenShake() {
        return 3.5f;
    }

    @Override
    protected BulletShell bulletShell() {
        // Each call builds a new shell from the owner's position and rotation at the moment of the
        // shot, using the shell atlas rectangle at size 5 by 1.
        return new BulletShell(owner.pos, owner.rot, new Textured(null, Atlas.BULLET_SHELL_RECT, 5f, 1f), owner.level);
    }
}
