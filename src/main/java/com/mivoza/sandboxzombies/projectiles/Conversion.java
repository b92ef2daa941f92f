/*
 * Projectile that deals no damage. When it hits a ghost, or a possessed mortal unit of either
 * side, it may replace that unit with a Demon if evil or an Angel otherwise. The new unit takes
 * over the old one's spawner, position and rotation. Collisions are searched only among units of
 * the GHOST alliance.
 */
package com.mivoza.sandboxzombies.projectiles;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.UnitIterator;
import com.mivoza.sandboxzombies.terrain.Spawner;
import com.mivoza.sandboxzombies.units.Angel;
import com.mivoza.sandboxzombies.units.ArmableUnit;
import com.mivoza.sandboxzombies.units.Demon;
import com.mivoza.sandboxzombies.units.Ghost;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Unit;
import com.mivoza.sandboxzombies.weapons.Weapon;

/*
A projectile that may turn ghosts or possessed units into a demon or an angel
 */
public abstract class Conversion extends LimitedLifeProjectile
{
	public Conversion(Alliance alliance, float posX, float posY, float rot, boolean evil, Level level)
	{
		super(alliance, posX, posY, rot, DEFAULT_SIZE,
				BASE_SPEED + SPEED_VARIATION * E_Math.rand(),
				BASE_LIFESPAN + LIFESPAN_VARIATION * E_Math.rand(), level, false);

		this.evil = evil;
	}

	@Override
	protected float onHitDamage()
	{
		return 0;
	}

	@Override
	protected void onHitHostile(Unit target)
	{
		// Hostile hits run the base handling, with zero damage, before trying conversion; friendly
		// hits only try conversion.
		super.onHitHostile(target);
		onHitTarget(target);
	}

	@Override
	protected void onHitFriendly(Unit target)
	{
		onHitTarget(target);
	}

	private void onHitTarget(Unit target)
	{
		if (target instanceof Ghost ||
		    (target instanceof MortalUnit && ((MortalUnit) target).isPossessed()))
		{
			// Conversion happens only when randPos exceeds 0.85, so most hits leave the target
			// unchanged.
			if (E_Math.randPos() > 0.85f)
			{
				// The spawner is taken from the target and cleared on it before deactivation, so
				// only the new unit holds it.
				Spawner source = target.source;
				target.source       = null;
				target.deactivate();

				if (evil)
				{
					Demon demon = new Demon(target.pos.x, target.pos.y,
							target.rot, source, level);
					// The demon is spawned into the level before onCreate runs.
					level.spawnUnit(demon);
					demon.onCreate();
				}
				else
				{
					Angel angel = new Angel(target.pos.x, target.pos.y,
							target.rot, source, level);
					level.spawnUnit(angel);
					// An angel replacing an armed unit gets a newly created weapon of the same
					// type, set before onCreate.
					if (target instanceof ArmableUnit)
					{
						Weapon weapon = ((ArmableUnit) target).getWeapon();
						if (weapon != null)
							angel.setWeapon(Weapon.createWeapon(weapon.getType()),false);
					}
					angel.onCreate();
				}
			}

		}
	}

	@Override
	protected void checkUnitCollisions()
	{
		// Only the GHOST alliance list is scanned, and on contact both this projectile and the
		// unit are told of the collision.
		UnitIterator unitsIterator = level.specificAllianceIterator(Alliance.GHOST);

		Unit potential;
		while (null != (potential = unitsIterator.next()))
		{
			if (potential.isActive())
			{
				if (E_Math.circlesIntersect(pos, potential.pos, radius, potential.radius))
				{
					potential.collide(this);
					collide(potential);
				}
			}
		}
	}

	private final boolean evil;

	private final static float DEFAULT_SIZE = 5f;
	private final static float BASE_LIFESPAN = 1f;
	private final static float LIFESPAN_VARIATION = 0.5f;
	private final static float BASE_SPEED = 270;
	private final static float SPEED_VARIATION = 80;

}
