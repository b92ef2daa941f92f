/*
 * Flame particle that ignites mortal hostiles and damages only those that are not frozen. While
 * alive it sometimes leaves scorch decals, and its colour fades from yellow toward red as it turns
 * transparent. Speed is scaled by speedMult, and lifespan varies randomly per flame.
 */
package com.mivoza.sandboxzombies.projectiles;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.Textured;
import com.mivoza.elliotutil.TexturedBlueprint;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Unit;

public class Flame extends LimitedLifeProjectile
{
	public Flame(Alliance alliance, float posX, float posY, float rot, float speedMult, Level level, boolean aggros)
	{
		super(alliance, posX, posY, rot, DEFAULT_RADIUS, speedMult * (SPEED + SPEED_VARIATION * E_Math.rand()),
				BASE_LIFESPAN + LIFESPAN_VARIATION * E_Math.rand(), level, aggros);
		img.setRed(1);
		img.setBlue(0);
		// Stores the starting lifespan so tick can compute how much life remains as a ratio.
		maxLife = lifespan;
	}

	@Override
	public boolean causesDebris()
	{
		return false;
	}

	@Override
	protected void tick(float dt)
	{
		super.tick(dt);
		// When ground effects are on, each tick leaves a scorch decal only if randPos exceeds
		// 0.85, using a random small stencil and a slightly jittered rotation.
		if (level.groundEffects != Level.GroundEffects.NONE && E_Math.randPos() > 0.85f)
		{
			// draw decals
			TexturedBlueprint stencil
					= AssetLoader.smallBloodStencil[((int) (E_Math.randPos() * AssetLoader.smallBloodStencil.length))];

			Textured decalTextured =
					stencil.create(
							pos,
							rot + E_Math.rand() * E_Math.TAU * 0.1f,
							Level.scorchColor()
					);

			level.addDecal(decalTextured);
		}
		// intensity runs from 1 at launch toward 0. At 0.5, green is 0.125 and alpha is 1-0.125 =
		// 0.875, so the flame reddens well before it fades.
		float intensity = lifespan/maxLife;
		img.setGreen(E_Math.pow(intensity, 3));
		img.setAlpha(1 - E_Math.pow(1 - intensity, 3));

	}

	@Override
	protected void onHitHostile(Unit target)
	{
		if (target instanceof MortalUnit)
		{
			((MortalUnit)target).ignite(0.015f);
			// Every mortal hostile is ignited, but the base hit with its damage applies only when
			// the freeze level is exactly 0.
			if (((MortalUnit) target).getFreezeLevel()==0)
				super.onHitHostile(target);
		}
	}

	@Override
	protected float onHitDamage()
	{
		return DAMAGE;
	}

	@Override
	protected ProjectileType getType()
	{
		return ProjectileType.FLAME;
	}

	private final float maxLife;
	private final static float DEFAULT_RADIUS = 3.5f;
	/**
	 * 10/3, about 3.33 per hit.
	 */
	private final static float DAMAGE = 10f/3f;
	private final static float BASE_LIFESPAN = 1f;
	private final static float LIFESPAN_VARIATION = 0.5f;
	private final static float SPEED = 170;
	private final static float SPEED_VARIATION = 30;
}
