/*
 * Shot weapon that accepts only non-zombie targets and fires InjectorProjectile shots, with fixed
 * constructor tuning, ARMED stance, aim offset -0.24 and range 24.864.
 */
package engine.combat;

import java.util.ArrayList;
import java.util.List;

import app.creature.StateContext;
import engine.entity.Condition;
import engine.entity.ShirtType;
import projectile.InjectorProjectile;
import projectile.Projectile;

public class Injector extends ShotWeapon {
    public static final WeaponStats stats4 = new WeaponStats(650,350f,150f);

    public Injector(StateContext assets) {
        super(assets, 0.4f, 0.09817477f, 2.0f, 4.0f, stats4);
    }

    @Override
    public WeaponType getType() {
        return WeaponType.INJECTOR;
    }

    @Override
    public List<Condition> getTargetFilters() {
        // A new list is built on each call, so a caller can add filters without changing what
        // other calls return.
        ArrayList<Condition> filters = new ArrayList<>();
        filters.add(Condition.notZombie);
        return filters;
    }
    public ShirtType getStance() {
        return ShirtType.ARMED;
    }

    @Override
    protected float getAimOffset() {
        return -0.24f;
    }

    @Override
    protected float getRange() {
        return 24.864f;
    }

    /**
     * Each projectile is given the wielder's alliance and a fresh trajectory.
     */
    Projectile createBullet() {
        return new InjectorProjectile(unit, unit.getAlliance(), createTrajectory(),assets);
    }
}
