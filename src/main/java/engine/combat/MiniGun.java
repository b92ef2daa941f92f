package engine.combat;

import app.creature.StateContext;
import app.screen.Pane;
import effects.Casing;
import engine.entity.ShirtType;
import projectile.Projectile;
import projectile.ProjectileTemplate;
import com.badlogic.gdx.math.MathUtils;

public class MiniGun extends ShotWeapon {

	public MiniGun(StateContext context) {
		// Fires every 0.035 with spread 0.3, recoil 1 and shockwave speed 8.
		super(context, 0.035f, 0.3f, 1f, 8f, stats7);
	}

	@Override
	public WeaponType getType() {
		return WeaponType.MINI_GUN;
	}

	@Override
	public ShirtType getStance() {
		return ShirtType.ARMED;
	}
	
	@Override
	protected Casing createCasing() {
		// The casing starts at the unit's centre and heads opposite the facing, hence PI + angle.
		return new Casing(unit.x, unit.y, MathUtils.PI + unit.angle, new Pane<Object>(assets.getTexture("effects/casings/minigun"), 5f, 1f), unit.level);
	}
	/**
	 * The amount of radians between the unit's facing direction and the gun's angle
	 */
	@Override
	protected float getAimOffset() {
		return -0.245f;
	}
	/**
	 * The average length of the gun's barrel from the unit's center, in pixels
	 */
	@Override
	protected float getRange() {
		return 35;
	}
	
	@Override
	Projectile createBullet() {

	    return ProjectileTemplate.heavyMinigun.create(assets, unit, unit.getAlliance(), createTrajectory(), true);

	}

	/**
	 * Fire 650, range 350, threat 100 keeps threat ≤ range ≤ fire, so WeaponStats logs nothing.
	 */
	public static final WeaponStats stats7 = new WeaponStats(650, 350, 100);
}
