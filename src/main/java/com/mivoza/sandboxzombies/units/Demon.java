/*
 * A hovering demonic unit that regenerates health, breathes fire at the nearest hostile and shoots
 * conversion projectiles at the nearest friendly ghost. infrequentAITick picks both targets. While
 * a hostile exists, doAI chases it, deals contact damage, sprays Flame projectiles in range and,
 * when zombified, infects it, with conversion fired alongside. With no hostile it steers toward
 * the ghost target or wanders. Switching to the ZOMBIE alliance changes its image, target filter
 * and ability to be infected, and is saved as one boolean.
 */
package com.mivoza.sandboxzombies.units;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.IOHelper;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.DemonZedInfection;
import com.mivoza.sandboxzombies.Infection;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.SearchRule;
import com.mivoza.sandboxzombies.UnitType;
import com.mivoza.sandboxzombies.projectiles.Conversion;
import com.mivoza.sandboxzombies.projectiles.Flame;
import com.mivoza.sandboxzombies.projectiles.ProjectileType;
import com.mivoza.sandboxzombies.terrain.Spawner;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public class Demon extends MortalUnit {
    /**
     * Contact damage per second, multiplied by dt each frame.
     */
    private static final float DPS = 100;
    /**
     * A 0.05-second cooldown allows at most 20 flames a second; the conversion cooldown below is
     * the same.
     */
    private static final float FIRE_COOLDOWN = 0.05f;
    private static final float CONVERT_FIRE_COOLDOWN = 0.05f;
    /**
     * 294 units, squared so it can be compared with squared distances.
     */
    private static final float SQRD_FIREBREATH_START_RANGE = 294 * 294;
    private static final float SQRD_CONVERSION_START_RANGE = 294 * 294;
    /**
     * Maximum random spread, in radians, added to each flame's direction.
     */
    private static final float ACCURACY = 0.17951958f;
    private static final float CONVERT_ACCURACY = 0.20943952f;
    private static final float SPEED = 147;
    private static final float SPEED_VARIATION = 30;
    private static final float MAX_HEALTH = 200.0f;
    private static final float REGEN_RATE = 10.0f;

    protected Ghost convertTarget;
    private Unit target;
    private float fireCooldown = FIRE_COOLDOWN;
    private float convertFireCooldown = CONVERT_FIRE_COOLDOWN;

    public Demon(float posX, float posY, float rot, Spawner source, Level level) {
        super(posX, posY, rot, source, REGEN_RATE, Alliance.DEMONIC, Mobile.Mobility.HOVER, MAX_HEALTH, variedSpeed(SPEED, SPEED_VARIATION), level);
    }

    @Override
    protected void extraSave(BufferedOutputStream out) throws IOException {
        super.extraSave(out);
        // Only whether the demon is zombified is stored; extraLoad reads this same boolean back in
        // the same order.
        IOHelper.saveBoolean(out, alliance == Alliance.ZOMBIE);
    }

    @Override
    protected void extraLoad(BufferedInputStream in, int fileVersion) throws IOException {
        super.extraLoad(in, fileVersion);
        boolean isZomb = IOHelper.loadBoolean(in);
        // Goes through preGameZombify, which sets the alliance and image without calling
        // level.changeAlliance.
        if (isZomb) preGameZombify();
    }

    public void preGameZombify() {
        this.alliance = Alliance.ZOMBIE;
        generateImage();
    }

    public void zombify() {
        // level.changeAlliance receives the current alliance, so it must be called before the
        // field is overwritten.
        level.changeAlliance(this, alliance, Alliance.ZOMBIE);
        this.alliance = Alliance.ZOMBIE;
        generateImage();
    }

    @Override
    public Infection manifestZedInfection() {
        return new DemonZedInfection(this);
    }

    @Override
    public void onIgnition() {
        // Clears onFire on ignition, so a demon never keeps burning.
        onFire = false;
    }

    @Override
    protected float[] bloodColor() {
        return new float[]{0.165f, 0.047f, 0.047f, 1};
    }

    @Override
    public UnitType getType() {
        return UnitType.DEMON;
    }

    @Override
    protected void infrequentAITick() {
        if (alliance == Alliance.ZOMBIE) {
            // A zombified demon narrows its hostile search with injectorTargetRule.
            target = level.findClosestHostile(this, true, SearchRule.injectorTargetRule);
        } else {
            target = level.findClosestHostile(this, true);
        }

        // The result is cast to Ghost, so ghostRule must yield only Ghost units.
        convertTarget = (Ghost) level.findClosestFriendly(this, true, SearchRule.ghostRule);
    }

    @Override
    protected void doAI(float dt) {
        if (target != null) {
            turnTowards(target, dt);
            float sqrdDist = pos.squaredDist(target.pos);
            if (sqrdDist < SQRD_FIREBREATH_START_RANGE) {
                if (target instanceof MortalUnit) {
                    MortalUnit mortalTarget = (MortalUnit) target;
                    // Contact means the squared distance is under 1.1 times the squared sum of
                    // radii, e.g. radii 10 and 10 give 440.
                    if (sqrdDist < (radius + target.radius) * (radius + target.radius) * 1.1f) {
                        mortalTarget.damage(DPS * dt, rot, pos);
                    }
                    // A zombified demon tries to infect every frame the target is within breath
                    // range and can be infected.
                    if (alliance == Alliance.ZOMBIE && mortalTarget.canInfect()) {
                        mortalTarget.infect(mortalTarget.manifestZedInfection());
                    }
                }
                fireCooldown -= dt;
                if (fireCooldown < 0) {
                    // Adding the period back keeps leftover time so the rate stays steady; at most
                    // one flame spawns per frame.
                    fireCooldown += FIRE_COOLDOWN;
                    // The flame starts 14 units ahead of the demon along its facing.
                    level.addProjectile(new Flame(getAlliance(), (E_Math.cos(rot) * 14) + pos.x, (E_Math.sin(rot) * 14) + pos.y, rot + (E_Math.rand() * ACCURACY), 2.5f, level, true));
                }
            }

            // The demon keeps moving forward while chasing, even inside breath range.
            E_Vector dir = E_Vector.unit(rot).scale(getSpeed() * dt);
            pos.add(dir);
            // Passing false fires conversions without steering, because the hostile already sets
            // the heading.
            convert(dt, false);
        } else if (!convert(dt, true)) {
            wander(dt);
        }

        // Regenerates 10 health a second, capped at maxHealth.
        health = Math.min(maxHealth, health + REGEN_RATE * dt);
    }

    /**
     * Returns whether a live ghost target exists; the cooldown only drains while positive, and a
     * shot needs it at zero or below and the ghost within range.
     */
    private boolean convert(float dt, boolean goTowards) {
        boolean hasConvertTarget = true;
        if (convertFireCooldown > 0) {
            convertFireCooldown -= dt;
        }
        if (convertTarget == null || !convertTarget.isActive()) {
            hasConvertTarget = false;
        } else {
            if (convertFireCooldown <= 0 && pos.squaredDist(convertTarget.pos) < SQRD_CONVERSION_START_RANGE) {
                final float dir = convertTarget.pos.angleBetween(pos);
                convertFireCooldown += CONVERT_FIRE_COOLDOWN;
                E_Vector projPos = E_Vector.unit(dir).scale(14).add(pos);
                float projRot = dir + (E_Math.rand() * CONVERT_ACCURACY);
                // An anonymous subclass reports its type as EVIL_CONVERSION.
                level.addProjectile(new Conversion(getAlliance(), projPos.x, projPos.y, projRot, true, level) {
                    @Override
                    protected ProjectileType getType() {
                        return ProjectileType.EVIL_CONVERSION;
                    }
                });
            }

            if (goTowards) {
                turnTowards(convertTarget, dt);
                E_Vector dir = E_Vector.unit(rot).scale(getSpeed() * dt);
                pos.add(dir);
            }
        }
        return hasConvertTarget;
    }

    @Override
    public final void generateImage() {
        drawable = (alliance == Alliance.DEMONIC ? AssetLoader.demon : AssetLoader.zombieDemon).create();
        drawable.setAlpha(1);
    }

    @Override
    public boolean canInfect() {
        // Only a demon still in the DEMONIC alliance can be infected.
        return super.canInfect() && alliance == Alliance.DEMONIC;
    }
}
