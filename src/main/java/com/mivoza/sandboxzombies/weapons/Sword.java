/*
 * Melee weapon. fire starts a swing animation and damages every mortal hostile within a circle in
 * front of the owner. tick advances the animation through stages 0 to 3 by time since the swing,
 * and stage 4 means idle. addComponents and stance read the stage, so the owner's image is
 * regenerated each time it changes.
 */
package com.mivoza.sandboxzombies.weapons;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Textured;
import com.mivoza.elliotutil.TexturedGroup;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.Stance;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Unit;

import java.util.ArrayList;

public class Sword extends LoadableWeapon {

    private static final float RANGE = 25f;
    /**
     * Times since the swing began at which stages 0, 1, 2 and 3 end, so the whole swing lasts 0.25
     * s, the same as the cooldown.
     */
    private static final float[] ANIM_TIME = {0.03f, 0.08f, 0.20f, 0.25f};
    private static final float MIN_DAMAGE = 85f;
    private static final float MAX_DAMAGE = 500f;

    private float animTimer = ANIM_TIME[3];
    /**
     * 4 is idle; starting there means no swing shows until the first attack.
     */
    private int animStage = 4;

    public Sword() {
        // Fire distance is 125 plus 5 times E_Math.rand(), fixed per sword at construction; recoil
        // 0, range 25, threat 12.5.
        super(ANIM_TIME[3], 0f, 125f + 0.2f * RANGE * E_Math.rand(), RANGE, 0.5f * RANGE);
    }

    @Override
    public void addComponents(TexturedGroup group) {
        int index;
        // Stages 0 and 4 use sprite 0, stage 2 sprite 2, and stages 1 and 3 sprite 1.
        if (animStage == 0 || animStage == 4) {
            index = 0;
        } else if (animStage == 2){
            index = 2;
        } else {
            index = 1;
        }

        group.add(new Textured(null, Atlas.SWORD_RECT[index],
                Atlas.SWORD_SIZE[index].x, Atlas.SWORD_SIZE[index].y,
                Atlas.SWORD_OFFSET[index].x, Atlas.SWORD_OFFSET[index].y));
    }

    @Override
    public void tick(float dt, boolean fire) {
        // super.tick may call fire and reset the timer to zero first, so the dt added below also
        // counts for a swing that starts this tick.
        super.tick(dt, fire);
        if (animStage != 4) {
            animTimer += dt;
            // Only one stage can end per tick, even if dt passes more than one threshold.
            if (animTimer >= ANIM_TIME[animStage]) {
                animStage++;
                owner.generateImage();
            }
        }
    }

    @Override
    protected void fire(float advancedTime) {
        animTimer = 0;
        animStage = 0;
        // Needed because addComponents reads animStage.
        owner.generateImage();

        // The circle is centred 22.5 units ahead with radius 25, so it reaches 47.5 units ahead
        // and 2.5 behind the owner's position.
        ArrayList<Unit> targets = owner.level.hostileWithin(owner.pos.sum(E_Vector.unit(owner.rot).scale(RANGE * 0.9f)),
                RANGE, owner.getAlliance());

        // Units that are not MortalUnit are found but not damaged.
        for (Unit unit : targets) {
            if (unit instanceof MortalUnit) {
                ((MortalUnit) unit).damage(
                        MIN_DAMAGE + (MAX_DAMAGE - MIN_DAMAGE) * E_Math.randPos(),
                            unit.pos.angleBetween(owner.pos), owner.pos);
            }
        }
    }

    /**
     * Zero offsets put the shot origin at the owner's position.
     */
    @Override
    protected float shotOffsetAngle() {
        return 0;
    }

    @Override
    protected float shotOffsetDist() {
        return 0;
    }

    @Override
    public WeaponType getType() {
        return WeaponType.SWORD;
    }

    @Override
    public Stance stance() {
        return animStage == 2 ? Stance.ARMED : Stance.SLANT;
    }
}
