package com.mivoza.sandboxzombies.terrain;

import com.mivoza.elliotutil.Cardinal;
import com.mivoza.elliotutil.StandardRenderable;
import com.mivoza.elliotutil.Textured;
import com.mivoza.elliotutil.TexturedGroup;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;

public class Door extends BasicPowerUser {
	private static final float TIME_TO_OPEN = .3f;
	private static final float CLOSE_DELAY =  2.f;
	private static final float TIME_TO_CLOSE = .5f;
	private static final float OPEN_SCALE = .1f;
	private static final float PALP_THRESHOLD = .6f;
	
	private boolean opening = false;
	private float openness = 0.f;
	private float closeDelayTimer = 0.f;
	
	Textured box;

	public Door(int r, int c, Level level) {
		super(r, c, Terrain.Palpability.TALL, new TexturedGroup(), TerrainType.DOOR, level);
		// Builds box, which simulate scales, so it must run in the constructor.
		setDrawable();
	}

	@Override
	public void simulate(float dt) {
		float prevOpenness = openness;
		
		// While powered or still opening, openness rises to 1 over 0.3 s; otherwise it falls to 0
		// over 0.5 s.
		if (!on && !opening) {
			if (openness > 0) {
				openness -= (dt/TIME_TO_CLOSE);
				openness = Math.max(0, openness);
			}
		} else {
			if (openness < 1.f) {
				openness += (dt/TIME_TO_OPEN);
				openness = Math.min(1.f, openness);
				opening = true;
			} else {
				// opening stays true until fully open, so a step opens the door fully even without
				// power.
				opening = false;
			}
			closeDelayTimer = CLOSE_DELAY;
		}
		
		if (openness != prevOpenness) {
			box.setScale(1 - openness);
			
			// Palpability change
			boolean passed = openness > PALP_THRESHOLD;
			boolean prevPassed = prevOpenness > PALP_THRESHOLD;
			// Palpability flips only when openness crosses 0.6, so the level is told once per
			// crossing.
			if (passed != prevPassed) {
				palp = openness > PALP_THRESHOLD ? Terrain.Palpability.AURA : Terrain.Palpability.TALL;
				level.palpChange(this, gridX, gridY);
			}
		}
	}

	@Override
	public void step(Mobile mob) {
		// Any mobile stepping on the door starts it opening.
		opening = true;
	}

	@Override
	public void checkIndependence() {
		
	}

	@Override
	protected StandardRenderable doSetDrawable() {
		TexturedGroup drawable = new TexturedGroup();
		drawable.add(new Textured(null, Atlas.getRectangle(131), 42, 42));
		// box is recreated on every redraw, so its scale is reapplied from the current openness.
		box = new Textured(null, Atlas.getRectangle(TerrainType.DOOR), 42, 42);
		box.setScale(1 - openness);
		if (level.getTerrain(gridX + 1, gridY) instanceof PowerProvider) drawable.add(Wire.getWireSide(Cardinal.EAST));
		if (level.getTerrain(gridX, gridY + 1) instanceof PowerProvider) drawable.add(Wire.getWireSide(Cardinal.NORTH));
		if (level.getTerrain(gridX - 1, gridY) instanceof PowerProvider) drawable.add(Wire.getWireSide(Cardinal.WEST));
		if (level.getTerrain(gridX, gridY - 1) instanceof PowerProvider) drawable.add(Wire.getWireSide(Cardinal.SOUTH));
		drawable.add(box);
		
		return drawable;
	}
}
