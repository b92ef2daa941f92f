/*
 * Fires an instant line shot for turrets whose subclasses supply range, damage, shake strength and
 * beam look. fire picks a direction from the turret's rot plus a random spread and traces a line
 * from shotOrigin() out to range(). The line is cut short at the first tangible hit the level
 * reports. A hit target gets onHitTarget if it is a Unit, damage if it is Damagable, and crate
 * debris if it is a ToughCrate. A shell, the beam effect and a screen shake follow on every shot,
 * hit or miss.
 */
package com.mivoza.sandboxzombies.terrain;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.BulletShell;
import com.mivoza.sandboxzombies.Damagable;
import com.mivoza.sandboxzombies.GunBlastEffect;
import com.mivoza.sandboxzombies.Hit;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.ScreenShake;
import com.mivoza.sandboxzombies.units.Unit;

public abstract class LineShotTurret extends Turret {

    public LineShotTurret(int gridX, int gridY, Alliance alliance, float maxCoolDown, TurretType turretType, float accuracy, Level level) {
        super(gridX, gridY, alliance, maxCoolDown, turretType, accuracy, level);
    }

    protected abstract float range();
    protected abstract float damage();
    protected abstract float screenShake();
    protected abstract float[] effectColor();
    protected abstract float effectWidth();

    @Override
    protected void fire(float extraTime) {

        E_Vector origin = shotOrigin();
        // The spread is the random factor times half of accuracy.
        float deltaAngle = E_Math.rand() * accuracy / 2.0f;

        // Adding PI/2 turns rot into the firing direction, and the end point lies range() away
        // from origin along it.
        E_Vector end = E_Vector.unit(rot + (float) Math.PI/2f + deltaAngle).scale(range()).add(origin);
        Hit hit = level.firstTangibleHitInLine(Level.LineTest.PROJECTILE, origin, end, alliance);
        if (hit != null) {
            end = hit.loc;
        }

        // Computed after end has moved to the hit point, so damage direction, debris and shake all
        // follow the line that is actually drawn.
        float angle = end.angleBetween(origin);

        if(hit != null) {
            if(hit.t instanceof Unit) {
                onHitTarget((Unit) hit.t);
            }

            if(hit.t instanceof Damagable) {
                ((Damagable) hit.t).damage(damage(), angle, null);
            }

            if (hit.t instanceof ToughCrate) {
                // Two debris pieces per 10 damage, never fewer than two: damage 35 gives max(1, 3)
                // * 2 = 6, and damage 5 gives max(1, 0) * 2 = 2.
                int count = Math.max(1, (int) (damage() / 10f)) * 2;
                for(int i = 0; i < count; i++) {
                    hit.t.level.addVisualEffect(new BulletShell(end, angle -(float)Math.PI/2 + E_Math.rand() * (float)Math.PI/8f,
                            new Textured(null, Atlas.CRATE_DEBRIS[(int)(E_Math.randPos()*Atlas.CRATE_DEBRIS.length)],
                                    2 + E_Math.randPos() * 6f, 2 + E_Math.randPos() * 6), hit.t.level), false);
                }
            }
        }

        // A subclass may return null to skip ejecting a shell.
        BulletShell bulletShell = bulletShell();
        if(bulletShell != null) {
            level.addVisualEffect(bulletShell, false);
        }

        level.addVisualEffect(new GunBlastEffect(effectWidth(), origin, end, effectColor()), true);

        // The shake pushes opposite the shot direction and is scaled by screenShake().
        level.screenShakes.add(new ScreenShake(E_Vector.unit((float)Math.PI + angle).scale(screenShake()), 0.4f));
    }

    /**
     * Hook for subclasses; on a Unit hit it runs before the damage is applied.
     */
    protected void onHitTarget(Unit u) { /* By default, nothing */ }
}
