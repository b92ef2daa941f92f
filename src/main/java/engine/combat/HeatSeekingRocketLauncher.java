/*
 * Shot weapon with fixed constructor tuning, ARMED stance, aim offset -0.24 and range 24.864 that
 * fires HeatSeekingProjectile rockets along the path built by createTrajectory.
 */
package engine.combat;

import app.creature.StateContext;
import engine.entity.ShirtType;
import projectile.HeatSeekingProjectile;
import projectile.Projectile;

public class HeatSeekingRocketLauncher extends ShotWeapon {
    /**
     * Static, so every launcher instance shares this one WeaponStats object.
     */
    public static final WeaponStats stats2 = new WeaponStats(1000,600f,200f);

    public HeatSeekingRocketLauncher(StateContext assets) {
        super(assets, 1.5f, 0.09817477f, 2.0f, 12.0f, stats2);
    }

    @Override
    public WeaponType getType() {
        return WeaponType.HEAT_SEEKING_ROCKET_LAUNCHER;
    }

    public ShirtType getStance() {
        return ShirtType.ARMED;
    }

    protected float getAimOffset() {
        return -0.24f;
    }

    @Override
    protected float getRange() {
        return 24.864f;
    }

    /**
     * The projectile takes the wielder's alliance at the moment of firing.
     */
    Projectile createBullet() {
        return new HeatSeekingProjectile(unit, unit.getAlliance(), createTrajectory(), assets);
    }
}
