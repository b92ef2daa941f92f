/*
 * Infection that lasts 3 by default or a given duration. When complete, it spawns a zombie made
 * from the host past the unit limit, ejects the host's ghost and deactivates the host.
 */
package com.mivoza.sandboxzombies;

import com.mivoza.sandboxzombies.units.Humanoid;
import com.mivoza.sandboxzombies.units.Zombie;

public class ZedInfection extends Infection
{

	public ZedInfection(Humanoid host)
	{
		super(host, DURATION);
	}

	/**
	 * Lets callers choose a duration other than the default 3.
	 */
	public ZedInfection(Humanoid host, float duration)
	{
		super(host, duration);
	}

	@Override
	void onInfectionCompletion()
	{
		// replace the host with a zombie
		host.level.spawnUnitPastLimit(Zombie.turn((Humanoid) host));
		host.ejectGhost();
		host.deactivate();

	}

	private static final float DURATION = 3;
}
