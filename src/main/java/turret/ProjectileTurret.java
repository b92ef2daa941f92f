/*
 * Base for turrets that spawn Projectile units: fire builds getShotCount projectiles from
 * createProjectile, each starting at the muzzle with a randomized angle, then ejects an optional
 * casing.
 */
package turret;

import app.creature.Alliance;
import app.creature.StateContext;
import effects.Casing;
import projectile.Projectile;
import geom.Position;
import util.RandomUtil;

public abstract class ProjectileTurret extends Turret {
    public ProjectileTurret(int x, int y, TurretType pset, Alliance type, float reload, float range, StateContext context) {
        super(x, y, type, reload, pset, range, context);
    }

    @Override
    protected void fire(float delta) {
        int shotCount = getShotCount();
        for (int i = 0; i < shotCount; i++) {
            Projectile p = createProjectile();
            level.addUnit(p);
            // Advances the new projectile by this tick's delta on the same tick it is spawned.
            p.update(delta);
        }
        Casing casing = createCasing();
        if (casing != null) {
            level.addEffect(casing, false);
        }
    }

    @Override
    protected float getRecoilDelay() {
        return 0.6f;
    }

    public int getShotCount() {
        return 1;
    }

    public abstract Projectile createProjectile();

    /**
     * Despite its name, this returns the firing angle: angle plus range times the product of two
     * random draws; for example, draws of 0.5 and 0.4 with range 0.19634955 add about 0.039
     * radians.
     */
    protected float getRange() {
        return angle + RandomUtil.nextFloat() * RandomUtil.nextFloat() * range;
    }

    protected Position<Object> createProjectileParams() {
        return new Position<>(getMuzzleX(), getMuzzleY(), getRange());
    }
}
