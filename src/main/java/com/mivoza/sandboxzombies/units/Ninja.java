/*
 * Defines a fast walking survivor unit whose target line-of-sight goes through the level's
 * ninja-specific check, which cannot stay on fire and which teleports whenever it takes damage.
 */
package com.mivoza.sandboxzombies.units;

import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.SearchRule;
import com.mivoza.sandboxzombies.UnitType;
import com.mivoza.sandboxzombies.terrain.Spawner;
import com.mivoza.sandboxzombies.weapons.LoadableWeapon;

public class Ninja extends ArmableUnit {
    
    private static final float MAX_HEALTH = 100, SPEED = 140, SPEED_VARIATION = 26;
    
    Ninja(float posX, float posY, float rot, Spawner source, Level level) {
        super(posX, posY, rot, source, Alliance.SURVIVOR, Mobile.Mobility.WALK, MAX_HEALTH, 19, variedSpeed(SPEED, SPEED_VARIATION), level);
        // Set after super so it replaces whatever turn rate the base constructor gave.
        rotSpeed = 18;
    }

    @Override
    protected SearchRule losRule(final LoadableWeapon weapon) {
        return new SearchRule() {
            @Override
            public boolean accept(Unit unit) {
                // Checks from the weapon's shot origin to the candidate's position, so the line
                // must be clear from the muzzle, not the unit centre.
                return Ninja.this.level.checkNinjaLOS(weapon.shotOrigin(), unit.pos);
            }
        };
    }
    
    @Override
    public void onIgnition() {//Ninjas don't burn.
        onFire = false;
    }
    
    @Override
    protected void onTakeDamage() {//Ninjas teleport away when hit.
        // Replaces the inherited reaction without calling super.
        teleport(false);
    }

    @Override
    protected float[] bloodColor() {
        return new float[]{0.398f, 0, 0, 1};
    }

    @Override
    public UnitType getType() {
        return UnitType.NINJA;
    }

    @Override
    protected int hair() {
        return 21;
    }

    @Override
    protected int body() {
        return 6;
    }
}
