/*
 * Power source that turns on when step is called and turns off once 0.1 seconds pass without
 * another step.
 */
package com.mivoza.sandboxzombies.terrain;

import com.mivoza.elliotutil.StandardRenderable;
import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;

public class PressurePlate extends PowerSource {

    private static final float TIME_TO_DISABLE = 0.1f;

    /**
     * Reset to 0 by each step; it stops counting once it reaches TIME_TO_DISABLE.
     */
    private float timeSinceLastStep;

    public PressurePlate(int x, int y, Level level) {
        super(x, y, Palpability.AURA, TerrainType.PRESSURE_PLATE, level);
    }

    @Override
    protected StandardRenderable doSetDrawable() {
        return new Textured(null, Atlas.getRectangle(isEnabled() ? 70 : 71), 42f, 42f);
    }

    @Override
    public void simulate(float dt) {
        // This guard makes the switch-off run once per release instead of every frame afterward.
        if(timeSinceLastStep < TIME_TO_DISABLE) {
            timeSinceLastStep += dt;
            if(timeSinceLastStep >= TIME_TO_DISABLE) {
                setEnabled(false);
                setDrawable();
            }
        }
    }

    @Override
    public void step(Mobile mob) {
        timeSinceLastStep = 0;
        // Further steps while already on only reset the timer.
        if(!isEnabled()) {
            setEnabled(true);
            setDrawable();
        }

    }

}
