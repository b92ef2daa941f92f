/*
 * Turret that fires physical projectiles. Each fire creates burstCount() projectiles through the
 * subclass's createProjectile, adds them to the level, and advances each one at once.
 */
package com.mivoza.sandboxzombies.terrain;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.projectiles.Projectile;

public abstract class ProjectileTurret extends Turret {


    public ProjectileTurret(int gridX, int gridY, TurretType type, Alliance alliance, float maxCoolDown,
                            float accuracy, Level level) {
        super(gridX, gridY, alliance, maxCoolDown, type, accuracy, level);
    }

    /**
     * The number of projectiles created when this turret fires
     */
    public int burstCount() { return 1; }

    @Override
    protected void fire(float extraTime) {
        int count = burstCount();
        for(int i = 0; i < count; i ++) {
            Projectile proj = createProjectile();
            level.addProjectile(proj);
            // Advances each new projectile by extraTime immediately after adding it to the level.
            proj.simulate(extraTime);
        }
    }

    protected float shotAngle() {
        // The random factor times the full accuracy is added to rot + PI/2. Since this is called
        // once per created projectile, each shot in a burst gets its own spread.
        return rot + (float) Math.PI / 2f + E_Math.rand() * accuracy;
    }

    public abstract Projectile createProjectile();
}
