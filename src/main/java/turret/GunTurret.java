/*
 * Base for turrets that fire through level.fireProjectile with a per-turret UnitEffect barrel
 * model instead of spawning Projectile objects, ejecting an optional casing first.
 */
package turret;

import app.creature.Alliance;
import app.creature.StateContext;
import effects.Casing;
import engine.combat.UnitEffect;
import util.RandomUtil;

public abstract class GunTurret extends Turret {
    UnitEffect barrelModel;

    public GunTurret(UnitEffect barrel, int x, int y, Alliance type, float reload, TurretType pset, float range, StateContext context) {
        super(x, y, type, reload, pset, range, context);
        barrelModel = barrel;
    }

    @Override
    protected void fire(float delta) {
        Casing casing = createCasing();
        if (casing != null) {
            level.addEffect(casing, false);
        }
        // The aim offset is nextFloat() scaled by half the range; with range 0.12566371 and a draw
        // of 0.5, it adds about 0.0314 radians.
        float r = RandomUtil.nextFloat() * range / 2f;
        level.fireProjectile(null, type2, getMuzzleX(), getMuzzleY(), angle + r, barrelModel);
    }
}
