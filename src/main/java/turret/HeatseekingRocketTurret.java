/*
 * Projectile turret firing a HeatSeekingProjectile with a reload of 2; it shifts the muzzle point
 * with an aim offset of 0.18 radians and keeps the default barrel length of 21.
 */
package turret;

import app.creature.Alliance;
import app.creature.StateContext;
import projectile.HeatSeekingProjectile;
import projectile.Projectile;

public class HeatseekingRocketTurret extends ProjectileTurret {
    public HeatseekingRocketTurret(int x, int y, Alliance type, StateContext context) {
        super(x, y, TurretType.HEATSEEKING_ROCKET, type, 2, 0.19634955f, context);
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
        return new HeatSeekingProjectile(null, type2, createProjectileParams(), context);
    }
}
