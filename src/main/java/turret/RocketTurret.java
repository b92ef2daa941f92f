/*
 * Projectile turret firing a RocketProjectile with a reload of 2; the 0.18 aim offset moves the
 * muzzle point off the barrel axis, while the barrel length stays at the default 21.
 */
package turret;

import app.creature.Alliance;
import app.creature.StateContext;
import projectile.Projectile;
import projectile.RocketProjectile;

public class RocketTurret extends ProjectileTurret {
    public RocketTurret(int x, int y, Alliance type, StateContext context) {
        super(x, y, TurretType.ROCKET, type, 2, 0.19634955f, context);
    }

    @Override
    float getAimOffset() {
        return 0.18f;
    }

    @Override
    float getBarrelLength() {
        return 21;
    }

    @Override
    public Projectile createProjectile() {
        return new RocketProjectile(null, type2, createProjectileParams(), context, false);
    }
}
