/*
 * Defines a hovering demonic unit that keeps its distance and fires magic bullets.
 * infrequentAITick picks the closest hostile and caches its squared distance. doAI drives
 * attackPos toward that target, or else toward aggroPos, or else wanders. attackPos turns the
 * witch, sidesteps for line of sight, moves by range band and decides whether firing is on, and
 * doAI then runs the fire cooldown. On death it leaves smoke and a swarm of one kind of small
 * creature.
 */
package com.mivoza.sandboxzombies.units;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.Creature;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.ScreenShake;
import com.mivoza.sandboxzombies.SmokeEffect;
import com.mivoza.sandboxzombies.UnitType;
import com.mivoza.sandboxzombies.projectiles.MagicBullet;
import com.mivoza.sandboxzombies.projectiles.Projectile;
import com.mivoza.sandboxzombies.terrain.Spawner;

public class Witch extends MortalUnit {

    private static final float SPEED = 70;
    private static final float MAX_HEALTH = 200;
    private static final float SPEED_VARIATION = 20;
    private static final float SCREEN_SHAKE = 3;

    /**
     * Squared distances: 2500 is 50 units, 10000 is 100 units and 4.9E7 is 7000 units. attackPos
     * backs off inside the first, holds inside the second and advances beyond it, firing only
     * within the third.
     */
    private static final float THREAT_DIST_SQRD = 2500;
    private static final float RANGE_DIST_SQRD = 10000;
    private static final float FIRE_DIST_SQRD = 4.9E7f;
    private static final float ACCURACY = (float)Math.PI * .0625f;

    protected boolean firing = false;
    /**
     * Seconds between shots; fireCooldown counts down from this while firing is on.
     */
    protected float FIRE_COOLDOWN = .75f;
    protected float fireCooldown = 0;

    private Unit target;
    /**
     * Refreshed only in infrequentAITick, so doAI works with the distance measured at the last
     * search.
     */
    protected float targetDistSqrd;

    public Witch(float posX, float posY, float rot, Spawner source, Level level) {
        super(posX, posY, rot, source, 10, Alliance.DEMONIC, Mobile.Mobility.HOVER, MAX_HEALTH, variedSpeed(SPEED, SPEED_VARIATION), level);
    }

    @Override
    public boolean canInfect() {
        return false;
    }

    @Override
	protected float[] bloodColor() {
		return new float[]{0.3f, 0.5f, 0.25f, 1f};
	}

	@Override
	protected void doAI(float dt) {
        // A live target wins over aggroPos. aggroPos is passed 9999 as its distance, which is
        // under RANGE_DIST_SQRD but not under THREAT_DIST_SQRD, so the witch stands and shoots
        // without closing in or backing off.
        if (target != null) {
            attackPos(target.pos, dt, true, targetDistSqrd);
        } else if (aggroPos != null) {
            attackPos(aggroPos, dt, false, 9999);
        } else {
            firing = false;
            wander(dt);
        }

        // The overshoot below zero is handed to fire, and the cooldown is added rather than reset,
        // so shot timing keeps pace with real time. At fireCooldown 0.05 and dt 0.1 it reaches
        // -0.05, the bullet is advanced 0.05 s and the next shot is 0.70 s away; at most one shot
        // leaves per tick.
        if (firing) {
            fireCooldown -= dt;

            if (fireCooldown <= 0) {
                fire(-fireCooldown);
                fireCooldown += FIRE_COOLDOWN;
            }
        }
    }

    /**
     * Spawns one bullet at the muzzle with random spread and advances it by the time left over
     * from the cooldown. It also pushes a short screen shake opposite the facing.
     */
    protected void fire(float extraTime) {
        Projectile proj = new MagicBullet(getAlliance(), shotOriginX(), shotOriginY(), rot + (E_Math.rand() * ACCURACY), level);
        level.addProjectile(proj);
        proj.simulate(extraTime);
        level.screenShakes.add(new ScreenShake(E_Vector.unit(rot + (float)Math.PI).scale(SCREEN_SHAKE), .2f));
    }

    @Override
    public UnitType getType() {
        return UnitType.WITCH;
    }

