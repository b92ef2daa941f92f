/*
 * Turret firing one Rocket per shot, with cooldown 2 and spread 0.19634955 (PI/16), aimed by
 * shotAngle.
 */
package com.mivoza.sandboxzombies.terrain;

import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.projectiles.Projectile;
import com.mivoza.sandboxzombies.projectiles.Rocket;

public class RocketTurret extends ProjectileTurret {
    public RocketTurret(int gridX, int gridY, Alliance alliance, Level level) {
        super(gridX, gridY, TurretType.ROCKET, alliance, 2, 0.19634955f, level);
    }

    @Override
    public Projectile createProjectile() {
        return new Rocket(alliance, shotOriginX(), shotOriginY(), shotAngle(), level, false);
    }
}
