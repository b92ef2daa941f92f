/*
 * Slow homing rocket with radius 11 and speed 60. Each tick it turns toward the closest hostile at
 * rate 2.5 and may emit an exhaust flame. Any hit triggers an explosion of radius 105 at its
 * position, and its hit damage is 300.
 */
package com.mivoza.sandboxzombies.projectiles;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.FlameEffect;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.units.Unit;

public class HeatSeekingRocket extends Projectile
{
	public HeatSeekingRocket(Alliance alliance, float posX, float posY, float rot, Level level)
	{
		super(alliance, posX, posY, rot, 11, SPEED, level, false);
	}

	@Override
	public void tick(float dt)
	{
		super.tick(dt);
		Unit target = level.findClosestHostile(pos, alliance, true);

		if (target != null)
			turnTowards(target, dt, ROT_SPEED);

		// exhaust trail
		if (E_Math.randPos() < 25 * dt)
		{
			// Overrides the flame fade so green and alpha follow the remaining life ratio. With
			// red and blue fixed at 1, the exhaust shifts from white toward magenta as it fades.
			FlameEffect effect = new FlameEffect(pos.x, pos.y, level, 1)
			{
				@Override
				protected void alterColor()
				{
					float intensity = lifespan / maxLife;
					img.setGreen(E_Math.pow(intensity, 3));
					img.setAlpha(1 - E_Math.pow(1 - intensity, 3));
				}
			};
			effect.img.setRed(1);
			effect.img.setBlue(1);
			// The exhaust heads along the rocket's rotation offset by a random amount scaled by
			// 1.8.
			effect.dir = E_Vector.unit(rot + E_Math.rand() * 1.8f);
			level.addVisualEffect(effect, true);
		}
	}

	@Override
	public float onHitDamage()
	{
		return 300;
	}

	@Override
	public ProjectileType getType()
	{
		return ProjectileType.HEAT_SEEKING_ROCKET;
	}

	@Override
	protected void onHitAny()
	{
		explode();
	}

	private void explode()
	{
		level.addExplosion(pos, alliance, EXPLOSION_RADIUS, rot);
	}

	private final static float EXPLOSION_RADIUS = 105;
	protected final static float ROT_SPEED = 2.5f;
	private final static float SPEED = 60;
}
