/*
 * A blood decal whose width grows while it deploys. create picks a random stencil for the
 * requested size, and the constructor hands the parent a random lifetime and speed. simulate sets
 * the width to the share of maxLife already used, then runs the parent step.
 */
package com.mivoza.sandboxzombies;

import com.mivoza.androidutil.VLogger;
import com.mivoza.androidutil.VMath;

public class DeployingBlood extends DeployingDecal {
    private static final float MIN_LIFE = .15f;
    private static final float MAX_LIFE = .25f;

    private static final float MIN_SPEED = 85f;
    private static final float MAX_SPEED = 145f;

    private final float[] fullScale;

    public DeployingBlood(float[] pos, float rot, float[] color, Stencil stencil, Level level) {
        // The sixth argument spans MIN_LIFE to MAX_LIFE and the seventh spans MIN_SPEED to
        // MAX_SPEED as the random factor goes from 0 to 1. A factor of 0.5 gives 0.2 and 115.
        super(pos.clone(), rot, stencil.createColoredTextured(color), level, 0.0f, (.15f + (VMath.randPos() * (MAX_LIFE - MIN_LIFE))), (85f + (VMath.randPos() * 60f)), 0.05f);
        fullScale = stencil.size.clone();
    }

    public enum BloodSize {
        SMALL,
        MEDIUM,
        LARGE
    }

    public static DeployingBlood create (float[] pos, float rot, float[] color, BloodSize bloodSize, Level level) {
        Stencil[] stencils;
        switch (bloodSize) {
            case SMALL:
                stencils = AssetLoader.smallBloodStencil;
                break;
            case MEDIUM:
                stencils = AssetLoader.mediumBloodStencil;
                break;
            case LARGE:
                stencils = AssetLoader.largeBloodStencil;
                break;
            default:
                VLogger.w("DeployingBlood", "bloodSize not recognized: " + bloodSize);
                stencils = AssetLoader.smallBloodStencil;
        }
        // The factor is scaled by the array length; with three stencils, a factor of 0.7 picks
        // index 2.
        Stencil use = stencils[(int) (VMath.randPos() * (stencils.length))];
        return new DeployingBlood(pos, rot, color, use, level);
    }

    @Override
    public void simulate(float ms) {
        // Width is fullScale[0] times the used fraction of maxLife, so life 0.05 out of 0.2 gives
        // 75%. Height stays full.
        img.setScale(new float[] {fullScale[0] * ((maxLife - life) / maxLife), fullScale[1]});
        super.simulate(ms);
    }
}
