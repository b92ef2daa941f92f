/*
 * An affliction that, at night, replaces the afflicted humanoid with a Vampire at the same
 * position and rotation, carrying over its weapon, possession and health fraction. The new unit is
 * fully set up before the host is transformed and the vampire spawned past the unit limit, and
 * five grey smoke effects mark the change.
 */
package com.mivoza.sandboxzombies;

import com.mivoza.sandboxzombies.units.ArmableUnit;
import com.mivoza.sandboxzombies.units.Humanoid;
import com.mivoza.sandboxzombies.units.Vampire;

public class Vampirism extends Affliction
{

	@Override
	public void turnToNight(Humanoid afflicted)
	{
		Vampire vampire =
				new Vampire(afflicted.pos.x, afflicted.pos.y, afflicted.rot, afflicted.source, afflicted, afflicted.level);

		if (afflicted instanceof ArmableUnit)
			if (((ArmableUnit) afflicted).getWeapon() != null)
				vampire.setWeapon(((ArmableUnit) afflicted).getWeapon(), false);

		vampire.onCreate();
		if (afflicted.isPossessed())
			vampire.preSpawnPossess(afflicted.ghostSource());

		// Keeps the health ratio, so a host at 50 of 100 gives a vampire at half its own
		// maxHealth.
		vampire.health = vampire.maxHealth * (afflicted.health/afflicted.maxHealth);

		afflicted.transform();
		afflicted.level.spawnUnitPastLimit(vampire);

		for (int s = 0; s < 5; s++)
			afflicted.level.addVisualEffect(new SmokeEffect(afflicted.pos, SmokeEffect.SmokeColor.GREY), true);
	}

	@Override
	public AfflictionType getAfflictionType()
	{
		return AfflictionType.VAMPIRISM;
	}

}
