/*
 * A homing bat projectile. Each tick it runs the base projectile step, looks up the closest
 * hostile anew and turns toward it at ROT_SPEED, then counts its own lifespan down by dt and
 * deactivates at zero, so a bat that never hits still ends. On a hostile hit the base handling
 * runs first, then a Humanoid that canInfect gets a fresh VampireInfection; bats never report
 * debris.
 */
package com.mivoza.sandboxzombies.projectiles;

import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.VampireInfection;
import com.mivoza.sandboxzombies.units.Humanoid;
import com.mivoza.sandboxzombies.units.Unit;

/**
 * A bat flies over walls, homes in on a hostile and bites it, passing on vampirism to a humanoid.
 */
public class Bat extends Projectile {

    private static final float SPEED = 150;
    private static final float ROT_SPEED = 2.5f;
    private static final float LIFESPAN = 4;

    /**
     * Starts at LIFESPAN (4) and drops by dt each tick; deactivate runs once it is zero or below.
     */
    private float lifespan = LIFESPAN;

    public Bat(Alliance alliance, float posX, float posY, float rot, Level level) {
        super(alliance, posX, posY, rot, 5, SPEED, Mobility.FLY, level, false);
    }

    @Override
    public boolean causesDebris() {
        return false;
    }

    @Override
    public void tick(float dt) {
        super.tick(dt);

        // Searched anew every tick, so the bat follows whichever hostile is closest right now;
        // with none found it keeps flying on its current heading.
        Unit target = level.findClosestHostile(pos, alliance, false);
        if (target != null) {
            turnTowards(target, dt, ROT_SPEED);
        }

        lifespan -= dt;
        if (lifespan <= 0) {
            deactivate();
        }
    }

    @Override
    public ProjectileType getType() {
        return ProjectileType.BAT;
    }

    @Override
    public float onHitDamage() {
        return 5;
    }

    @Override
    protected void onHitHostile(Unit unit) {
        super.onHitHostile(unit);
        if (unit instanceof Humanoid && ((Humanoid) unit).canInfect()) {
            ((Humanoid) unit).infect(new VampireInfection((Humanoid) unit));
        }
    }
}
