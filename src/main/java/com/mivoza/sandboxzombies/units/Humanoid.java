/*
 * Builds the shared behaviour of human-like units on top of MortalUnit: each constructor picks
 * random hair and body indices and stores the shirt, and addComponent turns these indices into
 * shirt, head, hands and hair sprites for the current stance. A class-wide dyed-hair chance is
 * fixed once from the current date when the class loads, and hair() reads it for every new
 * humanoid. An optional affliction is set at most once, reacts to nightfall, and is saved and
 * restored as one byte after the MortalUnit state.
 */
package com.mivoza.sandboxzombies.units;

import com.badlogic.gdx.math.MathUtils;
import com.mivoza.elliotutil.ColorHelper;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Logger;
import com.mivoza.elliotutil.Textured;
import com.mivoza.elliotutil.TexturedGroup;
import com.mivoza.sandboxzombies.Affliction;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.BulletShell;
import com.mivoza.sandboxzombies.DaylightSensitive;
import com.mivoza.sandboxzombies.Infection;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.Stance;
import com.mivoza.sandboxzombies.ZedInfection;
import com.mivoza.sandboxzombies.terrain.Spawner;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

public abstract class Humanoid extends MortalUnit implements DaylightSensitive {
    public static final int HUMANOID_RADIUS = 10;

    private static final E_Vector HAIR_LOC = new E_Vector(-1, 0);
    private static final E_Vector HEAD_LOC = new E_Vector(-1, 0);
    //Chance that the character has dyed hair of some sort
    private static final float coloredHairChance = Humanoid.decideColoredHairChance();

    //Null if the humanoid has no affliction
    private Affliction affliction;
    private float scaleFactor;

    /**
     * Stays null unless hair() picks dyed hair; addComponent tints the hair sprite only when it is
     * set.
     */
    protected float[] hairColor = null;
    protected int hair = 0;
    protected int body = 0;
    protected int shirt;

    /**
     * hair() runs in the constructor body, after the field initializers, so the colour it stores
     * in hairColor is not reset by the initializer above.
     */
    public Humanoid(float posX, float posY, float rot, Spawner source, Alliance alliance, Mobile.Mobility mobility, float maxHealth, int shirt, float speed, Level level) {
        super(posX, posY, rot, source, Humanoid.HUMANOID_RADIUS, alliance, mobility, maxHealth, speed, level);

        //Actual set
        this.hair = this.hair();
        this.body = this.body();
        this.shirt = shirt;
    }

    public Humanoid(float posX, float posY, float rot, Spawner source, Alliance alliance, Mobile.Mobility mobility, float maxHealth, int shirt, float speed, Level level, float scaleFactor) {
        super(posX, posY, rot, source, Humanoid.HUMANOID_RADIUS, alliance, mobility, maxHealth, speed, level, scaleFactor);
        //Actual set
        this.hair = this.hair();
        this.body = this.body();
        this.shirt = shirt;
    }

    //Special dates keep the high default chance; other days get a lower one
    private static float decideColoredHairChance() {
        // Stays 0.4 on any date listed below and on June 28; the rest of June drops to 0.1,
        // February to 0.08, and every other day to 0.03.
        float result = 0.4f;
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        if (month == Calendar.JUNE) {
            if (day != 28) {
                result = 0.1f;
            }
        }
        else if (!((month == Calendar.OCTOBER && (day == 11 || day == 19)) ||
                (month == Calendar.SEPTEMBER && day == 23) ||
                (month == Calendar.OCTOBER && day == 26) ||
                (month == Calendar.APRIL && day == 26) ||
                (month == Calendar.MAY && day == 17) ||
                (month == Calendar.MARCH && day == 31) ||
                (month == Calendar.NOVEMBER && day == 8)
                )) {
            result = month == Calendar.FEBRUARY ? 0.08f : 0.03f;
        }
        return result;
    }

    @Override
    protected float naturalScale() {
        return 1f + E_Math.rand()*0.15f;
    }

    protected int hair() {
        int result;

        // With the chance at 0.03, about 3 humanoids in 100 get dyed hair.
        if (Math.random() < Humanoid.coloredHairChance) {
            // The hue can be anything, the saturation is 0.5 to 1 and the value is 0.25 to 0.75,
            // so dyed colours are never grey or near black or white.
            this.hairColor = ColorHelper.HSVtoRGB((float)Math.random(), ((float)Math.random())*0.5f + 0.5f, 0.25f + ((float)Math.random())*0.5f);
            // Dyed hair uses indices 22 to 26 (random*5 is below 5, plus 22, truncated), and
            // natural hair uses 0 to 21, so the two ranges never overlap.
            result = (int)(Math.random()*5 + 22);
        }
        else {
            result = (int) (Math.random()*22);     //Anywhere in range
        }
        return result;
    }

