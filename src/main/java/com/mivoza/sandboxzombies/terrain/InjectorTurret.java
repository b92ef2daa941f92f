package com.mivoza.sandboxzombies.terrain;

import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.SearchRule;
import com.mivoza.sandboxzombies.projectiles.Projectile;
import com.mivoza.sandboxzombies.projectiles.Syringe;

public class InjectorTurret extends ProjectileTurret {

	public InjectorTurret(int r, int c, Alliance alliance, Level level) {
		super(r, c, TurretType.INJECTOR, alliance, .4f, .0625f * (float)Math.PI, level);
	}

	@Override
	public SearchRule[] searchRules() {
		return new SearchRule[] {SearchRule.injectorUserRule};
	}
	
	@Override
	public Projectile createProjectile() {
		return new Syringe(alliance, shotOriginX(), shotOriginY(), shotAngle(), level);
	}
}
