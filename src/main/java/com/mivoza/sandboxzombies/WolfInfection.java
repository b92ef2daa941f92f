/*
 * Infection with a duration of 10 that, when complete, afflicts its humanoid host with
 * Lycanthropy.
 */
package com.mivoza.sandboxzombies;

import com.mivoza.sandboxzombies.units.Humanoid;

public class WolfInfection extends Infection
{

	public WolfInfection(Humanoid host)
	{
		super(host, DURATION);
	}

	@Override
	void onInfectionCompletion()
	{
		((Humanoid) host).afflict(new Lycanthropy());
	}
	
	private static final float DURATION = 10;
}
