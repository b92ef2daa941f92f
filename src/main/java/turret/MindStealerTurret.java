/*
 * Projectile turret firing a MindStealerProjectile with a reload of 1 and a barrel length of 25,
 * so the muzzle point sits 4 units farther out than the default 21.
 */
package turret;

import app.creature.Alliance;
import app.creature.StateContext;
import projectile.MindStealerProjectile;
import projectile.Projectile;

public class MindStealerTurret extends ProjectileTurret {
    public MindStealerTurret(int x, int y, Alliance type, StateContext context) {
        super(x, y, TurretType.MIND_STEALER, type, 1, 0.19634955f, context);
    }

    @Override
    float getBarrelLength() {
        return 25;
    }

    @Override
    public Projectile createProjectile() {
        return new MindStealerProjectile(null, type2, createProjectileParams(), context);
    }
}
