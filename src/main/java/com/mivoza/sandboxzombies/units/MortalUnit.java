package com.mivoza.sandboxzombies.units;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.IOHelper;
import com.mivoza.elliotutil.Logger;
import com.mivoza.elliotutil.Textured;
import com.mivoza.elliotutil.TexturedBlueprint;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.Bones;
import com.mivoza.sandboxzombies.BulletShell;
import com.mivoza.sandboxzombies.Damagable;
import com.mivoza.sandboxzombies.FlameEffect;
import com.mivoza.sandboxzombies.HealEffect;
import com.mivoza.sandboxzombies.HexEffect;
import com.mivoza.sandboxzombies.HexOrbiter;
import com.mivoza.sandboxzombies.Infection;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.terrain.Spawner;
import com.mivoza.sandboxzombies.terrain.Terrain;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public abstract class MortalUnit extends Unit implements Damagable {

    // if damage is >= this, blood will spill
    public static final float DMG_BLOOD_GUARANTEED = .01f;
    // if damage is >= this, a lot of blood will spill
    public static final float DMG_BLOOD_MAX = 100f;
    //chance that this unit will display a heal icon per hp healed
    public static final float HEAL_EFFECT_CHANCE_PER_SECOND = 0.1f;

    private static final float AGGRO_DURATION = 0.5f; //Aggro lasts 0.5 seconds after the last attack
    private static final float MAX_FREEZE = 2f;   //Maximum level of freeze a Unit can maintain.
    /**
     * From MAX_FREEZE, thawing takes 2 / 0.05 = 40 seconds, and the first 20 of those keep
     * freezeLevel at 1 or more.
     */
    private static final float THAW_RATE = 0.05f;  //Freeze lost per second

    public E_Vector aggroPos = null;
    public float aggroTimer = 0;
    protected float freezeLevel;
    private Spawner ghostSource;
    protected boolean insane;
    public float maxHealth;
    protected boolean onFire;
    private boolean possessed;
    public float health;
    private Infection infection;

    public MortalUnit(float posX, float posY, float rot, Spawner source, float radius,
                      Alliance alliance, Mobile.Mobility mobility, float maxHealth,
                      float speed, Level level) {
        super(posX, posY, rot, source, radius, alliance, mobility, speed, level);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public MortalUnit(float posX, float posY, float rot, Spawner source, float radius,
                      Alliance alliance, Mobile.Mobility mobility, float maxHealth,
                      float speed, Level level, float radiusScale) {
        super(posX, posY, rot, source, radius, alliance, mobility, speed, level, radiusScale);

        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public Infection getInfection() {
        return this.infection;
    }

    public boolean isOnFire() {
        return this.onFire;
    }

    protected float fireDamagePerSecond() {
        return 12.5f;
    }

    @Override
    protected void extraSave(BufferedOutputStream out) throws IOException {
        super.extraSave(out);
        //Health
        IOHelper.saveFloat(out, this.health);
        //Onfire
        IOHelper.saveBoolean(out, this.onFire);
        //Insane
        IOHelper.saveBoolean(out, this.insane);
        if (this.insane) {
            // One byte, so Alliance ordinals must stay below 256.
            out.write(this.alliance.ordinal());
        }
        //Freeze
        IOHelper.saveFloat(out, this.freezeLevel);
        //Possessed
        IOHelper.saveBoolean(out, this.possessed);
        if (this.possessed) {
            boolean hasGhostSource = this.ghostSource != null;
            IOHelper.saveBoolean(out, hasGhostSource);
            if (hasGhostSource) {
                // write keeps only the low 8 bits, so grid coordinates must fit 0 to 255 to load
                // back correctly.
                out.write(this.ghostSource.getGridX());
                out.write(this.ghostSource.getGridY());
            }
        }
    }

    @Override
    protected void extraLoad(BufferedInputStream in, int fileVersion) throws IOException {
        Spawner spawner = null;
        // Read order must mirror extraSave exactly: super data, health, fire, insanity with
        // alliance byte, freeze, possession with optional grid bytes.
        super.extraLoad(in, fileVersion);
        //Health
        this.health = IOHelper.loadFloat(in);
        //Onfire
        if (IOHelper.loadBoolean(in)) {
            //Ignite
            this.ignite(99f);
        }
        //Insane
        if (IOHelper.loadBoolean(in)) {
            // The preSpawn variants set alliance without level.changeAlliance, since the unit is
            // still being loaded.
            this.preSpawnCraze(Alliance.values()[in.read()]);
        }
        //Freeze
        this.freezeLevel = IOHelper.loadFloat(in);
        //Possess
        if (IOHelper.loadBoolean(in)) {
            //Has previous source
            if (IOHelper.loadBoolean(in)) {
                // Java evaluates arguments left to right, so grid X is read before Y, matching
                // extraSave.
                Terrain t = this.level.getTerrain(in.read(), in.read());
                if (t instanceof Spawner) {
                    spawner = (Spawner) t;
                }
                // A missing spawner still leaves the unit possessed, with a null source, so no
                // slot is freed later.
                if (spawner == null) {
                    Logger.e(MortalUnit.class.getSimpleName(), "Spawner not found. Terrain at location is: " + t);
                }
                this.preSpawnPossess(spawner);
            }
            else {
                this.preSpawnPossess(null);
            }
        }
    }

    public float getFreezeLevel() {
        return this.freezeLevel;
    }

    /* Ghost possesses this unit.
     *
     * @param source	Spawner that created this ghost. Its slot is freed when this unit is deactivated.
     */
    public void possess(Spawner source) {
        // The level is given the old alliance before the field is overwritten.
        this.level.changeAlliance(this, this.alliance, Alliance.GHOST);
        this.possessed = true;
        this.alliance = Alliance.GHOST;
        this.ghostSource = source;
    }

    public void preSpawnPossess(Spawner source) {
        this.possessed = true;
        this.alliance = Alliance.GHOST;
        this.ghostSource = source;
    }

    public boolean isPossessed() {
        return this.possessed;
    }

    public Spawner ghostSource() {
        return this.ghostSource;
    }

    /*
     * @see Damagable.damage()
     */
    @Override
    public void damage(float dmg, float direction, E_Vector origin) {
        // Zero or negative damage is ignored entirely: no blood, no shatter, no aggro.
        if (dmg <= 0) return;

        // A unit at freeze 1 or more dies from any positive damage, whatever its health, and
        // without entrails or blood. kill sets health to 0.
        if (this.freezeLevel >= 1f) {	//If we are frozen...
            this.onShatter(direction);	// SHATTER
            this.kill(false);
        }
        else {
            this.health -= dmg;

            //Let's show that blood

            this.bleed(dmg, direction);

            // Lethal damage kills with entrails. onTakeDamage and aggro apply only to survivors.
            if (this.health <= 0) {
                this.kill(true);
            }
            else {
                this.onTakeDamage();

                //Aggro
                if (origin != null) {
                    // Stores the caller's vector itself, not a copy.
                    this.aggroPos = origin;
                    this.aggroTimer = MortalUnit.AGGRO_DURATION;
                }
            }
        }
    }

    @Override
    public void deactivate() {
        // Only an active possessed unit with a known source returns a slot.
        if (this.isActive() && this.possessed && this.ghostSource != null) {
            //Return the spawner's slot if possessed
            this.ghostSource.freeSlot();
        }
        super.deactivate();
    }

    @Override
    protected void doScaleBy(float scaleFactor) {
        super.doScaleBy(scaleFactor);
        // This is a separate, smaller cutoff from the radius-4 check in onScale.
        if (this.radius < 0.2f) {
            this.kill(true);
        }
    }

    protected void onTakeDamage() {
    }

    protected abstract float[] bloodColor();

    /* A shatter effect. Called by damage().
     *
     * @param direction		Direction of shatter effect
     */
    public void onShatter(float direction) {
        if (this.level.groundEffects != Level.GroundEffects.NONE) {
            for (int i = 0; i < 10; i++) {
                //Little shards fly off in the direction
                this.level.addVisualEffect(new BulletShell(this.pos, direction + MathUtils.PI/2, new Textured(null, Atlas.ICE_SHARD_RECT, 10f, 5f), this.level), false);
            }
        }
    }

    /** Unit bleeds. Call before onTakeDamage().
     */
    protected void bleed(float dmg, float direction) {
        if (this.level.groundEffects == Level.GroundEffects.ALL) {
            //Pick the blood image to use as a stencil
            TexturedBlueprint[] stencils;
            // Stencil tiers: above 50 damage, large spray has chance (dmg-50)/50, e.g. 75 gives
            // 50% and 100 or more always large. Below DMG_BLOOD_GUARANTEED, 0.005 gives a 50%
            // chance of a small stain. In between, 25 gives 50% medium.
            if (dmg > 50f) {
                //Heavy damage: large or medium spray
                if (E_Math.randPos() < ((dmg - 50f) / 50f)) {
                    //Whole blood spray
                    stencils = AssetLoader.largeBloodStencil;
                }
                else {
                    stencils = AssetLoader.mediumBloodStencil;
                }
            }
            else if (dmg < DMG_BLOOD_GUARANTEED) {
                //Probably won't spill blood
                if (E_Math.randPos() < dmg / DMG_BLOOD_GUARANTEED) {
                    //Spill a little
                    stencils = AssetLoader.smallBloodStencil;
                }
                else {
                    //Nothing
                    return;
                }
            }
            else {
                //Between the cutoffs and nonzero dmg, blood will definitely spill. Could be small or medium.
                if (E_Math.randPos() < dmg / 50f) {
                    stencils = AssetLoader.mediumBloodStencil;
                }
                else {
                    stencils = AssetLoader.smallBloodStencil;
                }
            }
            // The index stays in range only while randPos stays below 1.
            TexturedBlueprint stencil = stencils[(int) (E_Math.randPos() * (stencils.length))];

            float[] blood;
            if (this.possessed && E_Math.randPos() <= 0.5f) { //Ghost possession = 50% ghost blood
                blood = Ghost.BLOOD_COLOR;
            }
            else { //Own blood
                blood = this.bloodColor();
            }
            //Randomize color on a copy so the source color is left unchanged
            blood = blood.clone();
            // Only RGB is jittered; alpha comes from the source color.
            blood[0] += E_Math.rand() * 0.05f;
            blood[1] += E_Math.rand() * 0.05f;
            blood[2] += E_Math.rand() * 0.05f;

            Textured decalTextured = stencil.create(this.pos, direction + (E_Math.rand() * MathUtils.PI * 2) * 0.1f, new Color(blood[0], blood[1], blood[2], blood[3]));
            this.level.addDecal(decalTextured);
        }
    }

    /**
     * Heal the entity.
     *
     * @param dmg	The amount to heal. If this is at or below zero, this function does nothing
     */
    public final void heal(float dmg) {
        if (dmg <= 0) {
            return;
        }
        // Chance 0.1 per point healed: 5 points gives 50%, and 10 or more always shows the effect.
        if (E_Math.randPos() < MortalUnit.HEAL_EFFECT_CHANCE_PER_SECOND*dmg) {	//Yay chance!
            this.level.addVisualEffect(new HealEffect(this.pos), true);
        }
        this.health += dmg;
        if (this.health > this.maxHealth) {
            this.health = this.maxHealth; //Can't overheal
        }
    }

    /**
     * Tries to start the flammable entity on fire. Melts frozen blocks instead.
     *
     * @param freezeRemove	The amount to melt away, if this is frozen. The entity only catches fire once fully thawed.
     */
    public void ignite(float freezeRemove) {
        // Freeze is melted first, and fire starts only if it reaches 0 in the same call. Freeze
        // 1.5 with ignite(1) leaves 0.5 and no fire.
        if (this.freezeLevel > 0) {	//Melt
            this.freezeLevel -= freezeRemove;
            if (this.freezeLevel <= 0) {		//Too much melt
                this.freezeLevel = 0;
            }
        }

        if (this.freezeLevel <= 0) {
            this.onFire = true;
            this.onIgnition();
        }
    }

    /*
     * ignite()'s helper function. We abstract this out for the ability to easily change what Units transform into when set on fire
     * on a per-Unit basis
     */
    public void onIgnition() {
        ;	//Nothing by default
    }

    /**
     * Drive the unit insane, or change insanity to a new Alliance.
     *
     * @param newAlliance	The Alliance that the unit will be driven to. Overrides previous insanity.
     */
    public void craze(Alliance newAlliance) {
        this.level.changeAlliance(this, this.alliance, newAlliance);
        this.alliance = newAlliance;
        this.insane = true;
    }

    public void preSpawnCraze(Alliance newAlliance) {
        this.alliance = newAlliance;
        this.insane = true;
    }

    public boolean isInsane() {
        return this.insane;
    }

    /**
     * Ice-lock the entity. Once this entity is iced, damage will shatter it and kill it
     *
     * @param increment	The amount to increment by. The result is capped at MAX_FREEZE. Puts out any fire.
     */
    public final void freeze(float increment) {
        this.freezeLevel += increment;
        // A negative increment is not clamped at 0 here.
        this.freezeLevel = Math.min(MortalUnit.MAX_FREEZE, this.freezeLevel);

        this.onFire = false;
    }

    /**
     * Extinguish the Unit.
     */
    public final void putOutFire() {
        this.onFire = false;
    }

    /**
     * @return True if the Unit can be infected. If the unit has an existing infection, it cannot.
     */
    public boolean canInfect() {
        return this.infection == null;
    }

    /** Infect the unit with the given infection.
     *
     * @param infection	The infection that hit this Unit.
     */
    public void infect(Infection infection) {
        // A second infection is refused; the first stays.
        if (this.infection != null) {
            Logger.e(MortalUnit.class.getSimpleName(), "infect() failed: Infection " + this.infection + " already present. Did the infector not check canInfect()?");
        }
        else {
            this.infection = infection;
        }
    }

    /** Creates the Zed infection for this Unit.
     *
     * By default, logs an error and returns null, since this unit has no compatible infection type.
     */
    public Infection manifestZedInfection() {
        Logger.e(MortalUnit.class.getSimpleName(), "manifestInfection: This unit " + this + " has no compatible infection type");
        return null;
    }

    /**
     * Kill the entity.
     * Has the option to have a death effect (shoot entrails...) or a regular,
     * mannequin-like death
     *
     * @param entrails	Set to TRUE if entrails should be shot
     */
    public final void kill(boolean entrails) {
        // The isActive guard keeps effects and onDeath from repeating on an already deactivated
        // unit.
        if (this.isActive()) {
            this.health = 0;
            //Ensure actually dead to avoid duplicate calls
            if (entrails) {
                int i;
                this.shootEntrais();
                // Each bleed uses maxHealth as damage, so a 100 max health unit always leaves
                // large sprays.
                for (i = 0; i < 7; ++i) {	//Blood decals
                    this.bleed(this.maxHealth, E_Math.randPos() * MathUtils.PI * 2);
                }
            }

            // onDeath runs before deactivate so that ejectGhost hands ghostSource to the new Ghost
            // and clears possessed. deactivate then sees no possession and frees no slot; the
            // spawned ghost now holds the source.
            this.onDeath(); //On death
            this.deactivate(); //Deactivate on death
        }
    }

    protected void shootEntrais() {
        ;	//Nothing
    }

    /*
     * Kill() helper function. Called once per death, before deactivate().
     *
     * This act of death will (possibly) spawn a skeleton.
     */
    protected void onDeath() {
        this.ejectGhost(); //ghost

        if (this.canComeBackAsSkeleton()) {
            // Bones appear only when the death position is within the level's mark.
            if (this.level.withinMark(this.pos)) {
                this.level.addBones(new Bones(this.pos.x, this.pos.y, this.level));
            }
        }
    }

    //Units left without health or scaled down too far die here
    @Override
    protected float onScale(float scaleFactor) {
        float onScale = super.onScale(scaleFactor);
        // Health and maxHealth scale by the same factor, e.g. 0.5 halves both. The unit dies if
        // the scaled radius falls below 4.
        this.health *= onScale;
        this.maxHealth *= onScale;
        if (this.health <= 0 ||
                this.radius * onScale < 4) {
            this.kill(true);
        }
        return onScale;
    }

    //Return TRUE if we should come back after a death when on mark
    protected boolean canComeBackAsSkeleton() {
        return true;
    }

    @Override
    public void draw(SpriteBatch batch) {
        super.draw(batch);
        //Draw ghost over body
        if (this.possessed) {
            AssetLoader.fadedGhost.setPos(this.pos);
            AssetLoader.fadedGhost.setRot(this.rot);
            AssetLoader.fadedGhost.draw(batch);
        }

        if (this.freezeLevel > 0) {
            AssetLoader.frozenBlock.setPos(this.pos);
            // Fully opaque from freeze 1 up. Size is radius*3.2, so radius 10 draws at 32.
            AssetLoader.frozenBlock.setAlpha(Math.min(1, this.freezeLevel));
            AssetLoader.frozenBlock.setSize(this.radius*32f/10f, this.radius*32f/10f);
            AssetLoader.frozenBlock.draw(batch);
        }
    }

    @Override
    protected final void AI(float dt) {
        //Aggro counter
        if (this.aggroPos != null) {
            // Aggro counts down in real time, not slowed by freeze.
            this.aggroTimer -= dt;
            if (this.aggroTimer <= 0) {
                this.aggroPos = null;
            }
        }

        // Freeze 0.5 halves AI time. From 1 up, doAI gets dt 0 and the unit stands still.
        float slowedDT = dt * Math.max(0, 1 - this.freezeLevel);	//Time slow on freeze
        this.doAI(slowedDT);
    }

    //Standard object tick: thawing, burning etc
    @Override
    protected void doTick(float dt) {
        //A frozen unit thaws instead of burning
        if (this.freezeLevel > 0) {
            // Freeze and fire are exclusive here: a frozen unit thaws and takes no fire damage
            // this tick.
            this.freezeLevel -= MortalUnit.THAW_RATE * dt;	//Defreeze
            if (this.freezeLevel <= 0) {
                this.freezeLevel = 0;
            }
        }
        else if (this.onFire) {
            // A null origin means burning never sets aggro.
            this.damage(this.fireDamagePerSecond()*dt, E_Math.randPos() * MathUtils.PI * 2, null);
            // Chance 0.1*dt per tick, about 10% per second for small dt.
            if (E_Math.randPos() > 1 - 0.1f*dt) {
                this.onFire = false;	//10% per second to recover from fire
            }
            else {
                //Let's leave some charred blood + body parts
                if (E_Math.randPos() < 1.85f*dt && this.level.groundEffects != Level.GroundEffects.NONE) {
                    TexturedBlueprint[] s = AssetLoader.smallBloodStencil;
                    TexturedBlueprint stencil = s[(int) (E_Math.randPos() * s.length)];
                    Textured decalTextured = stencil.create(this.pos, E_Math.randPos() * MathUtils.PI * 2, Level.scorchColor());
                    this.level.addDecal(decalTextured);
                }
            }

            // At dt 1/60 this is a 0.5 chance per tick.
            if (E_Math.randPos() < 30*dt) {	//Flame particles
                FlameEffect flameEffect = new FlameEffect(this.pos.x + E_Math.rand()*this.radius/2, this.pos.y + E_Math.rand()*this.radius/2, this.level, (E_Math.rand() * 0.5f + 1));
                flameEffect.dir = E_Vector.unit(this.rot + E_Math.rand()*2.5f);
                this.level.addVisualEffect(flameEffect, true);
            }
        }

        if (this.infection != null) {
            // Infection progress slows with freeze, just as AI does.
            this.infection.tick(dt * Math.max(0, 1 - this.freezeLevel));
        }

        if (this.insane) {
            //Effect
            if (E_Math.randPos() < 0.7f*dt) {
                this.level.addVisualEffect(new HexOrbiter(this.pos.x, this.pos.y, this), true);
            }
            if (E_Math.randPos() < 13*dt) {
                this.level.addVisualEffect(new HexEffect(this.pos.x, this.pos.y, this), true);
            }
        }
    }

    @Override
    protected E_Vector wanderPrep(float dt) {
        E_Vector dir;
        // A burning unit steers randomly and moves itself at full speed instead of the normal
        // wander.
        if (this.onFire) {	//On fire
            this.turnTowards(this.rot + (E_Math.rand())*0.36f, dt);
            dir = E_Vector.unit(this.rot);
            E_Vector displace = dir.scaleResult(this.getSpeed()*dt);
            this.pos.add(displace);
        }
        else {
            dir = super.wanderPrep(dt);
        }

        return dir;
    }

    //Drop the spawned ghost
    public void ejectGhost() {
        if (this.possessed) {
            //Create ghost
            Ghost spawnedGhost = new Ghost(this.pos.x, this.pos.y, this.rot, this.ghostSource, this.level);
            spawnedGhost.onCreate(); //Spawned a ghost! Yay!
            this.level.spawnUnit(spawnedGhost);
            this.ghostSource = null;
            this.possessed = false;
        }
    }

    //Returns TRUE if melee is possible from the given position; always TRUE by default
    public boolean canMelee(E_Vector from) {
        return true;
    }

    protected abstract void doAI(float dt);

}
