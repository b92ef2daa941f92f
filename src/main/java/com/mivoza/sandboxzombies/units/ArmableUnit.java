/*
 * Base for humanoid units whose behaviour depends on the weapon they carry. Each frame doAI runs
 * armedAI when the weapon is a LoadableWeapon and unarmedAI otherwise, then ticks the weapon with
 * the firing flag that AI just set. Armed units close in on, hold at or back away from the target
 * by the weapon's distance bands, sidestep to regain line of sight, and fire once aimed. Unarmed
 * units flee nearby hostiles or wander. infrequentAITick refreshes target and targetDistSqrd,
 * which the per-frame AI reads until the next search. The weapon also sets stance, search rules,
 * image parts, saved data and sword speed.
 */
package com.mivoza.sandboxzombies.units;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.TexturedGroup;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.SearchRule;
import com.mivoza.sandboxzombies.Stance;
import com.mivoza.sandboxzombies.terrain.Spawner;
import com.mivoza.sandboxzombies.weapons.LoadableWeapon;
import com.mivoza.sandboxzombies.weapons.Sword;
import com.mivoza.sandboxzombies.weapons.WaterThrower;
import com.mivoza.sandboxzombies.weapons.Weapon;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

/**
 * Class to be extended by all units that can use weapons of various kinds.
 */
public abstract class ArmableUnit extends Humanoid {
    /**
     * Fraction of full speed used when stepping back from a target inside threat distance.
     */
    public static final float RETREAT_SPEED_PERCENT = 0.75f;
    /**
     * Unarmed units flee hostiles within 400 units; the value is squared so it can be compared
     * with squared distances.
     */
    private static final float UNARMED_FLEE_DIST_SQRD = 400.0f * 400.0f;

    protected Unit target;
    /**
     * Set only when a search finds a target, so it holds the distance at search time, not the
     * current one.
     */
    protected float targetDistSqrd;

    private Weapon weapon;
    /**
     * Set by the AI each frame and passed to weapon.tick in doAI.
     */
    protected boolean firing = false;

    ArmableUnit(float posX, float posY, float rot, Spawner source, Alliance alliance, Mobile.Mobility mobility, float maxHealth, int shirt, float speed, Level level) {
        super(posX, posY, rot, source, alliance, mobility, maxHealth, shirt, speed, level);
    }

    public Weapon getWeapon() {
        return weapon;
    }

    public void setWeapon(Weapon weapon, boolean refreshImage) {
        this.weapon = weapon;
        if (weapon != null) {
            // Sets the back-reference so the weapon knows which unit holds it.
            weapon.owner = this;
        }
        // Regenerating the image matters because addComponent draws the weapon's components.
        if (refreshImage) generateImage();
    }

    @Override
    public void ignite(float freezeRemove) {
        // A unit holding a WaterThrower is never set alight.
        if (!(weapon instanceof WaterThrower)) {
            super.ignite(freezeRemove);
        }
    }

    @Override
    public Stance stance() {
        return weapon != null ? weapon.stance() : Stance.NORMAL;
    }

    @Override
    final protected void doAI(float dt) {
        if (weapon instanceof LoadableWeapon) {
            armedAI(dt);
        } else {
            unarmedAI(dt);
        }

        // Ticks after the AI so the weapon sees this frame's firing decision.
        if (weapon != null) {
            weapon.tick(dt, firing);
        }
    }

    protected SearchRule[] getRules() {
        SearchRule[] rules;
        if (weapon != null) {
            rules = weapon.searchRules();
        } else {
            // An empty array when unarmed lets infrequentAITick copy the rules without a null
            // check.
            rules = new SearchRule[0];
        }
        return rules;
    }

    @Override
    protected void infrequentAITick() {
        Weapon weapon = getWeapon();
        SearchRule[] rules = getRules();
        if (weapon instanceof LoadableWeapon) {
            SearchRule[] newRules = new SearchRule[rules.length + 1];
            System.arraycopy(rules, 0, newRules, 0, rules.length);
            // The extra slot holds whatever losRule returns, and the base losRule returns null.
            newRules[rules.length] = losRule((LoadableWeapon) weapon);
            rules = newRules;
        }

        if (weapon instanceof LoadableWeapon) {
            // Armed units search from the weapon's shot origin; the boolean argument is false only
            // for Ninja and Vampire.
            target = level.findClosestHostile(((LoadableWeapon) weapon).shotOrigin(), alliance, !(this instanceof Ninja || this instanceof Vampire), rules);
        } else {
            target = level.findClosestHostile(this, true, rules);
        }
        if (target != null) {
            targetDistSqrd = pos.squaredDist(target.pos);
            // Clearing aggroPos makes armedAI chase the new target; when no target is found,
            // aggroPos and the old targetDistSqrd stay as they were.
            aggroPos = null;
        }
    }

    protected SearchRule losRule(LoadableWeapon weapon) {
        return null;
    }

    /**
     * Priority is target, then aggroPos (squared distance computed now), then idle; when idle the
     * weapon's wanderAI runs first and plain wander is used only if it returns false.
     */
    void armedAI(float dt) {
        if (target != null) {
            attackPos(target.pos, dt, true, targetDistSqrd);
        } else if (aggroPos != null) {
            final float dis = pos.dist(aggroPos);
            attackPos(aggroPos, dt, false, dis * dis);
        } else {
            firing = false;
            if (weapon == null || !weapon.wanderAI(dt)) {
                wander(dt);
            }
        }
    }

