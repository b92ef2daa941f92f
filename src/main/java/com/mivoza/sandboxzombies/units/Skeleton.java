/*
 * Defines a low-health, zombie-aligned melee skeleton that chases the closest hostile passing
 * injectorTargetRule, hits it on contact and otherwise wanders. It throws bone shards instead of
 * blood, cannot stay on fire, cannot infect and cannot itself return as a skeleton.
 */
package com.mivoza.sandboxzombies.units;

import com.badlogic.gdx.graphics.Color;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.BulletShell;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.SearchRule;
import com.mivoza.sandboxzombies.UnitType;
import com.mivoza.sandboxzombies.terrain.Spawner;

public class Skeleton extends MortalUnit {
    
    private static final float MAX_HEALTH = 33.333332f, SPEED = 147, SPEED_VARIANCE = 30;
    private static final float DPS = 700;
    
    private Unit target;

    public Skeleton(float posX, float posY, float rot, Level level) {
        // Null-spawner form, as used when a survivor rises as a skeleton.
        this(posX, posY, rot, null, level);
    }
    
    public Skeleton(float posX, float posY, float rot, Spawner source, Level level) {
        super(posX, posY, rot, source, 10, Alliance.ZOMBIE, Mobile.Mobility.WALK, MAX_HEALTH, variedSpeed(SPEED, SPEED_VARIANCE), level);
    }
    
    @Override
    protected void shootEntrais() {
        // Truncates randPos()*3+3, so a roll of 0.7 gives 5.1 and thus 5 shards, each sent at a
        // random angle with zero damage.
        int count = (int)(E_Math.randPos()*3 + 3);
        for(int i = 0; i < count; i++) bleed(0, E_Math.randPos()*2*(float)Math.PI);
    }
    
    @Override
    public void onIgnition() {//Skeletons don't burn
        onFire = false;
    }

    /**
     * Ignores dmg and throws one random bone shard in the given direction, each side sized 2 plus
     * up to 6 times a roll, tinted by boneColor.
     */
    @Override
    protected void bleed(float dmg, float direction) {
        if(level.groundEffects != Level.GroundEffects.NONE) {
            Textured boneImg = new Textured(null, Atlas.BONE_SHARDS[(int)(E_Math.randPos() * Atlas.BONE_SHARDS.length)], 
                E_Math.randPos() * 6 + 2, E_Math.randPos() * 6 + 2);
            boneImg.setColor(boneColor());
            BulletShell entrails = new BulletShell(pos, direction, boneImg, level);
            level.addVisualEffect(entrails, true);
        }
    }
    
    /**
     * Overridable tint hook for the shards; white here.
     */
    protected Color boneColor() {
        return Color.WHITE;
    }

    @Override
    protected float[] bloodColor() {
        // Empty, since skeletons show bone shards rather than blood.
        return new float[]{};
    }

    @Override
    public UnitType getType() {
        return UnitType.SKELETON;
    }
    
    @Override
    protected void infrequentAITick() {
        target = level.findClosestHostile(this, true, SearchRule.injectorTargetRule);
    }
    
    @Override
    protected void doAI(float dt) {
        if(target != null) {
            turnTowards(target, dt);

            // Only attacks when the target allows melee from here; there is no random bypass as
            // the mummy has.
            if(target instanceof MortalUnit && ((MortalUnit) target).canMelee(pos)) {
                float sqrdDist = pos.squaredDist(target.pos);
                // Reach is 1.5 times the squared combined radii, so radii summing to 20 give a
                // bound of 600, about 24.5 units.
                if(sqrdDist < 1.5f*(radius+target.radius)*(radius+target.radius)) {
                    ((MortalUnit) target).damage(DPS * dt, rot, pos);
                }
            }
            E_Vector dir = E_Vector.unit(rot).scale(getSpeed() * dt);
            pos.add(dir);
        } else {
            wander(dt);
        }
    }
    
    @Override
    public void generateImage() {
        drawable = AssetLoader.skeleton.create();
        drawable.setAlpha(1f);
    }
    
    @Override
    public boolean canInfect() {
        return false;
    }
    
    @Override
    protected boolean canComeBackAsSkeleton() {
        return false;
    }
}
