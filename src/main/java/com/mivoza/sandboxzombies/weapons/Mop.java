package com.mivoza.sandboxzombies.weapons;

import com.badlogic.gdx.graphics.Color;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.Stance;

/**
 * Mops up the blood under its head as its owner walks. One mop in a hundred paints rainbow circles instead.
 */
public class Mop extends Weapon {

    private static final float HEAD_DIST = 15.75f;

    private final boolean rainbow = E_Math.randPos() > 0.99f;
    // colour cycle: blue up, red down, green up, blue down, red up, green down
    private static final int[] PHASE_CHANNEL = {2, 0, 1, 2, 0, 1};
    private int phase = (int) (E_Math.randPos() * 6);
    private final float colorSpeed = E_Math.randPos() * 1.6f + 0.2f;
    private final float[] color = {1, 0, 0};

    public Mop() {

    }

    @Override
    public WeaponType getType() {
        return WeaponType.MOP;
    }

    @Override
    public Stance stance() {
        return Stance.SLANT;
    }

    @Override
    public void tick(float dt, boolean attemptFire) {
        E_Vector head = E_Vector.unit(owner.rot).scale(HEAD_DIST).add(owner.pos);
        if (rainbow) {
            int channel = PHASE_CHANNEL[phase];
            float target = phase % 2 == 0 ? 1 : 0;
            color[channel] += (target == 1 ? 1 : -1) * colorSpeed * dt;
            if (color[channel] >= 1 || color[channel] <= 0) {
                color[channel] = target;
                phase = (phase + 1) % 6;
            }
            owner.level.addDecal(AssetLoader.mopColorCircle.create(head, owner.rot, new Color(color[0], color[1], color[2], 0.3f)));
        } else {
            owner.level.addEraseLocation(head, HEAD_DIST, 0.2f);
        }
    }

}
