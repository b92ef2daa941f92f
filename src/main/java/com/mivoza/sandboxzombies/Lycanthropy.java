/*
 * At nightfall, replaces an afflicted humanoid with a werewolf that takes the humanoid's position,
 * rotation, source and level. The werewolf also carries over possession and the humanoid's health
 * fraction. Then it calls transform on the humanoid, spawns the werewolf, and adds grey smoke
 * puffs.
 */
package com.mivoza.sandboxzombies;

import com.mivoza.sandboxzombies.units.Humanoid;
import com.mivoza.sandboxzombies.units.Werewolf;

public class Lycanthropy extends Affliction
{

	@Override
	public void turnToNight(Humanoid afflicted)
	{
		Werewolf werewolf =
				new Werewolf(afflicted.pos.x, afflicted.pos.y, afflicted.rot, afflicted.source, afflicted, afflicted.level);

		werewolf.onCreate();
		if (afflicted.isPossessed())
			werewolf.preSpawnPossess(afflicted.ghostSource());

		// Scales the humanoid's health fraction onto the werewolf's maximum health.
		werewolf.health = werewolf.maxHealth * (afflicted.health/afflicted.maxHealth);

		afflicted.transform();
		afflicted.level.spawnUnitPastLimit(werewolf);

		for (int s = 0; s < SMOKE_EFFECT_COUNT; s++)
			afflicted.level.addVisualEffect(new SmokeEffect(afflicted.pos, SmokeEffect.SmokeColor.GREY), true);
	}

	@Override
	public AfflictionType getAfflictionType()
	{
		return AfflictionType.LYCANTHROPY;
	}

}
