/*
 * Base for instant-hit weapons. fire traces a line from the muzzle along the owner's facing plus
 * random spread and stops it at the first tangible hit. It then applies damage and the onHitTarget
 * hook, and adds crate debris, a shell, a beam effect and screen shake. Subclasses supply
 * accuracy, damage and the beam's look and shake, and may override range.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.BulletShell;
import com.mivoza.sandboxzombies.Damagable;
import com.mivoza.sandboxzombies.GunBlastEffect;
import com.mivoza.sandboxzombies.Hit;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.ScreenShake;
import com.mivoza.sandboxzombies.terrain.ToughCrate;
import com.mivoza.sandboxzombies.units.Unit;

public abstract class LineShotWeapon extends LoadableWeapon {

    public LineShotWeapon(float cooldownTime, float recoil, float fireDist, float rangeDist, float threatDist) {
        super(cooldownTime, recoil, fireDist, rangeDist, threatDist);
    }

	@Override
	protected void fire(float extraTime) {
		E_Vector p1 = shotOrigin();
		float accuracy = accuracy();
		// The spread is E_Math.rand() times half of accuracy, added to the owner's facing.
		float deltaAngle = (E_Math.rand() * accuracy / 2f);
		E_Vector p2 = E_Vector.unit(owner.rot + deltaAngle).scale(range()).add(p1);
		
		Hit t = owner.level.firstTangibleHitInLine(Level.LineTest.PROJECTILE, p1, p2, owner);
		
		// With no hit the line runs its full range, and angle then matches the aimed direction.
		if (t != null) {
			p2 = t.loc;
		}

		// angle is the heading from p1 toward p2, the same call order Witch uses to aim. It sets
		// the damage direction, the debris heading and the shake.
		float angle = p2.angleBetween(p1);
		
		if (t != null) {
			if (t.t instanceof Damagable) {
				((Damagable)t.t).damage(damage(), angle, p1);
				if (t.t instanceof Unit) {
					onHitTarget((Unit)t.t);
				}
			}
			if (t.t instanceof ToughCrate && owner.level.groundEffects != Level.GroundEffects.NONE) {
				// The debris count is twice max(1, damage/10): damage 25 gives 4 pieces, and
				// damage 0 still gives 2.
				int m = Math.max(1, (int)(damage()/10));
				for (int i=0; i<2*m; i++) {
					t.t.level.addVisualEffect(new BulletShell(p2, E_Math.rand()*(float)Math.PI/8f+angle-(float)Math.PI/2f, new Textured(null, Atlas.CRATE_DEBRIS[(int) (E_Math.randPos() * Atlas.CRATE_DEBRIS.length)],
					2 + E_Math.randPos() * 6, 2 + E_Math.randPos() * 6), t.t.level), false);
				}
			}
		}

		if (owner.level.groundEffects != Level.GroundEffects.NONE) {
            BulletShell bulletShell = bulletShell();
            if (bulletShell != null) {
                owner.level.addVisualEffect(bulletShell, false);
            }
		}

		owner.level.addVisualEffect(new GunBlastEffect(effectWidth(), p1, p2, effectColor()), true);

		// The shake pushes back opposite the shot for .4 seconds.
		owner.level.screenShakes.add(new ScreenShake(E_Vector.unit(angle+(float)Math.PI).scale(screenShake()), .4f));
	}
	
	@SuppressWarnings("unused")
	protected void onHitTarget(Unit unit) {
		
	}

	protected abstract float accuracy();
	protected abstract float damage();

	/**
	 * Default line length in units, used when nothing is hit.
	 */
	protected float range() {
		return 1000;
	}

	protected abstract float screenShake();

	protected abstract float effectWidth();
	protected abstract float[] effectColor();

}
