/*
 * Line-shot weapon that does no damage but teleports each unit it hits, with a tracer drawn in one
 * of two colours chosen at random per call.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.sandboxzombies.Stance;
import com.mivoza.sandboxzombies.units.Unit;

public class TeleporterGun extends LineShotWeapon {

    private static final float COOLDOWN = 0.75f;

    public TeleporterGun() {
        super(COOLDOWN, 5f, 2000f, 350f, 150f);
    }

    @Override
    protected void onHitTarget(Unit target) {
        target.teleport(true);
    }

    @Override
    protected float accuracy() {
        return 0.1f;
    }

    @Override
    protected float shotOffsetDist() {
        return 27.3f;
    }

    @Override
    protected float shotOffsetAngle() {
        return - 0.147f;
    }

    @Override
    protected float damage() {
        // Zero damage, so a hit only teleports the target.
        return 0f;
    }

    @Override
    public WeaponType getType() {
        return WeaponType.TELEPORTER;
    }

    @Override
    public Stance stance() {
        return Stance.ARMED;
    }

    @Override
    protected float effectWidth() {
        return 3f;
    }

    @Override
    protected float[] effectColor() {
        // The sign of E_Math.rand() picks between the two colours each time this is called.
        return E_Math.rand() > 0 ?
                new float[]{0.93f, 0.63f, 0.28f, 1.0f} : new float[]{0.2f, 0.5f, 0.55f, 1.0f};
    }

    @Override
    protected float screenShake() {
        return 15f;
    }

}
