/*
 * Infection with a duration of 10 that, when complete, afflicts its humanoid host with Vampirism.
 */
package com.mivoza.sandboxzombies;

import com.mivoza.sandboxzombies.units.Humanoid;

public class VampireInfection extends Infection
{

	public VampireInfection(Humanoid host)
	{
		super(host, DURATION);
	}

	@Override
	void onInfectionCompletion()
	{
		((Humanoid) host).afflict(new Vampirism());
	}
	
	private static final float DURATION = 10;
}
