/*
 * Runs a book-carrying caster unit: infrequentAITick caches the closest hostile, the closest
 * damaged friendly and the closest convertible friendly with their squared distances, and priestAI
 * picks one of them each frame. The chosen kind drives beamAI, which fires beams of that kind and
 * keeps the priest at a set distance, while beam throttles shots with a carried-over cooldown and
 * builds holy or evil projectiles. The evil flag selects the DEMONIC alliance, the evil projectile
 * types and the evil book.
 */
package com.mivoza.sandboxzombies.units;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Logger;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.UnitType;
import com.mivoza.sandboxzombies.projectiles.Conversion;
import com.mivoza.sandboxzombies.projectiles.DivineAttack;
import com.mivoza.sandboxzombies.projectiles.Healing;
import com.mivoza.sandboxzombies.projectiles.Projectile;
import com.mivoza.sandboxzombies.projectiles.ProjectileType;
import com.mivoza.sandboxzombies.terrain.Spawner;
import com.mivoza.sandboxzombies.weapons.EvilBook;
import com.mivoza.sandboxzombies.weapons.HolyBook;
import com.mivoza.sandboxzombies.weapons.Weapon;

public class Priest extends ArmableUnit {
    
    protected enum BeamType {
        ATTACK, HEAL, CONVERT
    }
    
    private static final float SPEED = 98, SPEED_VARIATION = 24;
    protected static final float FIRE_COOLDOWN = 0.08f, BEAM_START_DIST_SQRD = 200*200, RANGE_DIST_SQRD = 130*130, THREAT_DIST_SQRD = 80*80, ATTACK_GUARANTEE_RANGE_SQRD = 600*600;
    private static final float ACCURACY = 12f * (float)Math.PI / 180f;//In radians
    
    protected float fireCooldown = FIRE_COOLDOWN;
    protected Unit attackTarget, healTarget, convertTarget;
    /**
     * Refreshed only in infrequentAITick, so between ticks targets and distances can be stale; a
     * distance is only read when its target is non-null.
     */
    protected float attackTargetDistSqrd, healTargetDistSqrd, convertTargetDistSqrd;
    protected final boolean evil;
    
    protected Priest(float posX, float posY, float rot, Spawner source, Level level) {
        // Holy, hovering form with evil fixed to false; being protected, it is reachable only from
        // this package or subclasses.
        super(posX, posY, rot, source, Alliance.HOLY, Mobile.Mobility.HOVER, 100, 17, SPEED+E_Math.rand()*SPEED_VARIATION, level);
        evil = false;
    }
    
    public Priest(float posX, float posY, float rot, Spawner source, boolean evil, Level level) {
        super(posX, posY, rot, source, evil ? Alliance.DEMONIC : Alliance.HOLY, 
                                                Mobile.Mobility.WALK, 100, evil ? 16 : 15, SPEED + E_Math.rand() * SPEED_VARIATION, level);
        this.evil = evil;
    }
    
    public boolean isEvil() {
        return evil;
    }

    @Override
    void armedAI(float dt) {
        Logger.e("Priest", "armedAI is being run. Wat. Why?");
    }
    
    @Override
    void unarmedAI(float dt) {
        priestAI(dt);
    }
    
    protected void priestAI(float dt) {
        // Attack wins when the hostile is beyond 600 units or no heal or convert target is closer.
        // Example: hostile at 300 and damaged ally at 100 gives 90000 > 10000, so healing is
        // chosen; with the hostile at 700 it attacks regardless.
        if(attackTarget != null && (attackTargetDistSqrd > ATTACK_GUARANTEE_RANGE_SQRD ||
                                               ((healTarget == null || healTargetDistSqrd > attackTargetDistSqrd) && (convertTarget == null || convertTargetDistSqrd > attackTargetDistSqrd)))) {//Attack!
            attackAI(dt);
        } else if(healTarget != null && (convertTarget == null || convertTargetDistSqrd > healTargetDistSqrd)) {//Heal first.
            healAI(dt);
        } else if(convertTarget != null) {//Convert as a last resort.
            convertAI(dt);
        } else {//Just be a pain in the ass.
            wander(dt);
        }
    }
    
    private void attackAI(float dt) {
        turnTowards(attackTarget, dt);
        beamAI(dt, BeamType.ATTACK, attackTargetDistSqrd);
    }
    