    protected int body() {
        // Picks a body index from 0 to 4; Atlas.head and Atlas.hands take it, so head and hands
        // always share one skin.
        return (int) (Math.random()*5);
    }

    //Neutral
    public Stance stance() {
        return Stance.NORMAL;
    }

    @Override
    protected void shootEntrais() {
        // Entrails only appear when ground effects are ALL; at lower settings death leaves no
        // pieces.
        if(this.level.groundEffects == Level.GroundEffects.ALL) {
            //Shoot some entrails
            int e = (int) (E_Math.randPos() * 3f + 3);
            // Assuming randPos() stays below 1, e is 3, 4 or 5 pieces.
            for (int i = 0; i < e; i++) {
                Textured entrailImg;
                if (this.onFire) {
                    //Fire. Smoking bits of "flesh" shoot out
                    entrailImg = new Textured(null, Atlas.CHARRED_SHARD_RECT, 10f, 5f);
                }
                else {
                    // Each piece copies the head sprite for this body at a random size, about 3 to
                    // 8 wide and 5 to 10 tall.
                    entrailImg = new Textured(null, Atlas.head(this.body), E_Math.randPos() * 5f + 3f, E_Math.randPos() * 5f + 5f); //It's a head, why not
                }
                BulletShell entrails = new BulletShell(this.pos, E_Math.rand() * MathUtils.PI2, entrailImg, this.level);
                this.level.addVisualEffect(entrails, true);
            }
        }
    }

    @Override
    public void onTurnToNight() {
        if (this.affliction != null) {
            this.affliction.turnToNight(this);
        }
    }

    @Override
    protected TexturedGroup addComponent() {
        TexturedGroup components = super.addComponent();
        //Stance stuff
        Stance stance = this.stance();
        // The stance picks the shirt image, its width and its offset, so subclasses that override
        // stance() change the shirt and hands without touching this method.
        components.add(new Textured(null, Atlas.shirt(this.shirt, stance), Atlas.shirtWidth(stance), 20f, Atlas.shirtOffset(stance).x, Atlas.shirtOffset(stance).y));
        components.add(new Textured(null, Atlas.head(this.body), 11f, 20f, Humanoid.HEAD_LOC.x, Humanoid.HEAD_LOC.y)); //Head
        components.add(new Textured(null, Atlas.hands(this.body, stance), Atlas.handsWidth(stance), 20f, Atlas.handsOffset(stance).x, Atlas.handsOffset(stance).y)); //Hands

        // Added after the head; it gets a tint with alpha 1 only when hairColor is set.
        Textured hairTextured = new Textured(null, Atlas.hair(this.hair), 15f, 14f, Humanoid.HAIR_LOC.x, Humanoid.HAIR_LOC.y);
        if (this.hairColor != null) {
            hairTextured.setColor(this.hairColor[0], this.hairColor[1], this.hairColor[2], 1f);
        }
        components.add(hairTextured);

        return components;
    }

    /* Gives the Unit an affliction.
     * Humanoid:
     * * Must not already contain affliction.
     *
     * @param affliction	Affliction to give.
     */
    public void afflict(Affliction affliction) {
        // The first affliction is kept; a second call only logs an error and does not replace it.
        if(this.affliction == null) {
            this.affliction = affliction;
        }
        else {
            Logger.e(Humanoid.class.getSimpleName(), "afflict() failed: Affliction already present");
        }
    }

    /** Get unit's affliction
     *
     * @return Affliction. Null if this humanoid has no affliction.
     */
    public Affliction getAffliction() {
        return this.affliction;
    }

    @Override
    public Infection manifestZedInfection() {
        return new ZedInfection(this);
    }

    @Override
    protected void extraSave(BufferedOutputStream out) throws IOException {
        // The base state is written first, then one byte for the affliction type (NONE when
        // absent); extraLoad must read in the same order.
        super.extraSave(out);
        out.write(this.affliction != null ?
                this.affliction.getAfflictionType().ordinal() : Affliction.AfflictionType.NONE.ordinal());
    }

    @Override
    protected void extraLoad(BufferedInputStream in, int fileVersion) throws IOException {
        // After the base state is read, in.read() gives the single affliction byte, which indexes
        // AfflictionType.values() to rebuild the affliction.
        super.extraLoad(in, fileVersion);
        //Affliction
        this.affliction = Affliction.createAffliction(Affliction.AfflictionType.values()[in.read()]);
    }

    @Override
    public void onTurnToDay() {}

}
