/*
 * Defines a walking zombie that chases the closest hostile accepted by
 * SearchRule.injectorTargetRule, bites it on contact and spreads infection. turn makes one from an
 * existing humanoid. infrequentAITick refreshes the target, and doAI turns toward it, bites and
 * walks, or wanders when there is no target.
 */
package com.mivoza.sandboxzombies.units;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Textured;
import com.mivoza.elliotutil.TexturedGroup;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.SearchRule;
import com.mivoza.sandboxzombies.UnitType;
import com.mivoza.sandboxzombies.terrain.Spawner;

public class Zombie extends Humanoid {

    private static final float SPEED = 77f;
    private static final float MAX_HEALTH = 100f;
    private static final float SPEED_VARIATION = 26f;
    private static final float DPS = 100f;

    private Unit target;

	public Zombie(float posX, float posY, float rot, Spawner source, Level level) {
        // The random int is 0 to 10 and goes in the slot the turning constructor fills with
        // host.shirt.
        super(posX, posY, rot, source, Alliance.ZOMBIE, Mobile.Mobility.WALK, MAX_HEALTH, (int)(Math.random()*11), variedSpeed(SPEED, SPEED_VARIATION), level);
        body = 5;
    }

    /**
     * Builds the zombie from host and runs onCreate before handing it back.
     */
    public static Zombie turn(Humanoid host){
        Zombie zed = new Zombie(host, host.level);
        zed.onCreate();
        return zed;
    }

    @Override
    public boolean canInfect() {
        return false;
    }
    
    private Zombie(Humanoid host, Level level) {
        // Keeps the host's place, facing, mobility and scale. Health keeps the host's fraction, so
        // a host at 30 of 60 becomes a zombie at 50 of 100.
        super(host.pos.x, host.pos.y, host.rot, null, Alliance.ZOMBIE, host.mobility, MAX_HEALTH, host.shirt, E_Math.rand() * SPEED_VARIATION + SPEED, level, host.getScaleFactor());
        body = 5;
        hair = host.hair;
        shirt = host.shirt;
        health = host.health * MAX_HEALTH / host.maxHealth;
    }

    @Override
    protected boolean canComeBackAsSkeleton() {
        // In the rare branch the zombie spawns a Skeleton itself and answers false; otherwise it
        // answers true.
        if (E_Math.randPos() < .001f) {
            Skeleton skele = new Skeleton(pos.x, pos.y, rot, level);
            skele.onCreate();
            level.spawnUnit(skele);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected TexturedGroup addComponent() {
        TexturedGroup group = super.addComponent();
        // Hovering zombies, such as one turned from a hovering host, get wing art.
        if (mobility == Mobile.Mobility.HOVER) {
            group.add(new Textured(null, Atlas.GREEN_WINGS_RECT, 9, 42, -6.5f, 0));
        }
        return group;
    }
    
	@Override
	public void doAI(float dt) {
        if (target != null) {
            turnTowards(target, dt);
            // Bite range is the touching distance stretched by the square root of 1.25, about
            // 1.12. Two radii of 10 give 400 times 1.25, which is 500, so contact counts under
            // about 22.4 units.
            if (target instanceof MortalUnit 
                    && pos.squaredDist(target.pos) < (radius + target.radius) * (radius + target.radius) * 1.25f) {
                MortalUnit mortalTarget = (MortalUnit)target;
                if (mortalTarget.canMelee(pos)) {
                    // Damage scales with dt, giving 100 per second. An infectable target is
                    // infected on every biting tick; otherwise any infection it already carries is
                    // ticked at double rate.
                    mortalTarget.damage(DPS * dt, rot, pos);
                    if (mortalTarget.canInfect()) {
                        mortalTarget.infect(mortalTarget.manifestZedInfection());
                    } else if (mortalTarget.getInfection() != null) {
                        mortalTarget.getInfection().tick(2 * dt);
                    }
                }
            }
    
            // The zombie keeps walking forward even while it bites.
            E_Vector dir = E_Vector.unit(rot).scale(getSpeed() * dt);
            pos.add(dir);
		} else {
			wander(dt);
        }
    }
    
    @Override
    protected void infrequentAITick() {
        target = level.findClosestHostile(this, true, SearchRule.injectorTargetRule);
    }
    
	@Override
	protected float[] bloodColor() {
		return new float[]{0.1054f, 0.2539f, 0, 1f};
	}

	@Override
	public UnitType getType() {
		return UnitType.ZOMBIE;
	}

}