    private void attackPos(E_Vector attackPos, float dt, boolean LOS, float distSqrd) {
        boolean fireChance;
        float goalAngle = attackPos.angleBetween(pos);
        turnTowards(goalAngle, dt);
        // Without line of sight from the shot origin, it tries one side step to the left (rot
        // minus 90 degrees), then one to the right, keeping the first position from which both the
        // body and the shot origin see the goal.
        if (this.weapon instanceof LoadableWeapon && !level.checkLOS(((LoadableWeapon) this.weapon).shotOrigin(), attackPos)) {
            // prev is the starting position to restore when neither step works.
            E_Vector prev = this.pos;
            this.pos = E_Vector.unit(this.rot - (float) (Math.PI * 0.5f)).scaleResult(getSpeed() * dt).sum(prev);
            if (!level.checkLOS(this.pos, attackPos) || !level.checkLOS(((LoadableWeapon) this.weapon).shotOrigin(), attackPos)) {
                this.pos = E_Vector.unit(this.rot + (float) (Math.PI * 0.5f)).scaleResult(getSpeed() * dt).sum(prev);
                if (!level.checkLOS(this.pos, attackPos) || !level.checkLOS(((LoadableWeapon) this.weapon).shotOrigin(), attackPos)) {
                    pos = prev;
                }
            }
        }
        LoadableWeapon weapon = (LoadableWeapon) getWeapon();
        if (distSqrd < weapon.threatDistSqrd) {
            fireChance = true;
            // Example: speed 100 and dt 0.1 give a 7.5-unit step opposite the facing; the step is
            // taken only if the retreat spot still sees the goal.
            E_Vector retreatLoc = E_Vector.unit(rot).scaleResult(getSpeed() * RETREAT_SPEED_PERCENT * dt).invert().add(pos);
            if (level.checkLOS(retreatLoc, attackPos)) {
                pos = retreatLoc;
            }
        } else if (distSqrd < weapon.rangeDistSqrd) {
            fireChance = true;
        } else {
            // Beyond holding range it advances, but fires only once within fireDistSqrd.
            pos.add(E_Vector.unit(rot).scaleResult(getSpeed() * dt));

            if (distSqrd < weapon.fireDistSqrd) {
                fireChance = true;
            } else {
                fireChance = false;
            }
        }
        firing = fireChance && E_Math.angleWithinPrecision(goalAngle, rot, 0.01f);
    }

    void unarmedAI(float dt) {
        // Uses the distance from the last search, so fleeing starts and stops only when the target
        // is searched again.
        if (target != null && targetDistSqrd < UNARMED_FLEE_DIST_SQRD) {
            flee(dt);
        } else {
            wander(dt);
        }
    }

    @Override
    public float getSpeed() {
        float speed = super.getSpeed();
        // A sword holder moves 1.5 times faster, e.g. a base speed of 100 becomes 150.
        return (weapon instanceof Sword ? 1.5f : 1.0f) * speed;
    }

    private void flee(float dt) {
        // Adding pi turns the angle toward the target into the direction straight away from it.
        float goalAngle = target.pos.angleBetween(pos) + (float) Math.PI;
        E_Vector unitDir = E_Vector.unit(goalAngle);
        byte allowedDirections = level.directionsAllowed(this);
        // A set bit in directionsAllowed blocks that move: 0x01 blocks positive x, 0x10 negative
        // x, 0x04 positive y, 0x40 negative y; the blocked component is zeroed.
        if (unitDir.x > 0 && (allowedDirections & 0x01) == 0x01 ||
                unitDir.x < 0 && (allowedDirections & 0x10) == 0x10) {
            unitDir.x = 0;
        }
        if (unitDir.y > 0 && (allowedDirections & 0x04) == 0x04 ||
                unitDir.y < 0 && (allowedDirections & 0x40) == 0x40) {
            unitDir.y = 0;
        }
        float unitDirAngle = unitDir.angle();
        turnTowards(unitDirAngle, dt);
        // Rebuilding a unit vector from the angle means a single remaining axis still moves at
        // full speed.
        E_Vector dir = E_Vector.unit(unitDirAngle).scaleResult(getSpeed() * dt);
        pos.add(dir);
    }

    @Override
    protected TexturedGroup addComponent() {
        TexturedGroup group = super.addComponent();
        if (weapon != null) {
            weapon.addComponents(group);
        }
        return group;
    }

    @Override
    protected void extraSave(BufferedOutputStream out) throws IOException {
        super.extraSave(out);
        // Weapon data is written only when a weapon exists, and extraLoad reads it only then, so
        // both sides need the same weapon set.
        if (weapon != null) {
            weapon.save(out);
        }
    }

    @Override
    protected void extraLoad(BufferedInputStream in, int fileVersion) throws IOException {
        super.extraLoad(in, fileVersion);
        // Weapon data is read only from files of version 14 or later.
        if (this.weapon != null && fileVersion >= 14)
            this.weapon.load(in);
    }

    @Override
    public boolean canMelee(E_Vector from) {
        // Returns false only when holding a sword and facing within 2pi/3 radians of the
        // attacker's direction; unarmed or otherwise armed units can always be meleed.
        return !(weapon instanceof Sword) || !E_Math.angleWithinPrecision(rot, from.angleBetween(pos), (float) (Math.PI * (2.0f / 3.0f)));
    }
}
