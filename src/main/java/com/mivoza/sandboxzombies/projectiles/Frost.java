/*
 * Projectile that freezes mortal hostiles by 0.05 per hit and deals no damage. While alive it
 * sometimes leaves frost-coloured decals, and it leaves no debris. Speed and lifespan vary
 * randomly per shot.
 */
package com.mivoza.sandboxzombies.projectiles;

import com.badlogic.gdx.graphics.Color;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.Textured;
import com.mivoza.elliotutil.TexturedBlueprint;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Unit;

public class Frost extends LimitedLifeProjectile
{
	public Frost(Alliance alliance, float posX, float posY, float rot, Level level, boolean aggros)
	{
		super(alliance, posX, posY, rot, DEFAULT_RADIUS, SPEED + SPEED_VARIATION * E_Math.rand(),
				BASE_LIFESPAN + LIFESPAN_VARIATION * E_Math.rand(), level, aggros);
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
		// When ground effects are on, a decal is left on a tick only if randPos exceeds 0.85,
		// tinted with FROST_COLOR.
		if (level.groundEffects != Level.GroundEffects.NONE && E_Math.randPos() > 0.85f)
		{
			// draw decals
			TexturedBlueprint stencil
					= AssetLoader.smallBloodStencil[((int) (E_Math.randPos() * AssetLoader.smallBloodStencil.length))];
			Textured decalTextured =
					stencil.create(
							pos,
							rot + E_Math.rand() * E_Math.TAU * 0.1f,
							FROST_COLOR
					);

			level.addDecal(decalTextured);
		}
	}

	@Override
	protected void onHitHostile(Unit target)
	{
		// The base hostile handling is not called, so a hit only adds freeze.
		if (target instanceof MortalUnit)
			((MortalUnit)target).freeze(0.05f);
	}

	@Override
	protected float onHitDamage()
	{
		return DAMAGE;
	}

	@Override
	protected ProjectileType getType()
	{
		return ProjectileType.FROST;
	}

	private final static float DEFAULT_RADIUS = 3.5f;
	private final static float DAMAGE = 0f;
	private final static float BASE_LIFESPAN = 1f;
	private final static float LIFESPAN_VARIATION = 0.5f;
	private final static float SPEED = 180;
	private final static float SPEED_VARIATION = 30;
	/**
	 * A cyan tint at half alpha, public so other code can use the same frost colour.
	 */
	public final static Color FROST_COLOR = new Color(0.24f, 1, 0.96f, 0.5f);
}
