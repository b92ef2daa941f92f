/*
 * Ejects a spent shell as a DeployingDecal: it flies off beside the shot direction, spins, is
 * darkened by a random amount and then settles into the level's decals.
 */
package com.mivoza.sandboxzombies;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Textured;

public class BulletShell extends DeployingDecal {
    private static final float MIN_SPEED = 15f;
    private static final float MAX_SPEED = 100f;
    private static final float ROT_SPEED_MIN = 0.01f;
    private static final float ROT_SPEED_MAX = 0.5f;
    private static final float MIN_LIFE = 0.1f;
    private static final float MAX_LIFE = 0.75f;

    public BulletShell(E_Vector pos, float rot, Textured img, Level level){
        // The heading is a quarter turn back from rot, less rand times π/3. The 0.65 and 85 equal
        // the MAX minus MIN gaps, so life and speed stay within those bounds.
        super(pos,
                rot - (float) Math.PI / 2 - E_Math.rand() * (float) Math.PI / 3,
                img, level,
                ROT_SPEED_MIN + E_Math.randPos() * (ROT_SPEED_MAX - ROT_SPEED_MIN),
                MIN_LIFE +  E_Math.randPos() * 0.65f,
                MIN_SPEED + E_Math.randPos() * 85f, .4f);
    }
}
