/*
 * Projectile turret firing a FrostProjectile with a reload of 0.05 that only targets creatures
 * whose reviveProgress is at most 20/16.
 */
package turret;

import app.creature.Alliance;
import app.creature.StateContext;
import engine.entity.Condition;
import engine.entity.Creature;
import java.util.List;
import projectile.FrostProjectile;
import projectile.Projectile;

public class FrostTurret extends ProjectileTurret {
    public FrostTurret(int x, int y, Alliance type, StateContext context) {
        // Spread of 0.09817477 radians, half the 0.19634955 used by several sibling turrets.
        super(x, y, TurretType.FROST, type, 0.05f, 0.09817477f, context);
    }

    /**
     * Accepts reviveProgress up to 1.25 (20/16 in float arithmetic); for example, 1.0 passes and
     * 1.3 does not.
     */
    private final static Condition FROST_FILTER = new Condition() {
        @Override
        public boolean test(float x, float y, Creature self) {
            return self.reviveProgress <= 20 / 16f;
        }
    };

    @Override
    public List<Condition> getTargetFilters() {
        List<Condition> list = super.getTargetFilters();
        list.add(FROST_FILTER);
        return list;
    }

    @Override
    public Projectile createProjectile() {
        return new FrostProjectile(null, type2, createProjectileParams(), context, false);
    }
}
