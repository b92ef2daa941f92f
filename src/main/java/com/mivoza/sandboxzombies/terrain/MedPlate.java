/*
 * Ground tile that heals nearby mortal units and draws a pulsing green circle over them. Each
 * simulate step advances the pulse phase and sets the aura's alpha from it. It then heals every
 * MortalUnit within HEAL_RADIUS of center that is below full health.
 */
package com.mivoza.sandboxzombies.terrain;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Unit;

import java.util.ArrayList;

public class MedPlate extends Terrain {

    public static final float HEAL_RADIUS = 60.9f;
    /**
     * About 33.3 health per second; at dt = 1/60 a unit gains roughly 0.56 health per frame.
     */
    public static final float HEAL_PER_SECOND = 200f / 6f;

    private final Textured aura;

    public MedPlate(int x, int y, Level level) {
        super(x, y, Palpability.GROUND, TerrainType.MED_PLATE, level);

        // The diameter is twice HEAL_RADIUS, so the drawn circle matches the area that heals.
        aura = new Textured(null, Atlas.LARGE_CIRCLE_RECT, HEAL_RADIUS * 2, HEAL_RADIUS * 2);
        aura.setPos(center);

        // This alpha of 0.3 is replaced by the pulse value on the first simulate.
        aura.setColor(new Color(.1f, .4f, .1f, 0.3f));
    }

    private static final float PULSE_DURATION = 5.5f;
    private float pulse;

    @Override
    public void simulate(float dt) {
        pulse += dt;
        // Wrapping keeps the phase in [0, 5.5), so the sine below completes one cycle per period.
        pulse %= PULSE_DURATION;

        // Alpha swings between 0.25 and 0.55 around a middle of 0.4.
        aura.setAlpha(0.4f + E_Math.sin(pulse / PULSE_DURATION * MathUtils.PI2) * 0.15f);

        ArrayList<Unit> targets = level.allWithin(center, HEAL_RADIUS);
        for(Unit unit : targets) {
            // Units at full health are skipped, so heal is only called when health is missing.
            if(unit instanceof MortalUnit && ((MortalUnit) unit).health < ((MortalUnit) unit).maxHealth) {
                ((MortalUnit) unit).heal(HEAL_PER_SECOND * dt);
            }
        }
    }

    @Override
    public void renderOverUnits(SpriteBatch batch) {
        aura.draw(batch);
    }

}
