/*
 * A smoke puff, one of three atlas images, moves at 25 units per second along a random angle,
 * spins at 5 radians per second and fades out over one second. One constructor tints it; the other
 * scales it instead.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Textured;

public class SmokeEffect implements VisualEffect {
    public static final Color BLUE = new Color(.2f, .5f, .55f, 1.f);
    public static final Color ORANGE = new Color(.93f, .63f, .28f, 1.f);

    private static final float SPEED = 25.f;
    private static final float ROT_SPEED = 5*1;
    private static final float MAX_LIFESPAN = 1.f;

    public enum SmokeColor {
        GREY, BLUE, ORANGE;
    }

    private E_Vector pos;
    private float rot;
    private final Textured puff;
    private final E_Vector dir;
    private float lifespan;

    public SmokeEffect(E_Vector pos, SmokeColor color) {
        // Cloned so moving the puff never moves the caller's vector.
        this.pos = pos.clone();
        rot = E_Math.randPos() * (float) (2 * Math.PI);
        puff = new Textured(null, Atlas.smokePuffRect((int) (E_Math.randPos() * 3)), 22.f, 22.f);
        // GREY keeps the sprite's own colour; other values select ORANGE or BLUE.
        if (color != SmokeColor.GREY)
            puff.setColor(color == SmokeColor.ORANGE ? ORANGE : BLUE);
        // The same random angle sets both the starting rotation and the travel direction.
        dir = E_Vector.unit(rot).scale(SPEED);
        lifespan = MAX_LIFESPAN;
    }

    /**
     * Scaled variant: size is 22 times scale and no tint is applied.
     */
    public SmokeEffect(E_Vector pos, float scale) {
        this.pos = pos.clone();
        rot = E_Math.randPos() * (float) (2 * Math.PI);
        puff = new Textured(null, Atlas.smokePuffRect((int) (E_Math.randPos() * 3)), 22.f*scale, 22.f*scale);
        dir = E_Vector.unit(rot).scale(SPEED);
        lifespan = MAX_LIFESPAN;
    }

    @Override
    public void simulate(float dt) {
        // Alpha uses the lifespan before this step's decrement, falling linearly from 1 to 0.
        puff.setAlpha(lifespan / MAX_LIFESPAN);
        pos.add(dir.scaleResult(dt));
        rot += ROT_SPEED * dt;
        lifespan -= dt;
    }

    @Override
    public boolean isDisabled() {
        return lifespan <= 0;
    }

    @Override
    public void draw(SpriteBatch batch) {
        puff.setPos(pos);
        puff.setRot(rot);
        puff.draw(batch);
    }
}
