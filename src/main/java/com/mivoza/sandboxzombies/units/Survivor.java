/*
 * Defines a walking armable survivor whose alliance and shirt come from its team, with a tiny
 * chance to spawn a skeleton in its place when asked whether it can come back as one.
 */
package com.mivoza.sandboxzombies.units;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.Logger;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.Team;
import com.mivoza.sandboxzombies.UnitType;
import com.mivoza.sandboxzombies.terrain.Spawner;

public class Survivor extends ArmableUnit {
    
    private static final float MAX_HEALTH = 100, SPEED = 70, SPEED_VARIATION = 20;
    private Team team;
    
    public Survivor(float posX, float posY, float rot, Spawner source, Team team, Level level) {
        // teamToAlliance and shirt are static so they can run before super.
        super(posX, posY, rot, source, teamToAlliance(team), Mobile.Mobility.WALK, MAX_HEALTH, shirt(team), variedSpeed(SPEED, SPEED_VARIATION), level);
        this.team = team;
    }
    
    public Team getTeam() {
        return team;
    }
    
    private static int shirt(Team team) {
        int shirtIndex;
        // Each coloured team has a fixed shirt index from 11 to 14; NONE and unknown teams get a
        // random index from 0 to 10, as Math.random()*11 truncates.
        switch(team) {
            case RED:
                shirtIndex = 14;
                break;
            case GREEN:
                shirtIndex = 12;
                break;
            case BLUE:
                shirtIndex = 13;
                break;
            case YELLOW:
                shirtIndex = 11;
                break;
            case NONE:
                shirtIndex = (int) (Math.random() * 11);
                break;
            default:
                Logger.e("Survivor", "shirt() could not recognize team " + team);
                shirtIndex = (int) (Math.random() * 11);
                break;
        }
        return shirtIndex;
    }

    @Override
    protected boolean canComeBackAsSkeleton() {
        boolean comesBack;
        // On a roll below 0.0001, a skeleton is built at the same spot and facing, onCreate runs
        // before the level receives it, and false is returned; otherwise true.
        if(E_Math.randPos() < 0.0001f) {
            Skeleton skele = new Skeleton(pos.x, pos.y, rot, level);
            skele.onCreate();
            level.spawnUnit(skele);
            comesBack = false;
        } else {
            comesBack = true;
        }
        return comesBack;
    }
    
    @Override
    protected float[] bloodColor() {
        return new float[]{0.398f, 0, 0, 1};
    }

    @Override
    public UnitType getType() {
        return UnitType.SURVIVOR;
    }
}
