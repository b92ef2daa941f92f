/*
 * An Angel is a Priest unit with white wings added to its image and a chance of golden blood. Its
 * armed AI fights with a loadable weapon and, in the same frame, aims one beam. With an attack
 * target it turns toward it and then retreats, holds or advances depending on the weapon's
 * distance bands, firing only once it faces the goal. Without a target it stops firing and falls
 * back to the inherited priest behaviour.
 */
package com.mivoza.sandboxzombies.units;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Textured;
import com.mivoza.elliotutil.TexturedGroup;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.UnitType;
import com.mivoza.sandboxzombies.terrain.Spawner;
import com.mivoza.sandboxzombies.weapons.LoadableWeapon;

public class Angel extends Priest {
    public Angel(float posX, float posY, float rot, Spawner source, Level level) {
        super(posX, posY, rot, source, level);
    }

    @Override
    protected TexturedGroup addComponent() {
        TexturedGroup group = super.addComponent();
        group.add(new Textured(null, Atlas.WHITE_WINGS_RECT, 9, 42, -6.5f, 0));
        return group;
    }

    @Override
    protected float[] bloodColor() {
        // When the random roll is above 0.7 the blood is a pale gold; otherwise the Priest color
        // is used.
        return E_Math.randPos() > 0.7f ? new float[]{0.9f, 0.85f, 0.4f, 1} : super.bloodColor();
    }

    @Override
    void armedAI(float dt) {
        if (attackTarget != null) {
            float goalAngle = attackTarget.pos.angleBetween(pos);
            turnTowards(goalAngle, dt);
            boolean fireChance;
            // The weapon must be a LoadableWeapon here, otherwise this cast throws
            // ClassCastException.
            LoadableWeapon weapon = (LoadableWeapon)getWeapon();
            if (attackTargetDistSqrd < weapon.threatDistSqrd) {
                fireChance = true;
                // Inside threat distance it backs away along its facing at 75% speed and still
                // counts as able to fire.
                pos.subtract(E_Vector.unit(rot).scaleResult(getSpeed() * 0.75f * dt));
            } else if (attackTargetDistSqrd < weapon.rangeDistSqrd) {
                fireChance = true;
            } else {
                pos.add(E_Vector.unit(rot).scaleResult(getSpeed() * dt));
                if (attackTargetDistSqrd < weapon.fireDistSqrd) {
                    fireChance = true;
                } else {
                    fireChance = false;
                }
            }
            // Firing also needs the facing to be within 0.01 radians of the goal angle.
            firing = fireChance && E_Math.angleWithinPrecision(goalAngle, rot, 0.01f);

            // 40000 is 200 squared, so each beam reaches 200 units; only one beam runs per frame,
            // chosen in the order attack, convert, heal.
            if (attackTargetDistSqrd < 40000.0f) {
                beam(BeamType.ATTACK, dt, goalAngle);
            } else if (convertTarget != null && convertTargetDistSqrd < 40000.0f) {
                beam(BeamType.CONVERT, dt, convertTarget.pos.angleBetween(pos));
            } else if (healTarget != null && healTargetDistSqrd < 40000.0f) {
                beam(BeamType.HEAL, dt, healTarget.pos.angleBetween(pos));
            }
        } else {
            firing = false;
            priestAI(dt);
        }
    }

    @Override
    public UnitType getType() {
        return UnitType.ANGEL;
    }
}
