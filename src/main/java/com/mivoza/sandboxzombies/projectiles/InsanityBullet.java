/*
 * Slow homing projectile that deals no damage and instead turns the mortal unit it hits to fight
 * for the shooter's alliance. Each tick it moves straight, then steers toward the nearest hostile,
 * and when ground effects are on it drops a translucent pink circle decal as a trail.
 */
package com.mivoza.sandboxzombies.projectiles;

import com.badlogic.gdx.graphics.Color;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.ScreenShake;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Unit;

public class InsanityBullet extends Projectile {


    private static final float SPEED = 110;
    protected static final float ROT_SPEED = 2.5f;


    public InsanityBullet(Alliance alliance, float posX, float posY, float rot, Level level) {
        super(alliance, posX, posY, rot, 5, SPEED, level, false);
    }

    @Override
    public boolean causesDebris() {
        return false;
    }

    @Override
    public void tick(float dt) {
        super.tick(dt);

        // The target is looked up again every tick, so the bullet follows whichever hostile is
        // currently closest; with none found it keeps its heading.
        Unit target = level.findClosestHostile(pos, alliance, true);
        if(target != null) {
            turnTowards(target, dt, ROT_SPEED);
        }

        if(level.groundEffects != Level.GroundEffects.NONE) {
            level.addDecal(AssetLoader.smallCircle.create(pos, rot, new Color(0.9f, 0.0f, 0.46f, 0.30f)));
        }

    }

    @Override
    public ProjectileType getType() {
        return ProjectileType.INSANITY;
    }

    @Override
    public float onHitDamage() {
        return 0;
    }

    @Override
    protected void onHitHostile(Unit unit) {
        super.onHitHostile(unit);
        if(unit instanceof MortalUnit) {
            ((MortalUnit) unit).craze(alliance);
        }
        // The shake runs on every hostile hit, including hits on units that are not mortal and so
        // are not crazed.
        level.screenShakes.add(new ScreenShake(E_Vector.unit(rot).scale(7.0f), 0.2f));
    }
}
