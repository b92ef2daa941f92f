/*
 * Unit kinds, each with an armable and a humanoid flag; every type in this list that is armable is
 * also humanoid, while zombies are humanoid but not armable.
 */
package com.mivoza.sandboxzombies;

public enum UnitType
{
	ZOMBIE(false, true), SURVIVOR(true, true),
	GHOST(false, false), DEMON(false, false),
	PRIEST(true, true), ANGEL(true, true),
	WEREWOLF(false, false), NINJA(true, true),
	VAMPIRE(true, true),
	WITCH(false, false), SKELETON(false, false), GHOUL(false, false), MUMMY(false, false);

	UnitType(boolean armable, boolean humanoid)
	{
		this.armable = armable;
		this.humanoid = humanoid;
	}

	public final boolean armable;
	public final boolean humanoid;
}
