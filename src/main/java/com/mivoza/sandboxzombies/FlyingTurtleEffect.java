/*
 * Flies a large turtle image across the level from the left edge at mid height; the effect ends
 * once the turtle is past twice the level width.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Textured;

public class FlyingTurtleEffect implements VisualEffect {
    /**
     * The turtle moves 210 units per second.
     */
    private static final float SPEED = 3.5f * 60;

    private boolean active = true;
    private E_Vector pos;

    private final Level level;
    final Textured img;


    public FlyingTurtleEffect(Level level){
        pos = new E_Vector(0, level.height * 42 / 2f);

        this.level = level;

        final float h = level.height * 42 * .6f;
        // The height is 0.6 of the level height and the width is 15/21 of that, so a level 10 high
        // gives 252 by 180.
        img = new Textured(null, Atlas.FLYING_TURTLE_RECT, 5 * 3 * h / 21, h);
    }

    @Override
    public void draw(SpriteBatch batch) {
        img.setPos(pos);

        img.draw(batch);
    }

    @Override
    public void simulate(float dt) {
        pos.x += SPEED * dt;

        if (pos.x > level.width * 42 * 2f) active = false;
    }

    @Override
    public boolean isDisabled() {
        return !active;
    }
}
