package com.mivoza.sandboxzombies.projectiles;

import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.ZedInfection;
import com.mivoza.sandboxzombies.units.Demon;
import com.mivoza.sandboxzombies.units.Humanoid;
import com.mivoza.sandboxzombies.units.Mummy;
import com.mivoza.sandboxzombies.units.Unit;
import com.mivoza.sandboxzombies.units.Vampire;
import com.mivoza.sandboxzombies.units.Werewolf;

public class Syringe extends Projectile {
	private final static float SPEED = 250.f;

	public Syringe(Alliance alliance, float x, float y, float rot, Level lev) {
		super(alliance, x, y, rot, 2f, SPEED, lev, false);
	}

	@Override
	protected float onHitDamage() {
		return 5;
	}
	
	@Override
	protected void onHitHostile(Unit unit) {
		// Monster types are zombified outright, while other humanoids only get an infection, and
		// only when canInfect allows it. The first matching branch wins, so keep the Humanoid case
		// last.
		if (unit instanceof Werewolf) {
			((Werewolf) unit).zombify();
		} else if (unit instanceof Mummy) {
			((Mummy) unit).zombify();
		} else if (unit instanceof Vampire) {
			((Vampire) unit).zombify();
		} else if (unit instanceof Demon) {
			((Demon) unit).zombify();
		} else if (unit instanceof Humanoid && ((Humanoid)unit).canInfect()) {
			((Humanoid)unit).infect(new ZedInfection((Humanoid)unit, 0));
		}
	}

	@Override
	protected ProjectileType getType() {
		return ProjectileType.SYRINGE;
	}
}
