/*
 * A zombie ghoul that grows through stages 0 to 3 as it kills or is scaled. The stage indexes
 * every table of health, damage, speed, blood color, size and kill threshold, and onStageChange
 * reapplies them while keeping the health fraction. Each kill during doAI counts toward the next
 * threshold or heals it. The kill count is saved as one byte and replayed on load to rebuild the
 * stage.
 */
package com.mivoza.sandboxzombies.units;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.UnitType;
import com.mivoza.sandboxzombies.terrain.Spawner;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public class Ghoul extends MortalUnit {
    /**
     * Every per-stage table needs four entries, one for each stage 0 to 3.
     */
    private static final float[] MAX_HEALTH = new float[]{75, 250, 750, 1500};
    private static final float[] DPS = new float[]{250, 250, 750, 3000};
    private static final float[] SPEED = new float[]{175, 140, 105, 70};
    private static final float[] SPEED_VARIATION = new float[]{50, 50, 30, 20};
    private static final float[][] BLOOD = new float[][]{
            {0.55f, 0.55f, 0.40f, 1},
            {0.60f, 0.60f, 0.45f, 1},
            {0.65f, 0.65f, 0.50f, 1},
            {0.70f, 0.70f, 0.55f, 1},
    };

    public static final float[] SIZE_MULT = new float[]{0.8f, 1.1f, 1.5f, 2.0f};
    /**
     * Kills needed to reach each stage; a ghoul built at a stage starts with that count so later
     * thresholds line up.
     */
    private final static int[] KILLS = new int[]{0, 1, 3, 6};

    private Unit target;
    private int kills = 0;
    private int stage = 0;

    public Ghoul(float posX, float posY, float rot, Spawner source, Level level, int stage) {
        // Radius is 10 times the stage's size multiplier, e.g. stage 2 gives 15.
        super(posX, posY, rot, source, 10.0f * SIZE_MULT[stage], Alliance.ZOMBIE, Mobile.Mobility.WALK, MAX_HEALTH[stage], variedSpeed(SPEED[stage], SPEED_VARIATION[stage]), level);
        this.stage = stage;
        this.kills = KILLS[stage];
    }

    @Override
    protected void extraSave(BufferedOutputStream out) throws IOException {
        super.extraSave(out);
        // write stores only the low 8 bits, so the kill count round-trips only for values 0 to
        // 255.
        out.write(kills);
    }

    @Override
    protected void extraLoad(BufferedInputStream in, int fileVersion) throws IOException {
        super.extraLoad(in, fileVersion);
        kills = in.read();
        // Raises the stage one step at a time until the threshold is met, e.g. stage 0 with 3
        // kills rises to 1 and then 2.
        while (checkForStageIncrease()) {
        }
    }

    @Override
    public boolean canInfect() {
        return false;
    }

    @Override
    protected float onScale(float scaleFactor) {
        return E_Math.clampMinZero(scaleFactor, 2.5f);
    }

    @Override
    protected void doScaleBy(float scaleFactor) {
        super.doScaleBy(scaleFactor);

        // The stage follows the radius one step per call, e.g. at stage 1 shrinking below 8 drops
        // to stage 0 and growing to 15 reaches stage 2; onStageChange then snaps the radius to the
        // stage size.
        if (stage != 0 && radius < 10.0f * SIZE_MULT[stage - 1]) stageDown();
        else if (stage != 3 && radius >= 10.0f * SIZE_MULT[stage + 1]) stageUp();
    }

    private void onDevour() {
        kills++;

        // Heals an eighth of max health only when the kill did not raise the stage.
        if (!checkForStageIncrease()) heal(maxHealth / 8);
    }

    private void stageUp() {
        stage++;
        onStageChange();
    }

    private void stageDown() {
        stage--;
        onStageChange();
    }

    private void onStageChange() {
        // The health fraction is kept, e.g. 125 of 250 at stage 1 becomes 375 of 750 at stage 2.
        final float healthPercent = health / maxHealth;
        this.maxHealth = MAX_HEALTH[stage];
        this.health = maxHealth * healthPercent;
        // Speed is rolled again with the new stage's variation.
        this.speed = variedSpeed(SPEED[stage], SPEED_VARIATION[stage]);
        this.radius = 10.0f * SIZE_MULT[stage];
        generateImage();
    }

    private boolean checkForStageIncrease() {
        boolean increased;
        if (stage < KILLS.length - 1 && kills >= KILLS[stage + 1]) {
            increased = true;
            stageUp();
        } else {
            increased = false;
        }
        return increased;
    }

    @Override
    public final void generateImage() {
        drawable = AssetLoader.ghoul[stage].create();
        drawable.setAlpha(1);
        drawable.setColor(tint);
    }


    @Override
    public void doAI(float dt) {
        if (target != null && target.isActive()) {
            turnTowards(target, dt);
            // A hit needs contact (1.25 times the squared sum of radii) and either canMelee or a
            // random roll under 3.5 times dt times stage; stage 0 never bypasses canMelee, and
            // stage 3 at dt 0.02 has a 0.21 threshold.
            if (target instanceof MortalUnit && (((MortalUnit) target).canMelee(pos) || E_Math.randPos() < 3.5f * dt * stage) && pos.squaredDist(target.pos) < (radius + target.radius) * (radius + target.radius) * 1.25f) {
                MortalUnit mortalTarget = (MortalUnit) target;
                mortalTarget.damage(DPS[stage] * dt, rot, pos);
                // The kill counts once, since the next frame's isActive check skips an inactive
                // target.
                if (!mortalTarget.isActive()) {
                    onDevour();
                }
            }

            E_Vector dir = E_Vector.unit(rot).scale(getSpeed() * dt);
            pos.add(dir);
        } else {
            wander(dt);
        }
    }

    @Override
    protected void infrequentAITick() {
        target = level.findClosestHostile(this, true);
    }

    @Override
    protected float[] bloodColor() {
        // Returns a copy so callers cannot alter the shared table.
        return BLOOD[stage].clone();
    }

    @Override
    public UnitType getType() {
        return UnitType.GHOUL;
    }
}
