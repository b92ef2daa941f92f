/*
 * Draws a single filled line for a shot between two points for one frame, then reports itself
 * disabled.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.mivoza.elliotutil.E_Vector;

public class GunBlastEffect implements VisualEffect {
    private final float width;
    private final E_Vector p1;
    private final E_Vector p2;
    private final Color color;
    private boolean seen = false;

    /**
     * Keeps the given point vectors themselves; color needs at least four floats, in red, green,
     * blue, alpha order.
     */
    public GunBlastEffect(float width, E_Vector p1, E_Vector p2, float[] color){
        this.width = width;
        this.p1 = p1;
        this.p2 = p2;

        this.color = new Color(color[0], color[1], color[2], color[3]);
    }

    @Override
    public void simulate(float dt) {}

    @Override
    public boolean isDisabled() {
        return seen;
    }

    @Override
    public void draw(SpriteBatch batch) {
        // The sprite batch is ended so ShapeRenderer can draw, then restarted afterwards so the
        // caller's batch is left in the drawing state it expects.
        batch.end();

        final ShapeRenderer shapeRenderer = AssetLoader.getShapeRenderer();
        // Copying the batch matrices puts the line in the same coordinates as the sprites.
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
        shapeRenderer.setColor(color);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.rectLine(p1.x, p1.y, p2.x, p2.y, width);
        shapeRenderer.end();

        seen = true;
        batch.begin();
    }
}
