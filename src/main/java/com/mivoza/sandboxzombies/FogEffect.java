/*
 * Emits one fog puff near a point; the puff drifts, spins and fades in and out over roughly ten
 * seconds. It vanishes early once its Fog is inactive.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.terrain.Fog;

public class FogEffect implements VisualEffect {
    private static final float MAX_LIFESPAN = 10;
    private static final float LIFESPAN_VARIATION = 1;
    private static final float SPEED = 4;
    private static final float ROT_SPEED = 0.5f;

    private E_Vector pos;
    private final Fog fog;
    private final Textured puff;
    private float rot;

    private final E_Vector dir;

    private final float maxLifespan;
    private float lifespan;

    public FogEffect(Fog fog, E_Vector pos){
        this.pos = pos.clone();
        this.fog = fog;
        rot = E_Math.randPos() * (float) Math.PI*2;
        // Offsets the start opposite the heading by 20 times (0.7 randPos + 0.7); randPos 0.5
        // gives 21 units.
        this.pos.add(E_Vector.unit(rot + (float) Math.PI).scale(20 * (E_Math.randPos() * .7f + .7f)));

        // The heading is nudged after the offset is applied, so the drift direction and the offset
        // direction differ slightly.
        rot += E_Math.rand() * (float) Math.PI*2/10;

        puff = new Textured(null, Atlas.smokePuffRect((int) (E_Math.randPos() * 3)), 5.5f * 5, 5.5f * 5);

        dir = E_Vector.unit(rot).scale(SPEED);

        maxLifespan = E_Math.rand() * LIFESPAN_VARIATION + MAX_LIFESPAN;
        lifespan = maxLifespan;

        // The puff stays invisible until the first simulate sets its alpha from the life fraction.
        puff.setAlpha(0);
    }

    @Override
    public void simulate(float dt) {
        lifespan -= dt;

        // The life fraction runs from 1 down to 0 and drives the fade curve.
        puff.setAlpha(E_Math.easeInEaseBack(lifespan / maxLifespan));

        pos.add(dir.scaleResult(dt));

        rot += ROT_SPEED*dt;
    }

    @Override
    public boolean isDisabled() {
        return lifespan <= 0 || !fog.isActive();
    }

    @Override
    public void draw(SpriteBatch batch) {
        puff.setPos(pos);
        puff.setRot(rot);

        puff.draw(batch);
    }
}
