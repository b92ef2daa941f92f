/*
 * Dual pistols that switch sides between shots: fire flips rightSide after the base fire, so the
 * aim offset of plus or minus 0.4 radians and the casing direction alternate.
 */
package engine.combat;

import app.creature.StateContext;
import app.screen.Pane;
import effects.Casing;
import engine.entity.ShirtType;
import com.badlogic.gdx.math.MathUtils;

public class Pistols extends EffectWeapon {
	
	public Pistols(StateContext context) {
		super(pistolParams, context, 0.5f, 1, stats9);
	}

	@Override
	public WeaponType getType() {
		return WeaponType.PISTOLS;
	}

	@Override
	public ShirtType getStance() {
		return ShirtType.NORMAL;
	}

	@Override
	protected Casing createCasing() {
		// Right-side casings fly along the facing plus PI, left-side casings along the facing
		// itself.
		return new Casing(unit.x, unit.y, unit.angle + (rightSide ? MathUtils.PI : 0), new Pane<Object>(assets.getTexture("effects/casings/minigun"), 2f, 1f), unit.level);
	}
	
	@Override
	protected void fire(float delta) {
		// The shot uses the current side; flipping only afterwards moves the next muzzle to the
		// other hand.
		super.fire(delta);
		rightSide = !rightSide;
	}
	
	/**
	 * The amount of radians between the unit's facing direction and the gun's angle
	 */
	@Override
	protected float getAimOffset() {
		return rightSide ? 0.4f : -0.4f;
	}
	
	/**
	 * The length of the gun's barrel from the unit's center, in pixels
	 */
	@Override
	protected float getRange() {
		return 20.6f;
	}
	
	@Override
    protected float getSpread() {
        // This is PI/50 radians, about 3.6 degrees.
        return 0.06283186f;
    }

    public static final WeaponStats stats9 = new WeaponStats(2000, 550, 200);

	public static UnitEffect pistolParams = new UnitEffect(25, 3, 2) {
		// The same array is returned on every call, so a caller that changes it changes it for
		// every later caller.
		final float[] colors = new float[] { 1, 1, 1, 0.9f };

		@Override
		public float[] getColors() {
			return colors;
		}
	};

	private boolean rightSide = true;

}
