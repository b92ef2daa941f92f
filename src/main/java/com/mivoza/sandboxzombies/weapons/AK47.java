/*
 * A rapid-fire hit-scan rifle on LineShotWeapon: the constructor hands over the cooldown and base
 * figures, and the overrides supply spread, muzzle offset, per-shot damage, tracer width and
 * colour, screen shake and a small shell spawned at the owner's position and rotation.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.BulletShell;
import com.mivoza.sandboxzombies.Stance;

public class AK47 extends LineShotWeapon {

    private static final float COOLDOWN = 0.05f;

    public AK47() {
        super(COOLDOWN, 0.35f,  2000f, 350f, 175f);
    }

    @Override
    protected float accuracy() {
        // Spread of pi/20, about 0.157 rad, a third of the Uzi's 0.14 pi.
        return (float) Math.PI / 20f;   // 0.1571f
    }

    @Override
    protected float shotOffsetDist() {
        return 27f;
    }

    @Override
    protected float shotOffsetAngle() {
        return - 0.254f;
    }

    @Override
    protected float damage() {
        // 250/30 gives about 8.33 per shot; at one shot per 0.05 s cooldown that is 20 shots,
        // about 167 damage, each second.
        return 250f / 30f;
    }

    @Override
    public WeaponType getType() {
        return WeaponType.AK47;
    }

    @Override
    public Stance stance() {
        return Stance.ARMED;
    }

    @Override
    protected float effectWidth() {
        return 1f;
    }

    @Override
    protected float[] effectColor() {
        return new float[]{1.0f, 0.7f, 0.5f, 0.9f};
    }

    @Override
    protected float screenShake() {
        return 8f;
    }

    @Override
    protected BulletShell bulletShell() {
        return new BulletShell(owner.pos, owner.rot, new Textured(null, Atlas.BULLET_SHELL_RECT, 3f, 1f), owner.level);
    }
}
