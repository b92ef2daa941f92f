/*
 * Homing magic shot that weaves as it flies and, on hitting a mortal hostile, applies one randomly
 * rolled effect: burning, crazing, freezing, healing, an explosion, zombifying or infecting,
 * teleporting, a lethal hit, removal with a paint burst, or replacement by another unit. Each tick
 * it moves straight, advances a wave timer, steers toward the nearest hostile, and then adds a
 * sine-shaped turn. When ground effects are on, it also leaves a purple circle trail. Its base hit
 * damage is zero, so the rolled effect carries the whole outcome.
 */
package com.mivoza.sandboxzombies.projectiles;

import com.badlogic.gdx.graphics.Color;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Textured;
import com.mivoza.elliotutil.TexturedBlueprint;
import com.mivoza.sandboxzombies.Affliction;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.HealEffect;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.ScreenShake;
import com.mivoza.sandboxzombies.SpawnData;
import com.mivoza.sandboxzombies.Team;
import com.mivoza.sandboxzombies.UnitType;
import com.mivoza.sandboxzombies.ZedInfection;
import com.mivoza.sandboxzombies.units.Demon;
import com.mivoza.sandboxzombies.units.Humanoid;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Mummy;
import com.mivoza.sandboxzombies.units.Unit;
import com.mivoza.sandboxzombies.units.Vampire;
import com.mivoza.sandboxzombies.units.Werewolf;
import com.mivoza.sandboxzombies.weapons.WeaponType;

public class MagicBullet extends Projectile {

    private static final float SPEED = 180.0f;
    private static final float WAVE_AMPLITUDE = 4.712389f;
    private static final float MAX_WAVE_DURATION = 3.5f;
    private static final float MIN_WAVE_DURATION = 0.5f;
    /**
     * Each bullet draws its own wave period between MIN and MAX; for example, a draw of 0.5 gives
     * 0.5 + 0.5 * 3.0 = 2.0.
     */
    private final float waveDuration = MIN_WAVE_DURATION + E_Math.randPos() * (MAX_WAVE_DURATION - MIN_WAVE_DURATION);
    /**
     * Per-bullet turn rate, computed as MAX_ROT_SPEED plus the draw times the MAX-MIN gap; a draw
     * of 0.4 gives 2.5 + 0.4 * 1.5 = 3.1. The static constants are set before any instance exists,
     * so reading them ahead of their declarations works.
     */
    private final float rotSpeed = MAX_ROT_SPEED + E_Math.randPos() * (MAX_ROT_SPEED - MIN_ROT_SPEED);
    protected static final float MAX_ROT_SPEED = 2.5f;
    protected static final float MIN_ROT_SPEED = 1.0f;
    /**
     * Starts the wave at a random phase; this field must stay below waveDuration, since field
     * initializers run in declaration order.
     */
    private float waveTimer = E_Math.randPos() * waveDuration;

    public MagicBullet(Alliance alliance, float posX, float posY, float rot, Level level) {
        super(alliance, posX, posY, rot, 5, SPEED, level, false);
    }

    @Override
    public boolean causesDebris() {
        return false;
    }

    @Override
    public void tick(float dt) {
        super.tick(dt);

        waveTimer += dt;
        // Keeps the timer within one period so the phase below cycles; with a 2.0 period, 1.9 +
        // 0.3 wraps to 0.2.
        waveTimer %= waveDuration;

        Unit target = level.findClosestHostile(pos, alliance, true);
        if(target != null) {
            turnTowards(target, dt, rotSpeed);
        }
        // The wave adds a turn of sin(phase) * WAVE_AMPLITUDE scaled by dt, applied after homing
        // so the bullet weaves around its pursuit line. At a quarter period the sine is 1, and the
        // full amplitude times dt is added.
        rot += E_Math.sin(E_Math.TAU * waveTimer / waveDuration) * WAVE_AMPLITUDE * dt;

        if(level.groundEffects != Level.GroundEffects.NONE) {
            // Each trail dot gets randomly jittered channels and alpha around a purple base.
            level.addDecal(AssetLoader.smallCircle.create(pos, rot, new Color(0.5f + E_Math.rand()*0.2f, 0 + E_Math.randPos()*0.1f, 0.79f + E_Math.rand()*0.20f, E_Math.rand() * 0.1f + 0.2f)));
        }
    }

    @Override
    public ProjectileType getType() {
        return ProjectileType.MAGIC;
    }

    @Override
    public float onHitDamage() {
        return 0;
    }

