/*
 * Shot weapon with its own private WeaponStats, ARMED stance, aim offset -0.18 and range 25,
 * firing MindStealerProjectile shots.
 */
package engine.combat;

import app.creature.StateContext;
import engine.entity.ShirtType;
import projectile.MindStealerProjectile;
import projectile.Projectile;

public class MindStealer extends ShotWeapon {
    /**
     * Private, so other classes cannot read these stats directly.
     */
    private static final WeaponStats stats6 = new WeaponStats(650,450,200);
    public MindStealer(StateContext assets) {
        super(assets, 1.3f, 0.19634955f, 0.0f, 7.0f, stats6);
    }

    @Override
    public WeaponType getType() {
        return WeaponType.MIND_STEALER;
    }

    public ShirtType getStance() {
        return ShirtType.ARMED;
    }

    @Override
    protected float getAimOffset() {
        return -0.18f;
    }

    @Override
    protected float getRange() {
        return 25;
    }

    /**
     * Each shot gets the wielder's current alliance and a new trajectory.
     */
    Projectile createBullet() {
        return new MindStealerProjectile(unit, unit.getAlliance(), createTrajectory(),assets);
    }
}
