/*
 * Power source that is on at night and off by day, the reverse of SolarPanel. The constructor sets
 * the starting state from level.isDay(), and the day and night callbacks switch it. simulate also
 * compares against level.isDay() every frame and corrects any mismatch.
 */
package com.mivoza.sandboxzombies.terrain;

import com.mivoza.elliotutil.StandardRenderable;
import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.DaylightSensitive;
import com.mivoza.sandboxzombies.Level;

public class LunarPanel extends PowerSource implements DaylightSensitive {

    public LunarPanel(int x, int y, Level level) {
        super(x, y, Palpability.GROUND, TerrainType.LUNAR_PANEL, level);
        if(level.isDay()) {
            onTurnToDay();
        } else {
            onTurnToNight();
        }
    }

    @Override
    public void simulate(float dt) {
        boolean newState = !level.isDay();

        // Acts only on a change, so the texture is rebuilt once per transition and not every
        // frame.
        if (newState != isEnabled()) {
            setEnabled(newState);
            setDrawable();
        }
    }

    protected StandardRenderable doSetDrawable() {
        // The texture index follows the enabled state: 68 when on, 69 when off.
        return new Textured(null, Atlas.getRectangle(isEnabled() ? 68 : 69), 42f, 42f);
    }

    public void onTurnToDay() {
        setEnabled(false);
        setDrawable();
    }

    public void onTurnToNight() {
        setEnabled(true);
        setDrawable();
    }

}
