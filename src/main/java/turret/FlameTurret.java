/*
 * Rapid-fire projectile turret, with a reload of 0.03, that emits Spark projectiles and skips
 * targets whose reviveProgress is above 0.25.
 */
package turret;

import app.creature.Alliance;
import app.creature.StateContext;
import engine.entity.Condition;
import engine.entity.Creature;
import java.util.List;
import projectile.Projectile;
import projectile.Spark;

public class FlameTurret extends ProjectileTurret {
    public FlameTurret(int x, int y, Alliance type, StateContext context) {
        // Reload 0.03 with a spread of 0.31415927 radians, the widest spread among these turrets.
        super(x, y, TurretType.FLAME, type, 0.03f, 0.31415927f, context);
    }

    /**
     * Shared, stateless filter: a creature passes only while its reviveProgress is at most 0.25,
     * so 0.3 is rejected.
     */
    private final static Condition BURN_FILTER = new Condition() {
        @Override
        public boolean test(float x, float y, Creature self) {
            return self.reviveProgress <= 0.25f;
        }
    };

    @Override
    public List<Condition> getTargetFilters() {
        List<Condition> list = super.getTargetFilters();
        list.add(BURN_FILTER);
        return list;
    }

    @Override
    public Projectile createProjectile() {
        return new Spark(null, type2, createProjectileParams(), 20f / 16f, context, false);
    }
}
