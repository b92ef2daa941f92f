/*
 * Dual-wield line-shot weapon that alternates between two muzzles. A flag chooses the side offset
 * and the direction the shell is thrown, and it flips after every shot.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.BulletShell;
import com.mivoza.sandboxzombies.Stance;

public class Pistols extends LineShotWeapon {

    private static final float COOLDOWN = 0.5f;

    /**
     * Read by shotOffsetAngle and bulletShell during a shot, then flipped in fire.
     */
    private boolean rightShot = true;

    public Pistols() {
        super(COOLDOWN, 1f,  2000f, 550f, 200f);
    }

    @Override
    public WeaponType getType() {
        return WeaponType.PISTOLS;
    }

    @Override
    public Stance stance() {
        // The only weapon here that keeps the NORMAL stance; the others use ARMED, or SLANT for
        // the sword.
        return Stance.NORMAL;
    }

    @Override
    protected void fire(float advancedTime) {
        super.fire(advancedTime);
        // Flipped after super.fire so that this shot's origin and shell use the current side, and
        // the next shot uses the other.
        rightShot = !rightShot;
    }

    @Override
    protected float shotOffsetDist() {
        return 20.6f;
    }

    @Override
    protected float shotOffsetAngle() {
        // Plus or minus 0.4 radians either side of the owner's facing.
        return rightShot ? 0.4f : -0.4f;
    }

    @Override
    protected float accuracy() {
        return (float) Math.PI / 50f;   // 0.0628
    }

    @Override
    protected float damage() {
        return 10f;
    }

    @Override
    protected float effectWidth() {
        return 2f;
    }

    @Override
    protected float[] effectColor() {
        return new float[]{1.0f, 1.0f, 1.0f, 0.9f};
    }

    @Override
    protected float screenShake() {
        return 3f;
    }

    @Override
    protected BulletShell bulletShell() {
        // On right-hand shots the shell direction is turned by PI, so shells from the two hands
        // leave in opposite directions.
        return new BulletShell(owner.pos, owner.rot + (rightShot ? (float) Math.PI : 0),
                new Textured(null, Atlas.BULLET_SHELL_RECT, 2f, 1f), owner.level);
    }
}
