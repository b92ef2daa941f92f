/*
 * Long-range line-shot weapon with no spread, 200 damage per shot, a slow cooldown and the
 * heaviest screen shake in these weapons.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.BulletShell;
import com.mivoza.sandboxzombies.Stance;

public class Sniper extends LineShotWeapon {

    private static final float COOLDOWN = 1.1f;

    public Sniper() {
        super(COOLDOWN, 8f, 2001f, 2000f, 250f);
    }

    @Override
    protected float accuracy() {
        // Zero spread, so shots go along the owner's facing.
        return 0f;
    }

    @Override
    protected float shotOffsetDist() {
        return 28.54f;
    }

    @Override
    protected float shotOffsetAngle() {
        return - 0.194f;
    }

    @Override
    protected float damage() {
        // Ten times the 20 that a fifth of a Shotgun volley would need; a single hit deals the
        // full 200.
        return 200f;
    }

    @Override
    public WeaponType getType() {
        return WeaponType.SNIPER;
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
        return new float[]{1.0f, 1.0f, 0.5f, 0.9f};
    }

    @Override
    protected float screenShake() {
        // 20, against 3 to 15 for the other line-shot weapons here.
        return 20f;
    }

    @Override
    protected BulletShell bulletShell() {
        return new BulletShell(owner.pos, owner.rot, new Textured(null, Atlas.BULLET_SHELL_RECT, 4f, 1f), owner.level);
    }
}
