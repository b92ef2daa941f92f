/*
 * Projectile that deals no damage and heals allied mortal units, also putting out their fire.
 * Collisions are searched only among units allied with the projectile's alliance, skipping ghosts,
 * so hostiles are never hit through this check. Speed and lifespan vary randomly per shot, and it
 * leaves no debris.
 */
package com.mivoza.sandboxzombies.projectiles;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.UnitIterator;
import com.mivoza.sandboxzombies.units.Ghost;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Unit;

public abstract class Healing extends LimitedLifeProjectile
{
	public Healing(Alliance alliance, float posX, float posY, float rot, Level level)
	{
		super(alliance, posX, posY, rot, DEFAULT_RADIUS, SPEED + SPEED_VARIATION * E_Math.rand(),
				BASE_LIFESPAN + LIFESPAN_VARIATION * E_Math.rand(), level, false);
	}

	@Override
	public boolean causesDebris()
	{
		return false;
	}

	@Override
	protected float onHitDamage()
	{
		return 0;
	}

	@Override
	protected void onHitFriendly(Unit target)
	{
		// Units that are not MortalUnit are hit but not healed.
		if (target instanceof MortalUnit)
		{
			((MortalUnit) target).heal(HEAL_AMOUNT);
			((MortalUnit) target).putOutFire();
		}
	}

	@Override
	protected void checkUnitCollisions()
	{
		UnitIterator unitsIterator = level.alliedWithUnitIterator(alliance);

		Unit potential;
		while (null != (potential = unitsIterator.next()))
		{
			if (potential.isActive() && !(potential instanceof Ghost))
			{
				if (E_Math.circlesIntersect(pos, potential.pos, radius, potential.radius))
				{
					potential.collide(this);
					collide(potential);
				}
			}
		}
	}

	private final static float DEFAULT_RADIUS = 5;
	private final static float BASE_LIFESPAN = 1;
	private final static float LIFESPAN_VARIATION = 0.5f;
	private final static float SPEED = 170;
	private final static float SPEED_VARIATION = 30;

	/**
	 * 200/60, about 3.33 health per hit.
	 */
	private static final float HEAL_AMOUNT = 200f/60f;
}