    @Override
    protected void infrequentAITick() {
        // When no hostile is found the target becomes null but aggroPos is kept, so doAI falls
        // back to it; finding one clears aggroPos.
        target = level.findClosestHostile(this, true);

        if (target != null) {
            targetDistSqrd = pos.squaredDist(target.pos);
            aggroPos = null;
        }
    }

	/**
	 * Each call turns toward attackPos by what turnTowards allows, may move pos, and sets firing;
	 * distSqrd picks the range band.
	 */
	private void attackPos(E_Vector attackPos, float dt, boolean LOS, float distSqrd) {
		boolean firingAllowed = true;

        float goalAngle = attackPos.angleBetween(pos);
		turnTowards(goalAngle, dt);

        // Without a clear shot, try sidestepping left, then right
        if (!level.checkLOS(shotOrigin(), attackPos)) {
            // A sidestep of one frame's travel is kept only if both the body and the muzzle can
            // then see the target. Otherwise the other side is tried, and if both fail pos goes
            // back to prev.
            E_Vector prev = pos;
            pos = E_Vector.unit(rot-(float)Math.PI/2f).scale(getSpeed() * dt).sum(prev);
            if (!level.checkLOS(pos, attackPos) || !level.checkLOS(shotOrigin(), attackPos)) {
                pos = E_Vector.unit(rot+(float)Math.PI/2).scale(getSpeed() * dt).sum(prev);
                if (!level.checkLOS(pos, attackPos) || !level.checkLOS(shotOrigin(), attackPos)) {
                    pos = prev;
                }
            }
        }
        
        boolean fireChance;

        if (distSqrd < THREAT_DIST_SQRD) {
            fireChance = true;
            // Backs off at three quarters of full speed, but only to a spot that still has line of
            // sight.
            E_Vector retreatLoc = E_Vector.unit(rot).scale(.75f * getSpeed() * dt).invert().add(pos);
            if (level.checkLOS(retreatLoc, attackPos)) {
                pos = retreatLoc;
            }
        } else if (distSqrd < RANGE_DIST_SQRD) {
            fireChance = true;
        } else {
            // Beyond 100 units it closes in at full speed, and it fires while closing only within
            // 7000 units.
            pos.add(E_Vector.unit(rot).scaleResult(getSpeed() * dt));
            if (distSqrd < FIRE_DIST_SQRD) {
                fireChance = true;
            } else {
                fireChance = false;
            }
        }

        // Shots start only once the facing is within .01 of the goal angle, so a witch that is
        // still turning holds fire.
        firing = fireChance && E_Math.angleWithinPrecision(goalAngle, rot, .01f) && firingAllowed;
    }

    /**
     * shotOrigin and shotOriginX/Y give the same muzzle point, 20 units out at -.254 radians from
     * the facing, either as a vector or as separate coordinates.
     */
    public E_Vector shotOrigin() {
        return E_Vector.unit(rot + shotOffsetAngle()).scale(shotOffsetDist()).add(pos);
    }

    protected float shotOriginX() {
        return (float)Math.cos(rot+shotOffsetAngle()) * shotOffsetDist() + pos.x;
    }

    protected float shotOriginY() {
        return (float)Math.sin(rot+shotOffsetAngle()) * shotOffsetDist() + pos.y;
    }

    @Override
    public final void generateImage() {

        drawable = AssetLoader.witch.create();

        drawable.setAlpha(1f);
    }

    protected float shotOffsetDist() {
		return 20;
	}

	protected float shotOffsetAngle() {
		return -.254f;
    }

    @Override
    protected void onDeath() {
        super.onDeath();

        level.addVisualEffect(new SmokeEffect(pos, .75f), true);

        Creature.CreatureType creatureType;
        // The cockroach test draws a fresh random number and is reached only after the turtle draw
        // fails.
        if (E_Math.randPos() > .99f) {
            creatureType = Creature.CreatureType.TURTLE;
        } else if (E_Math.randPos() > .5f) {
            creatureType = Creature.CreatureType.COCKROACH;
        } else {
            creatureType = Creature.CreatureType.RAT;
        }

        // All twelve creatures share the chosen type and start at the death spot with random
        // headings.
        for (int i=0; i<12; i++) {
            level.addVisualEffect(new Creature(creatureType, pos, E_Math.randPos() * (float)Math.PI * 2f, level), false);
        }
    }

}
