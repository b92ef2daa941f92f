/*
 * Defines a shot weapon that fires paintball projectiles and limits which creatures it may target.
 * The constructor passes fixed values and the shared stats8 to ShotWeapon, and createBullet builds
 * a projectile from the wielder, its alliance and a new trajectory. getTargetFilters exposes one
 * condition, targeter, which checks the target's current weapon and uses isOpenTarget on team
 * colors.
 */
package engine.combat;

import abilities.WeaponAbility;
import app.creature.StateContext;
import engine.entity.Condition;
import engine.entity.Creature;
import engine.entity.ShirtType;
import java.util.ArrayList;
import java.util.List;
import com.badlogic.gdx.graphics.Color;
import projectile.PaintballProjectile;
import projectile.Projectile;
import util.Colors;

public class PaintballGun extends ShotWeapon {

	public PaintballGun(StateContext context) {
		super(context, 0.3f, 0.1f, 0, 2, stats8);
	}

	@Override
	public WeaponType getType() {
		return WeaponType.PAINTBALL_GUN;
	}

	@Override
	public ShirtType getStance() {
		return ShirtType.ARMED;
	}

	/**
	 * The amount of radians between the unit's facing direction and the gun's angle
	 */
	@Override
	protected float getAimOffset() {
		return -0.263f;
	}
	/**
	 * The length of the gun's barrel from the unit's center, in pixels
	 */
	@Override
	protected float getRange() {
		return 21.9f;
	}
	
	@Override
	Projectile createBullet() {
		return new PaintballProjectile(unit, unit.getAlliance(), createTrajectory(), assets, true);
	}

	/**
	 * Compares by reference, so only the exact WHITE or LOCKED constant objects, or null, count as
	 * open; an equal-valued copy returns false.
	 */
	static public boolean isOpenTarget(Color color) {
		if (color == Color.WHITE) {
			return true;
		}
		if (color == null) {
			return true;
		}
		if (color == Colors.LOCKED) {
			return true;
		}
		return false;
	}

	@Override
	public List<Condition> getTargetFilters() {
		// A new list is built on each call, holding only targeter.
		List<Condition> filters = new ArrayList<Condition>();
		filters.add(targeter);
		return filters;
	}

	private final Condition targeter = new Condition() {

		@Override
		public boolean test(float dist, float dir, Creature target) {
			// Unarmed targets pass at once, before any team color check.
			WeaponAbility ability = target.motors.getArmed();
			if (ability == null) {
				return true;
			}
			Weapon weapon = ability.getWeapon();
			if (weapon instanceof WaterThrowerWeapon) {
				return false;
			}
			if (weapon instanceof Mop) {
				return false;
			}

			if (!PaintballGun.isOpenTarget(target.team)) {
				return false;
			}
			
			// Targets holding another paintball gun also need the wielder's own team color to be
			// open.
			if (!(weapon instanceof PaintballGun)) {
				return true;
			}
			
			if (!PaintballGun.isOpenTarget(unit.team)) {
				return false;
			}
			return true;
		}
		
	};

	public static final WeaponStats stats8 = new WeaponStats(650, 350, 150);

}
