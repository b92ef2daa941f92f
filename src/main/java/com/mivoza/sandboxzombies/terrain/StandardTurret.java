/*
 * Configures the line-shot turret as the standard gun. It has a 9999 range, a 3-wide yellowish
 * shot effect, 3.5 screen shake and 200 damage per hit. Shots come from 26 units out, and each
 * shot ejects a brass shell sprite.
 */
package com.mivoza.sandboxzombies.terrain;

import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.BulletShell;
import com.mivoza.sandboxzombies.Level;

public class StandardTurret extends LineShotTurret{
    public StandardTurret(int gridX, int gridY, Alliance alliance, Level level){
        super(gridX, gridY, alliance, 1, TurretType.STANDARD, 0.18849556f, level);
    }

    @Override
    protected float range(){
        return 9999f;
    }

    @Override
    protected float effectWidth() {
        return 3f;
    }

    @Override
    protected float[] effectColor() {
        return new float[]{1f, 1f, 0.5f, 0.6f};
    }

    @Override
    protected float screenShake() {
        return 3.5f;
    }

    @Override
    protected float damage() {
        return 200f;
    }

    @Override
    float shotOffsetDist() {
        return 26f;
    }

    @Override
    protected BulletShell bulletShell() {
        // The shell starts at the turret center, angled 1.5707964 (a quarter of TAU) from the
        // turret's rotation.
        return new BulletShell(center, rot + 1.5707964f,
                new Textured(null, Atlas.BULLET_SHELL_RECT, 5, 1), level);
    }
}
