/*
 * Slow projectile dealing 10 damage that also pushes each hostile it hits along its heading with
 * power 50 for 2.25. Speed and lifespan vary randomly per shot, and it leaves no debris.
 */
package com.mivoza.sandboxzombies.projectiles;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Push;
import com.mivoza.sandboxzombies.units.Unit;

public abstract class DivineAttack extends LimitedLifeProjectile
{
	public DivineAttack(Alliance alliance, float posX, float posY, float rot, Level level, boolean aggros)
	{
		super(alliance, posX, posY, rot, DEFAULT_RADIUS, SPEED + SPEED_VARIATION * E_Math.rand(),
				BASE_LIFESPAN + LIFESPAN_VARIATION * E_Math.rand(), level, aggros);

	}

	@Override
	protected float onHitDamage()
	{
		return DAMAGE;
	}

	@Override
	protected void onHitHostile(Unit target)
	{
		super.onHitHostile(target);
		// The push is added only when a target was passed in, after the base hostile handling has
		// run.
		if (target != null)
			target.pushes.add(new Push(rot, PUSH_POWER, PUSH_DURATION));
	}

	@Override
	public boolean causesDebris()
	{
		return false;
	}

	private final static float DEFAULT_RADIUS = 5;
	private final static float DAMAGE = 10;
	private final static float PUSH_POWER = 50;
	private final static float PUSH_DURATION = 2.25f;
	private final static float BASE_LIFESPAN = 1;
	private final static float LIFESPAN_VARIATION = 0.5f;
	private final static float SPEED = 170;
	private final static float SPEED_VARIATION = 30;
}
