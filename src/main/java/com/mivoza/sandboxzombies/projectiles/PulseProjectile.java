/*
 * Heavy pulse shot that deals 50 damage and kills the mortal hostile it hits. It then splits into
 * three new pulse projectiles at the impact point, and each of those can split again on its own
 * hostile hit.
 */
package com.mivoza.sandboxzombies.projectiles;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.ScreenShake;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Unit;

public class PulseProjectile extends Projectile{

    private static final float SPEED = 160f;
    private static final int CHILD_SPAWNS = 3;

    public PulseProjectile(Alliance alliance, float posX, float posY, float rot, Level level) {
        super(alliance, posX, posY, rot, 7, SPEED, level, false);
    }

    @Override
    protected ProjectileType getType() {
        return ProjectileType.PULSE;
    }

    @Override
    protected float onHitDamage() {
        return 50;
    }

    @Override
    protected void onHitHostile(Unit unit) {
        super.onHitHostile(unit);
        if(unit != null) {
            if(unit instanceof MortalUnit) {
                ((MortalUnit) unit).kill(true);
            }
            for(int i = 0; i < CHILD_SPAWNS; i++) {
                // Children keep this alliance, do not aggro, and start at the impact point with
                // rot plus 2.0943952 times an E_Math.rand draw.
                level.addProjectile(new PulseProjectile(alliance, pos.x, pos.y, rot + 2.0943952f * E_Math.rand(), level));
            }
        }
        // The stronger 12-unit shake runs on every hostile hit, including hits on units that are
        // not mortal.
        level.screenShakes.add(new ScreenShake(E_Vector.unit(rot).scale(12.0f), 0.2f));
    }
}
