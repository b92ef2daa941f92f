/*
 * Power source that is on by day and off at night, switched only through the DaylightSensitive
 * callbacks. The constructor picks the starting state from level.isDay().
 */
package com.mivoza.sandboxzombies.terrain;

import com.mivoza.elliotutil.StandardRenderable;
import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.DaylightSensitive;
import com.mivoza.sandboxzombies.Level;

public class SolarPanel extends PowerSource implements DaylightSensitive {

    public SolarPanel(int x, int y, Level level) {
        super(x, y, Palpability.GROUND, TerrainType.SOLAR_PANEL, level);
        if(level.isDay()) {
            onTurnToDay();
        } else {
            onTurnToNight();
        }
    }

    @Override public void simulate(float dt) {
        // Doing everything by day / night changes
    }

    protected StandardRenderable doSetDrawable() {
        // Texture index 65 when on, 66 when off.
        return new Textured(null, Atlas.getRectangle(isEnabled() ? 65 : 66), 42f, 42f);
    }

    public void onTurnToDay() {
        // setEnabled affects power only on an actual change, but setDrawable rebuilds the texture
        // on every call.
        setEnabled(true);
        setDrawable();
    }

    public void onTurnToNight() {
        setEnabled(false);
        setDrawable();
    }

}
