/*
 * Turret that fires one InsanityBullet per shot, aimed by shotAngle. shotOffsetDist returns 25 for
 * this turret.
 */
package com.mivoza.sandboxzombies.terrain;

import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.projectiles.InsanityBullet;
import com.mivoza.sandboxzombies.projectiles.Projectile;

public class MindStealerTurret extends ProjectileTurret {
    public MindStealerTurret(int gridX, int gridY, Alliance alliance, Level level) {
        // Cooldown 1 and accuracy 0.19634955, which is PI/16; ProjectileTurret takes type before
        // alliance.
        super(gridX, gridY, TurretType.MIND_STEALER, alliance, 1, 0.19634955f, level);
    }

    @Override
    public Projectile createProjectile() {
        return new InsanityBullet(alliance, shotOriginX(), shotOriginY(), shotAngle(), level);
    }

    @Override
    float shotOffsetDist() {
        return 25f;
    }
}