    private void healAI(float dt) {
        turnTowards(healTarget, dt);
        beamAI(dt, BeamType.HEAL, healTargetDistSqrd);
    }
    
    private void convertAI(float dt) {
        turnTowards(convertTarget, dt);
        beamAI(dt, BeamType.CONVERT, convertTargetDistSqrd);
    }
    
    private void beamAI(float dt, BeamType beamType, float distSqrd) {
        // Fires only within 200 units, and fires before moving on the same frame.
        if(distSqrd < BEAM_START_DIST_SQRD) beam(beamType, dt, rot);
        // Backs off inside 80, closes in beyond 130 and holds still in between, so a target
        // between 130 and 200 is fired at while approaching.
        if(distSqrd < THREAT_DIST_SQRD) {//Oh noes, I am in trouble!
            E_Vector dir = E_Vector.unit(rot + (float)Math.PI).scale(getSpeed() * dt);
            pos.add(dir);
        } else if(distSqrd > RANGE_DIST_SQRD) {//Must stay in range...
            E_Vector dir = E_Vector.unit(rot).scale(getSpeed() * dt);
            pos.add(dir);
        }
    }
    
    protected void beam(BeamType type, float dt, float dir) {
        // The amount below zero carries into the next wait instead of being dropped, so shots
        // average one per 0.08 s (12.5 per second) but at most one per call.
        fireCooldown -= dt;
        if(fireCooldown < 0) {
            fireCooldown += FIRE_COOLDOWN;
            // Projectiles start 14 units ahead of the priest along the aim direction.
            E_Vector projPos = E_Vector.unit(dir).scale(14).add(pos);
            // Spread is the random offset times 12 degrees, about 0.209 rad.
            float projRot = dir+E_Math.rand()*ACCURACY;
            Projectile proj;
            switch(type) {
                case HEAL:
                    final ProjectileType healType = evil ? ProjectileType.EVIL_HEALING : ProjectileType.HOLY_HEALING;
                    // Each anonymous subclass reports the holy or evil type chosen just above; the
                    // local is final so the inner class can capture it.
                    proj = new Healing(getAlliance(), projPos.x, projPos.y, projRot, level){
                        @Override protected ProjectileType getType() {
                            return healType;
                        }
                    };
                    break;
                case CONVERT:
                    final ProjectileType convertType = evil ? ProjectileType.EVIL_CONVERSION : ProjectileType.HOLY_CONVERSION;
                    proj = new Conversion(getAlliance(), projPos.x, projPos.y, projRot, evil, level){
                        @Override protected ProjectileType getType() {
                            return convertType;
                        }
                    };
                    break;
                default:
                    // Unknown kinds are logged and then handled as an attack.
                    Logger.e("Priest", "beam() cannot determine BeamType: "+type);
                    //Falls through to attack
                case ATTACK:
                    final ProjectileType attackType = evil ? ProjectileType.EVIL_ATTACK : ProjectileType.HOLY_ATTACK;
                    proj = new DivineAttack(getAlliance(), projPos.x, projPos.y, projRot, level, true){
                        @Override protected ProjectileType getType() {
                            return attackType;
                        }
                    };
                    break;
            }
            level.addProjectile(proj);
        }
    }

    @Override
    protected float[] bloodColor() {
        return new float[]{0.398f, 0, 0, 1};
    }

    @Override
    public UnitType getType() {
        return UnitType.PRIEST;
    }
    
    @Override
    protected void infrequentAITick() {
        // Each distance is only updated when its search finds something.
        attackTarget = level.findClosestHostile(this, true);
        if(attackTarget != null) attackTargetDistSqrd = pos.squaredDist(attackTarget.pos);
        
        healTarget = level.findClosestFriendly(this, true, AssetLoader.damagedSearchRule);
        if(healTarget != null) healTargetDistSqrd = pos.squaredDist(healTarget.pos);
        
        convertTarget = level.findClosestFriendly(this, true, AssetLoader.convertibleSearchRule);
        if(convertTarget != null) convertTargetDistSqrd = pos.squaredDist(convertTarget.pos);
    }
    
    @Override
    public void setWeapon(Weapon wpn, boolean refreshImage) {
        //Only angels keep the given weapon; priests always carry a book.
        if(this instanceof Angel) super.setWeapon(wpn, refreshImage);
        else if(evil) super.setWeapon(new EvilBook(), refreshImage);
        else super.setWeapon(new HolyBook(), refreshImage);
    }
}
