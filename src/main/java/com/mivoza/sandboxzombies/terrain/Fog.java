package com.mivoza.sandboxzombies.terrain;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.StandardRenderable;
import com.mivoza.elliotutil.TexturedGroup;
import com.mivoza.sandboxzombies.FogEffect;
import com.mivoza.sandboxzombies.Level;

/**
 * A cloud of fog: units walk through it and shots pass, but it blocks sight (ninjas and vampires see through it).
 * It is drawn only by the FogEffect wisps it keeps giving off.
 */
public class Fog extends Terrain {
	private static final float WISP_DELAY = 0.9f;
	private static final int START_WISPS = 10;

	private float wispTimer = 0;

	public Fog(int gridX, int gridY, Level level) {
		super(gridX, gridY, Palpability.AURA, TerrainType.FOG, level);
		for (int i = 0; i < START_WISPS; i++) {
			FogEffect wisp = new FogEffect(this, getCenter());
			wisp.simulate(E_Math.randPos() * 1.5f);
			level.addVisualEffect(wisp, true);
		}
	}

	@Override
	protected StandardRenderable doSetDrawable() {
		return new TexturedGroup();
	}

	@Override
	public boolean blocksLineOfSight() {
		return true;
	}

	@Override
	public void simulate(float dt) {
		wispTimer -= dt;
		if (wispTimer <= 0) {
			level.addVisualEffect(new FogEffect(this, getCenter()), true);
			wispTimer = WISP_DELAY;
		}
	}
}
