/*
 * Base for projectile weapons. Each fire makes getShotCount bullets, adds each to the level and
 * advances it by delta at once, then adds an optional casing, calls the afterFire hook and pushes
 * a shockwave pointing backward. Subclasses build bullets through createTrajectory, which combines
 * the muzzle point with a randomised angle.
 */
package engine.combat;

import app.creature.StateContext;
import effects.Casing;
import effects.Shockwave;
import geom.Position;
import projectile.Projectile;
import util.RandomUtil;
import com.badlogic.gdx.math.MathUtils;

abstract public class ShotWeapon extends AutoFireWeapon {

	final protected float spread;
	final protected float casingSpeed;
	
	public ShotWeapon(StateContext context, float fireInterval, float spread, float recoil, float casingSpeed, WeaponStats stats) {
		super(context, fireInterval, recoil, stats);
		this.spread = spread;
		this.casingSpeed = casingSpeed;
	}
	
	abstract Projectile createBullet();
	
	@Override
	public boolean isAimed() {
		return false;
	}
	
	@Override
	protected void fire(float delta) {
	    int shots = getShotCount();
	    for (int a = 0; a < shots; a++) {
            Projectile projectile = createBullet();
            unit.level.addUnit(projectile);
            // Advancing by delta right away moves the new bullet through the current frame.
            projectile.update(delta);
        }

		Casing ce = createCasing();
		if (ce != null) {
			unit.level.addEffect(ce, false);
		}

        // The hook runs after the bullets and casing, so subclasses that switch sides do it only
        // after both have used the current side.
        afterFire();

		unit.level.shockwaves.add(new Shockwave(unit.angle + MathUtils.PI, casingSpeed, 0.2f));
	}

	protected int getShotCount() {
	    return 1;
    }
	protected float getSpreadAngle() {
	    // Multiplying two signed random values clusters deviations near the facing; if each lies
	    // in [-1,1] the deviation stays within spread. Example: 0.5 times -0.4 times a spread of
	    // 0.1 gives -0.02 radians.
	    return unit.angle + RandomUtil.nextSignedFloat() * RandomUtil.nextSignedFloat() * spread;
    }

	protected void afterFire() {
    }

	protected Position<Object> createTrajectory() {
        return new Position<>(getTargetX(), getTargetY(), getSpreadAngle());
    }
}
