package com.mivoza.sandboxzombies.terrain;

import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.SearchRule;
import com.mivoza.sandboxzombies.projectiles.Frost;
import com.mivoza.sandboxzombies.projectiles.Projectile;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Unit;

public class FrostTurret extends ProjectileTurret {
	private static final SearchRule rule = new SearchRule(){
		@Override
		public boolean accept(Unit unit) {
			// Non-mortal units are always accepted. Mortal ones are accepted only while their
			// freeze level is at most 1.25.
			return !(unit instanceof MortalUnit) || ((MortalUnit)unit).getFreezeLevel() <= 1.25f;
		}
	};

	public FrostTurret(int r, int c, Alliance alliance, Level level) {
		super(r, c, TurretType.FROST, alliance, .05f, .03125f * (float)Math.PI, level);
	}

	@Override
	public SearchRule[] searchRules() {
		return new SearchRule[] {rule};
	}
	
	@Override
	public Projectile createProjectile() {
		return new Frost(this.alliance, this.shotOriginX(), this.shotOriginY(), this.shotAngle(), this.level, false);
	}
}
