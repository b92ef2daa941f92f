/*
 * A visual effect that starts at a copy of the given point and rises at 15 units per second. It
 * fades linearly over one second, and isDisabled then reports it finished.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Textured;

/**
 * A small light that rises from a healed unit and fades.
 */
public class HealEffect implements VisualEffect {
    private static final float SPEED = 15.f;
    private static final float MAX_LIFESPAN = 1.f;

    private final E_Vector pos;
    private final Textured light;
    private float lifespan;

    public HealEffect(E_Vector pos) {
        // Cloned so that moving the effect leaves the caller's vector untouched.
        this.pos = pos.clone();
        light = new Textured(null, Atlas.HEAL_EFFECT_RECT, Atlas.HEAL_EFFECT_SIZE, Atlas.HEAL_EFFECT_SIZE);
        lifespan = MAX_LIFESPAN;
    }

    @Override
    public void simulate(float dt) {
        lifespan -= dt;
        // Clamped at 0 because the last step can take lifespan below zero; at 0.25 seconds left,
        // alpha is 0.25.
        light.setAlpha(Math.max(0, lifespan / MAX_LIFESPAN));
        pos.y += SPEED * dt;
    }

    @Override
    public boolean isDisabled() {
        return lifespan <= 0;
    }

    @Override
    public void draw(SpriteBatch batch) {
        light.setPos(pos);
        light.draw(batch);
    }
}
