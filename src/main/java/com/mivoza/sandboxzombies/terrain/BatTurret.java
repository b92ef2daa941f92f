package com.mivoza.sandboxzombies.terrain;

import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.SearchRule;
import com.mivoza.sandboxzombies.projectiles.Bat;
import com.mivoza.sandboxzombies.projectiles.Projectile;

public class BatTurret extends ProjectileTurret {

	public BatTurret(int r, int c, Alliance allegence, Level level) {
		super(r, c, TurretType.BAT, allegence, 2f, .0625f * (float)Math.PI, level);
	}
	
	@Override
	public SearchRule[] searchRules() {
		return new SearchRule[] {SearchRule.vampRule};
	}
	
	@Override
	public Projectile createProjectile() {
		return new Bat(this.alliance, this.shotOriginX(), this.shotOriginY(), this.shotAngle(), this.level);
	}
}
