/*
 * A Shockwave whose only change is drawing through the chromatic level shader; duration,
 * thickness, reach and location pass straight to Shockwave.
 */
package com.mivoza.sandboxzombies;

import com.mivoza.elliotutil.E_Vector;
import com.mivoza.sandboxzombies.shaders.LevelShockwaveShader;

public class ChromaticShockwave extends Shockwave {
    public ChromaticShockwave(float duration, float thickness, float maxDist, E_Vector loc) {
        super(duration, thickness, maxDist, loc);
    }

    @Override
    protected LevelShockwaveShader getShockwaveShader() {
        return AssetLoader.levelChromaticShader;
    }
}
