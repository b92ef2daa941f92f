/*
 * Drifts a randomly chosen sprite from Atlas.SARC_EFFECT_RECT in a random direction at constant
 * speed, spinning and fading out over 1.5 seconds. simulate advances it, isDisabled reports when
 * the lifetime is used up, and draw applies the current rotation and position before drawing.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Textured;

public class SarcophagusParticle implements VisualEffect {
    private static final float SPEED = 30.f;
    private static final float MIN_ROT_SPEED = (1/10.f)*(float) Math.PI;
    private static final float MAX_ROT_SPEED = (float)Math.PI;
    private static final float MAX_LIFESPAN = 1.5f;

    private float posX, posY;
    private final E_Vector dir;
    private float rot;
    private final Textured img;
    private final float rotSpeed;
    private float lifespan;

    public SarcophagusParticle(float posX, float posY) {
        this.posX = posX;
        this.posY = posY;
        // Picks an atlas entry by truncating randPos() times the array length.
        int particle = (int) (E_Math.randPos() * Atlas.SARC_EFFECT_RECT.length);
        // Entries 2 and 3 (width and height) are scaled by 42/20 = 2.1, so a rect 20 wide is drawn
        // 42 wide.
        img = new Textured(null, Atlas.SARC_EFFECT_RECT[particle], Atlas.SARC_EFFECT_RECT[particle][2] * 42 / 20.f,
                Atlas.SARC_EFFECT_RECT[particle][3] * 42 / 20.f);
        dir = E_Vector.unit(E_Math.randPos() * (float) (2 * Math.PI)).scale(SPEED);
        // Rotation speed lies between π/10 and π radians per second.
        rotSpeed = MIN_ROT_SPEED + E_Math.randPos() * (MAX_ROT_SPEED - MIN_ROT_SPEED);
        rot = E_Math.randPos() * (float) (2 * Math.PI);
        lifespan = MAX_LIFESPAN;
    }

    @Override
    public void simulate(float dt) {
        // Alpha comes from the lifespan before this step's decrement: with 0.75 s left it is 0.5.
        img.setAlpha(lifespan / MAX_LIFESPAN);
        posX += dir.x * dt;
        posY += dir.y * dt;
        rot += rotSpeed * dt;
        lifespan -= dt;
    }

    @Override
    public boolean isDisabled() {
        return lifespan <= 0;
    }

    @Override
    public void draw(SpriteBatch batch) {
        img.setRot(rot);
        img.setPos(posX, posY);
        img.draw(batch);
    }
}
