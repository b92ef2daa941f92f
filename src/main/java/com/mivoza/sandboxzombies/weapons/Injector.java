/*
 * Defines a projectile weapon that fires Syringe projectiles from 24.864 units out at -.24 radians
 * every .4 seconds. It picks targets with SearchRule.injectorUserRule, while Zombie targets with
 * SearchRule.injectorTargetRule.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.sandboxzombies.SearchRule;
import com.mivoza.sandboxzombies.Stance;
import com.mivoza.sandboxzombies.projectiles.Projectile;
import com.mivoza.sandboxzombies.projectiles.Syringe;

public class Injector extends ProjectileWeapon {

    private static final float COOLDOWN = .4f;
    private static final float ACCURACY = (float)Math.PI*.03125f;

    public Injector() {
        super(COOLDOWN, ACCURACY, 2, 4, 200, 550, 150);
    }

    @Override
    public SearchRule[] searchRules() {
        return new SearchRule[]{SearchRule.injectorUserRule};
    }

    @Override
    Projectile createBullet() {
        return new Syringe(owner.getAlliance(), shotOriginX(), shotOriginY(), decideRot(), owner.level);
    }

    @Override
    protected float shotOffsetDist() {
        return 24.864f;
    }

    @Override
    protected float shotOffsetAngle() {
        return -.24f;
    }

    @Override
    public WeaponType getType() {
        return WeaponType.INJECTOR;
    }

    @Override
    public Stance stance() {
        return Stance.ARMED;
    }

}
