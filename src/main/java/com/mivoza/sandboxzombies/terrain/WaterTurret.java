/*
 * A Water-firing turret that passes its type and the constants 0.05 and π/32 to ProjectileTurret.
 * It builds each Water projectile at the muzzle point from shotOriginX/Y, aimed along shotAngle().
 */
package com.mivoza.sandboxzombies.terrain;

import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.projectiles.Projectile;
import com.mivoza.sandboxzombies.projectiles.Water;

public class WaterTurret extends ProjectileTurret {
	
	public WaterTurret(int gridX, int gridY, Alliance alliance, Level level) {
		super(gridX, gridY, TurretType.WATER, alliance, 0.05f, (float) (Math.PI / 32), level);
	}

	@Override
	public Projectile createProjectile() {
		return new Water(alliance, shotOriginX(), shotOriginY(), shotAngle(), level, false);
	}
	
}
