/*
 * Projectile turret firing water, or holy water for the HOLY alliance, with a reload of 0.04.
 * Targeting first tries a hidden enemy at the turret's centre, then an enemy with a state there,
 * and only then falls back to the base search.
 */
package turret;

import app.creature.Alliance;
import app.creature.StateContext;
import engine.entity.Condition;
import engine.entity.Creature;
import engine.entity.Entity;
import java.util.List;
import projectile.HolyWaterProjectile;
import projectile.Projectile;
import projectile.WaterProjectile;
import geom.Vec2;

public class WaterTurret extends ProjectileTurret {
    public WaterTurret(int x, int y, Alliance type, StateContext context) {
        super(x, y, TurretType.WATER, type, 0.04f, 0.09817477f, context);
    }

    @Override
    protected Entity findTarget() {
        Vec2<Object> self = getCenter();
        List<Condition> list;
        Creature target;
        // super.getTargetFilters() skips this class's isVisible filter, so these point checks can
        // pick hidden creatures.
        list = super.getTargetFilters();
        list.add(Condition.isHidden);
        if ((target = level.pickEnemyAtPoint(self, type2, list)) != null) {
            return target;
        }
        list = super.getTargetFilters();
        list.add(Condition.hasState);
        if ((target = level.pickEnemyAtPoint(self, type2, list)) != null) {
            return target;
        }
        // This path goes through the overridden getTargetFilters, so isVisible applies here.
        return super.findTarget();
    }

    @Override
    public List<Condition> getTargetFilters() {
        List<Condition> list = super.getTargetFilters();
        list.add(Condition.isVisible);
        return list;
    }

    @Override
    public Projectile createProjectile() {
        return type2 == Alliance.HOLY ?
                new HolyWaterProjectile(null, type2, createProjectileParams(), context, false) :
                new WaterProjectile(null, type2, createProjectileParams(), context, false);
    }
}
