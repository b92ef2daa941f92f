/*
 * Projectile turret that fires one PulseProjectile per shot with a reload of 2, using only the
 * base line-of-sight targeting.
 */
package turret;

import app.creature.Alliance;
import app.creature.StateContext;
import projectile.Projectile;
import projectile.PulseProjectile;

public class PulseTurret extends ProjectileTurret {
    public PulseTurret(int x, int y, Alliance type, StateContext context) {
        super(x, y, TurretType.PULSE, type, 2f, 0.19634955f, context);
    }

    @Override
    public Projectile createProjectile() {
        return new PulseProjectile(null, type2, createProjectileParams(), context);
    }
}
