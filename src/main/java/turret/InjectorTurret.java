/*
 * Projectile turret firing an InjectorProjectile with a reload of 0.4; it excludes zombies from
 * targeting by appending Condition.notZombie to the base filters.
 */
package turret;

import app.creature.Alliance;
import app.creature.StateContext;
import engine.entity.Condition;
import java.util.List;
import projectile.InjectorProjectile;
import projectile.Projectile;

public class InjectorTurret extends ProjectileTurret {
    public InjectorTurret(int x, int y, Alliance type, StateContext context) {
        super(x, y, TurretType.INJECTOR, type, 0.4f, 0.19634955f, context);
    }

    @Override
    public List<Condition> getTargetFilters() {
        // Appends to the fresh list from the base class; findTarget may append alliance filters
        // after this.
        List<Condition> list = super.getTargetFilters();
        list.add(Condition.notZombie);
        return list;
    }

    @Override
    public Projectile createProjectile() {
        return new InjectorProjectile(null, type2, createProjectileParams(), context);
    }
}
