/*
 * Base for weapons that spawn projectile objects rather than line shots. On each fire it creates
 * burstCount projectiles, adds them to the level and advances each by the overshoot time. It then
 * drops a shell casing when ground effects are on, runs the onFire hook and queues a screen shake
 * opposite the owner's facing.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.sandboxzombies.BulletShell;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.ScreenShake;
import com.mivoza.sandboxzombies.projectiles.Projectile;

abstract public class ProjectileWeapon extends LoadableWeapon {

    protected final float accuracy, screenShake;

    public ProjectileWeapon(float cooldown, float accuracy, float recoil, float screenShake,
                            float fireDist, float rangeDist, float threatDist) {
        super(cooldown, recoil, fireDist, rangeDist, threatDist);
        this.accuracy = accuracy;
        this.screenShake = screenShake;
    }

    @Override
    protected void fire(float advancedTime) {

        int burst = burstCount();
        Projectile projectile;

        for (int i = 0; i < burst; i++) {
            projectile = createBullet();
            owner.level.addProjectile(projectile);
            // Simulating by advancedTime moves a shot that was due partway through the frame on to
            // where it would be by now.
            projectile.simulate(advancedTime);
        }

        // With ground effects at NONE, bulletShell is not called at all.
        if (owner.level.groundEffects != Level.GroundEffects.NONE) {
            BulletShell bulletShell = bulletShell();

            if (bulletShell != null) {
                owner.level.addVisualEffect(bulletShell, false);
            }
        }

        // Runs once per fire, not once per projectile.
        onFire();                                                              //Special needs on firing such as
                                                                                //locking on or setting a cooldown timer.
        owner.level.screenShakes.add(new ScreenShake(E_Vector.unit(owner.rot + (float) Math.PI).scale(screenShake), 0.2f));
    }

    protected void onFire() {}

    /**
     * Projectiles spawned per shot; WaterThrower returns 2.
     */
    protected int burstCount() {
        return 1;
    }

    /**
     * Called once per projectile, so each one in a burst gets its own random deviation scaled by
     * accuracy.
     */
    protected float decideRot() {
        return owner.rot + E_Math.rand() * accuracy;
    }

    abstract Projectile createBullet();

}
