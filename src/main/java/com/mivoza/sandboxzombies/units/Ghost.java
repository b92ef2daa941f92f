/*
 * A ghost that seeks the nearest hostile mortal not yet possessed, heads straight for it, and on
 * contact possesses it, hands over its spawner and deactivates. With no such target it wanders.
 */
package com.mivoza.sandboxzombies.units;

import com.mivoza.elliotutil.E_Vector;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.SearchRule;
import com.mivoza.sandboxzombies.UnitType;
import com.mivoza.sandboxzombies.terrain.Spawner;

public class Ghost extends Unit {
    private static final float SPEED = 105;
    private static final float SPEED_VARIATION = 30;
    public static final float[] BLOOD_COLOR = new float[]{0.396f, 0.8f, 0.572f, 0.8f};

    /**
     * Shared filter that accepts only MortalUnit instances that are not possessed.
     */
    private static SearchRule notPossessed = new SearchRule() {
        @Override
        public boolean accept(Unit unit) {
            return unit instanceof MortalUnit && !((MortalUnit) unit).isPossessed();
        }
    };
    private MortalUnit target;

    public Ghost(float posX, float posY, float rot, Spawner source, Level level) {
        super(posX, posY, rot, source, 10.0f, Alliance.GHOST, Mobile.Mobility.GHOST, variedSpeed(SPEED, SPEED_VARIATION), level);
    }

    @Override
    public UnitType getType() {
        return UnitType.GHOST;
    }

    @Override
    protected void infrequentAITick() {
        // The cast holds because notPossessed accepts only MortalUnit.
        target = (MortalUnit) level.findClosestHostile(this, false, notPossessed);
    }

    @Override
    void AI(float dt) {
        if (target != null) {
            turnTowards(target, dt);

            // Contact means the squared distance is under 1.25 times the squared sum of radii.
            if (pos.squaredDist(target.pos) < (radius + target.radius) * (radius + target.radius) * 1.25f) {
                target.possess(source);
                // The spawner is passed to the target and cleared here before deactivation.
                this.source = null;
                deactivate();
            }

            E_Vector dir = E_Vector.unit(rot).scale(getSpeed() * dt);
            pos.add(dir);
        } else {
            wander(dt);
        }
    }

    @Override
    public final void generateImage() {
        drawable = AssetLoader.ghost.create();
        drawable.setAlpha(1);
    }
}