    @Override
    protected void onHitHostile(Unit unit) {
        // The base hit comes first: zero damage from onHitDamage, then onHitAny.
        super.onHitHostile(unit);
        if(unit instanceof MortalUnit) {
            MortalUnit mortalUnit = (MortalUnit)unit;
            // only effects 0..12 can be rolled
            int effectIndex = (int)(E_Math.randPos() * 13);
            switch (effectIndex) {
                case 0:
                    mortalUnit.ignite(0.015f);
                    if(mortalUnit.getFreezeLevel() == 0) {
                        // While the unit is not frozen, the base hit is applied a second time
                        // after igniting it.
                        super.onHitHostile(unit);
                    }
                    break;
                case 1:
                    mortalUnit.craze(this.alliance);
                    break;
                case 2:
                    mortalUnit.freeze(2.0f);
                    break;
                case 3:
                    // Heals 10/3, about 3.33, and shows a heal effect at the unit's position.
                    mortalUnit.heal(10.0f / 3f);
                    level.addVisualEffect(new HealEffect(mortalUnit.pos), true);
                    break;
                case 4:
                    level.addExplosion(this.pos, this.alliance, 84.0f, rot);
                    break;
                case 5:
                    // Each of the four types checked first converts itself through its own
                    // zombify, and any other humanoid is infected only if canInfect allows it.
                    // Units matching no branch are left unchanged.
                    if(unit instanceof Werewolf) {
                        ((Werewolf)unit).zombify();
                    }
                    else if(unit instanceof Vampire) {
                        ((Vampire)unit).zombify();
                    }
                    else if(unit instanceof Mummy) {
                        ((Mummy)unit).zombify();
                    }
                    else if(unit instanceof Demon) {
                        ((Demon)unit).zombify();
                    }
                    else if(unit instanceof Humanoid) {
                        if(((Humanoid)unit).canInfect()) {
                            ((Humanoid)unit).infect(new ZedInfection((Humanoid)unit, 0));
                        }
                    }
                    break;
                case 6:
                    unit.teleport(true);
                    break;
                case 7:
                    // A 9999-point hit that passes origin the same way the base hit does.
                    mortalUnit.damage(9999, rot, origin);
                    break;
                case 8:
                    // Removes the unit outright; with ground effects on, 12 blood-stencil decals
                    // in random Paintball colors and rotations mark the spot.
                    mortalUnit.deactivate();
                    if(level.groundEffects != Level.GroundEffects.NONE) {
                        for(int i = 0; i < 12; i++) {
                            TexturedBlueprint stencil = AssetLoader.largeBloodStencil[(int) (E_Math.randPos() * AssetLoader.largeBloodStencil.length)];
                            Textured decalTextured = stencil.create(pos, E_Math.randPos() * E_Math.TAU, Paintball.generateColor());
                            level.addDecal(decalTextured);
                        }
                        break;
                    }
                    // without ground effects, fall through and become a demon
                case 9:
                    // Cases 9 to 15 share one pattern: remove the hit unit, then spawn a
                    // replacement at its position and facing.
                    mortalUnit.deactivate();
                    // Null spawn data is passed for demons, witches, mummies, ghouls and
                    // skeletons; only the survivor and angel spawns pass a SpawnData.
                    level.spawnUnit(Unit.createUnit(UnitType.DEMON, mortalUnit.pos.x, mortalUnit.pos.y, mortalUnit.rot, null, level));
                    break;
                case 10:
                    mortalUnit.deactivate();
                    level.spawnUnit(Unit.createUnit(UnitType.WITCH, mortalUnit.pos.x, mortalUnit.pos.y, mortalUnit.rot, null, level));
                    break;
                case 11:
                    mortalUnit.deactivate();
                    // The new survivor's team is picked at random by truncating a scaled draw over
                    // all Team values.
                    Team team = Team.values()[(int)(Team.values().length * E_Math.randPos())];
                    WeaponType wpnType;
                    // Redraws until the weapon is none of the three excluded types, so WeaponType
                    // must keep at least one other value for this loop to end.
                    do {
                        wpnType = WeaponType.values()[(int) (WeaponType.values().length * E_Math.randPos())];
                    }while (wpnType == WeaponType.PULSE_GUN || wpnType == WeaponType.HOLY_BOOK || wpnType == WeaponType.EVIL_BOOK );
                    level.spawnUnit(Unit.createUnit(UnitType.SURVIVOR, mortalUnit.pos.x, mortalUnit.pos.y, mortalUnit.rot,
                            new SpawnData(team, false, wpnType, Affliction.AfflictionType.NONE), level));
                    break;
                case 12:
                    mortalUnit.deactivate();
                    do {
                        wpnType = WeaponType.values()[(int) (WeaponType.values().length * E_Math.randPos())];
                    }while (wpnType == WeaponType.PULSE_GUN || wpnType == WeaponType.HOLY_BOOK || wpnType == WeaponType.EVIL_BOOK);
                    // The angel spawns with Team.NONE and no affliction. It reuses wpnType,
                    // declared in case 11, which shares this switch block's scope and is assigned
                    // here before use.
                    level.spawnUnit(Unit.createUnit(UnitType.ANGEL, mortalUnit.pos.x, mortalUnit.pos.y, mortalUnit.rot,
                            new SpawnData(Team.NONE, false, wpnType, Affliction.AfflictionType.NONE), level));
                    break;
                case 13:
                    mortalUnit.deactivate();
                    level.spawnUnit(Unit.createUnit(UnitType.MUMMY, mortalUnit.pos.x, mortalUnit.pos.y, mortalUnit.rot, null, level));
                    break;
                case 14:
                    mortalUnit.deactivate();
                    level.spawnUnit(Unit.createUnit(UnitType.GHOUL, mortalUnit.pos.x, mortalUnit.pos.y, mortalUnit.rot, null, level));
                    break;
                case 15:
                    mortalUnit.deactivate();
                    level.spawnUnit(Unit.createUnit(UnitType.SKELETON, mortalUnit.pos.x, mortalUnit.pos.y, mortalUnit.rot, null, level));
                    break;
            }
        }
        // Every hostile hit shakes the screen along the bullet's heading, whether or not an effect
        // was rolled.
        level.screenShakes.add(new ScreenShake(E_Vector.unit(rot).scale(7.0f), 0.2f));
    }
}
