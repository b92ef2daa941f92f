/*
 * Configures the line-shot turret to move targets instead of hurting them. It deals zero damage
 * and calls `teleport(true)` on each unit it hits. The shot color varies per call, and shots start
 * 29 units out at an added angle of 1.6964601.
 */
package com.mivoza.sandboxzombies.terrain;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.units.Unit;

public class TeleporterTurret extends LineShotTurret {


    public TeleporterTurret(int gridX, int gridY, Alliance alliance, Level level) {
        super(gridX, gridY, alliance, 1, TurretType.TELEPORTER, 0.18849556f, level);
    }

    @Override
    protected float range()
    {
        return 9999f;
    }

    @Override
    protected float effectWidth() {
        return 3f;
    }

    @Override
    protected float[] effectColor() {
        // Picks one of two colors per call, depending on whether `E_Math.rand()` comes out above
        // zero.
        return (E_Math.rand() > 0) ? new float[]{0.93f, 0.63f, 0.28f, 1f} : new float[]{0.2f, 0.5f, 0.55f, 1f};
    }

    @Override
    protected float screenShake() {
        return 3.5f;
    }

    @Override
    protected void onHitTarget(Unit target) {
        // The hit's whole effect, since `damage` returns zero.
        target.teleport(true);
    }

    @Override
    protected float damage(){
        return 0;
    }
    @Override
    float shotOffsetDist(){
        return 29f;
    }

    @Override
    float shotOffsetAngle(){
        return 1.6964601f;
    }
}
