/*
 * Drives a zombie-aligned melee mummy: infrequentAITick picks the closest hostile, and doAI turns
 * toward a live target, damages it on contact and walks forward, or wanders when there is none.
 * The zombie flag, set by zombify, switches the sprite, the target search rule, the blood colour
 * and whether hits infect. Damage and death throw paper scraps, charred shards and sarcophagus
 * particles.
 */
package com.mivoza.sandboxzombies.units;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Logger;
import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.BulletShell;
import com.mivoza.sandboxzombies.Infection;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.MummyZedInfection;
import com.mivoza.sandboxzombies.SarcophagusParticle;
import com.mivoza.sandboxzombies.SearchRule;
import com.mivoza.sandboxzombies.UnitType;
import com.mivoza.sandboxzombies.terrain.Spawner;

public class Mummy extends MortalUnit {
    
    private static final float MAX_HEALTH = 500, SPEED = 94.5f, SPEED_VARIATION = 24;
    private static final float DPS = 400;
    
    private boolean zombie = false;
    private Unit target;

    public Mummy(float posX, float posY, float rot, Spawner source, Level level) {
        super(posX, posY, rot, source, 10, Alliance.ZOMBIE, Mobile.Mobility.WALK, MAX_HEALTH, variedSpeed(SPEED, SPEED_VARIATION), level);
    }

    public boolean isZombie() {
        return zombie;
    }
    
    public void zombify() {
        // Set before generateImage, which picks the sprite from this flag.
        zombie = true;
        generateImage();
    }
    
    @Override
    protected void shootEntrais() {
        // Adds 12 sarcophagus particles and 16 paper scraps to the inherited death effects.
        super.shootEntrais();
        int i;
        for(i = 0; i < 12; i++) level.addVisualEffect(new SarcophagusParticle(pos.x, pos.y), true);
        for(i = 0; i < 16; i++) shootPaper();
    }
    
    /**
     * Empty so mummies leave no blood; hits show as paper instead.
     */
    @Override
    protected void bleed(float dmg, float direction) {}
    
    @Override
    protected void onTakeDamage() {
        super.onTakeDamage();
        // When not burning, each hit throws one scrap and one particle; while burning, only rolls
        // above 0.8 do.
        if(!onFire || E_Math.randPos() > 0.8f) {
            shootPaper();
            level.addVisualEffect(new SarcophagusParticle(pos.x, pos.y), true);
        }
    }
    
    @Override
    protected float fireDamagePerSecond() {
        // Reports the full max health, 500, as fire damage per second.
        return maxHealth;
    }
    
    private void shootPaper() {
        if(level.groundEffects != Level.GroundEffects.NONE) {
            Textured paperImg;
            // While burning, a roll above 0.4 swaps the paper for a charred shard.
            if(onFire && E_Math.randPos() > 0.4f) {
                paperImg = new Textured(null, Atlas.CHARRED_SHARD_RECT, 10, 5);
            } else {
                // One random index picks both the rect and its size, so the two atlas arrays must
                // match in length and order.
                int paper = (int)(E_Math.randPos() * Atlas.MUMMY_PAPER_RECT.length);
                paperImg = new Textured(null, Atlas.MUMMY_PAPER_RECT[paper], Atlas.MUMMY_PAPER_SIZE[paper].x, Atlas.MUMMY_PAPER_SIZE[paper].y);
            }
            BulletShell entrails = new BulletShell(pos, E_Math.rand()*2*(float)Math.PI, paperImg, level);
            level.addVisualEffect(entrails, true);
        }
    }
    
    @Override
    public boolean canInfect() {
        return true;
    }
    
    @Override
    public final void generateImage() {
        drawable = zombie ? AssetLoader.zombieMummy.create() : AssetLoader.mummy.create();
        drawable.setAlpha(1f);
    }
    
    @Override
    public void deactivate() {
        Logger.d("Mummy", "source: "+source);
        super.deactivate();
    }
    
    @Override
    public void doAI(float dt) {
        if(target != null && target.isActive()) {
            turnTowards(target, dt);
            
            //Targeting melee-blockers is painful.
            if(target instanceof MortalUnit && (((MortalUnit) target).canMelee(pos) || E_Math.randPos() < 3.5f*dt)) {
                float sqrdDist = pos.squaredDist(target.pos);
                // Compares squares: radii summing to 20 give a bound of 1.25*400 = 500, so contact
                // reaches about 22.4 units.
                if(sqrdDist < 1.25f*(radius+target.radius)*(radius+target.radius)) {
                    MortalUnit mortalTarget = (MortalUnit)target;
                    mortalTarget.damage(DPS * dt, rot, pos);
                    // A zombified mummy infects the target with the infection the target itself
                    // manifests.
                    if(zombie && mortalTarget.canInfect()) mortalTarget.infect(mortalTarget.manifestZedInfection());
                }
            }
            E_Vector dir = E_Vector.unit(rot).scale(getSpeed() * dt);
            pos.add(dir);
        } else {
            wander(dt);
        }
    }

    @Override
    public Infection manifestZedInfection() {
        return new MummyZedInfection(this);
    }
    
    @Override
    protected void infrequentAITick() {
        // Zombie mummies filter targets with injectorTargetRule; plain ones use no rule.
        target = level.findClosestHostile(this, true, zombie ? SearchRule.injectorTargetRule : null);
    }
    
    @Override
    protected float[] bloodColor() {
        return zombie ? new float[]{0.1054f, 0.2539f, 0f, 1f} : new float[]{0.98f, 0.95f, 0.9f, 1f};
    }

    @Override
    public UnitType getType() {
        return UnitType.MUMMY;
    }
}
