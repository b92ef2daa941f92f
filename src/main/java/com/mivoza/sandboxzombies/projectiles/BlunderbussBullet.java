/*
 * Short-lived blunderbuss pellet whose speed (380 plus a random share of 100) and lifespan (0.5
 * plus a random share of 0.2) vary per shot, dealing a fixed damage on hit.
 */
package com.mivoza.sandboxzombies.projectiles;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.Level;

public class BlunderbussBullet extends LimitedLifeProjectile
{
	public BlunderbussBullet(Alliance alliance, float posX, float posY, float rot, Level level, boolean aggros)
	{
		super(alliance, posX, posY, rot, DEFAULT_SIZE, BASE_SPEED + SPEED_VARIATION * E_Math.rand(),
				AssetLoader.blunderbussProj, BASE_LIFESPAN + LIFESPAN_VARIATION * E_Math.rand(), level, aggros);
	}

	@Override
	protected float onHitDamage()
	{
		return DAMAGE;
	}

	private final static float DEFAULT_SIZE = 2.5f;
	private final static float BASE_LIFESPAN = 0.5f;
	private final static float LIFESPAN_VARIATION = 0.2f;
	private final static float BASE_SPEED = 380;
	private final static float SPEED_VARIATION = 100;

	@Override
	protected ProjectileType getType()
	{
		return ProjectileType.BLUNDERBUSS;
	}

	/**
	 * 10/0.7, about 14.29 per hit.
	 */
	private final static float DAMAGE = 10f/.7f;
}
