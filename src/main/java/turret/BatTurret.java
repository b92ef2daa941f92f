/*
 * Projectile turret with a reload of 2 that fires one BatProjectile per shot and narrows targeting
 * to creatures that are not dead.
 */
package turret;

import app.creature.Alliance;
import app.creature.StateContext;
import engine.entity.Condition;
import java.util.List;
import projectile.BatProjectile;
import projectile.Projectile;

public class BatTurret extends ProjectileTurret {
    public BatTurret(int x, int y, Alliance type, StateContext context) {
        super(x, y, TurretType.BAT, type, 2, 0.19634955f, context);
    }

    @Override
    public List<Condition> getTargetFilters() {
        // The base list is a fresh ArrayList on each call, so appending here only affects this
        // lookup.
        List<Condition> list = super.getTargetFilters();
        list.add(Condition.notDead);
        return list;
    }

    @Override
    public Projectile createProjectile() {
        return new BatProjectile(null, type2, createProjectileParams(), context);
    }
}
