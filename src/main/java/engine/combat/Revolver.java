/*
 * Twin revolvers that alternate hands: afterFire counts shots per side, flips useLeft, and on a
 * side's sixth shot ejects six casings at once. createCasing returns null, so ShotWeapon adds no
 * casing per shot.
 */
package engine.combat;

import app.creature.StateContext;
import app.screen.Pane;
import effects.Casing;
import engine.entity.ShirtType;
import projectile.Projectile;
import projectile.ProjectileTemplate;
import com.badlogic.gdx.math.MathUtils;

public class Revolver extends ShotWeapon {
	
	public Revolver(StateContext context) {
		super(context, 0.7f, 0.15f, 0.7f, 5f, stats11);
	}

	@Override
	public WeaponType getType() {
		return WeaponType.REVOLVERS;
	}

	@Override
	public ShirtType getStance() {
		return ShirtType.NORMAL;
	}

	@Override
	protected Casing createCasing() {
		return null;
	}

	@Override
	protected float getAimOffset() {
		// ShotWeapon calls afterFire after the bullets are made, so a bullet uses the side from
		// before the flip.
		return useLeft ? 0.4f : -0.4f;
	}

	/**
	 * The length of the gun's barrel from the unit's center, in pixels
	 */
	@Override
	protected float getRange() {
		return 20f;
	}

	@Override
	Projectile createBullet() {
	    return ProjectileTemplate.lightMinigun.create(assets, unit, unit.getAlliance(), createTrajectory(), true);
	}
	
	/**
	 * Shots alternate left, right, left and so on, so the 11th shot is left's sixth and ejects
	 * left, and the 12th is right's sixth.
	 */
	int rightShots = 0, leftShots = 0;
	
	@Override
	protected void afterFire() {
		if (useLeft) {
			leftShots++;
			if (leftShots >= 6) {
				leftShots = 0;

				ejectCasings(true);
			}
		}
		else {
			rightShots++;
			if (rightShots >= 6) {
				rightShots = 0;

				ejectCasings(false);
			}
		}
		
		useLeft = !useLeft;
	}

	/**
	 * 
	 * @param left The side to eject from
	 */
	public void ejectCasings(boolean left) {
		// Adds six casings per call: along the facing for the left side, along the facing plus PI
		// for the right.
		for (int a = 0; a < 6; a++) {
		    Casing ce = new Casing(unit.x, unit.y, unit.angle + (left ? 0 : MathUtils.PI), new Pane<Object>(assets.getTexture("effects/casings/minigun"), 2f, 1f), unit.level);
			unit.level.addEffect(ce, false);
		}
	}
	
	public static final WeaponStats stats11 = new WeaponStats(675, 350, 125);

	private boolean useLeft = true;
}
