/*
 * Automatic line-shot weapon with a 0.17 cooldown, moderate spread, about 6.67 damage per shot,
 * thin yellowish tracer and small shell casings.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.BulletShell;
import com.mivoza.sandboxzombies.Stance;

public class TommyGun extends LineShotWeapon {

    private static final float COOLDOWN = 0.17f;

    public TommyGun() {
        super(COOLDOWN, 1f,  2000f, 350f, 150f);
    }

    @Override
    protected float accuracy() {
        return (float) Math.PI / 10f;   // 0.3142f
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
        // 30 hits add up to 200, one Sniper shot.
        return 200f / 30f;
    }

    @Override
    public WeaponType getType() {
        return WeaponType.TOMMY_GUN;
    }

    @Override
    public Stance stance() {
        return Stance.ARMED;
    }

    @Override
    protected float effectWidth() {
        // Thinnest tracer among these weapons.
        return 1f;
    }

    @Override
    protected float[] effectColor() {
        return new float[]{1.0f, 1.0f, 0.5f, 0.8f};
    }

    @Override
    protected float screenShake() {
        return 4f;
    }

    @Override
    protected BulletShell bulletShell() {
        // Same shell rectangle as the Pistols at size 2 by 1, placed at the owner's position and
        // rotation.
        return new BulletShell(owner.pos, owner.rot, new Textured(null, Atlas.BULLET_SHELL_RECT, 2f, 1f), owner.level);
    }
}
