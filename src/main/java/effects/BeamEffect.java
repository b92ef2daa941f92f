/*
 * A one-frame tracer: draw paints a filled line of the given width and colour between the two
 * points with the shape renderer, then sets seen, so isFinished turns true after the first draw
 * and the effect can be dropped. beginShapes and endShapes, also used by TeleportEffect, must be
 * called as a pair around any shape drawing done during a sprite batch pass.
 */
package effects;

import app.screen.RenderContext;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/** The tracer of a hit-scan shot: a coloured line from the muzzle to the hit, shown for one frame. */
public class BeamEffect implements VisualEffect {
    private final float width;
    private final float x1, y1, x2, y2;
    private final Color color;
    private boolean seen = false;

    public BeamEffect(float width, float x1, float y1, float x2, float y2, float[] rgba) {
        this.width = width;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        // rgba must hold at least four entries, read as red, green, blue and alpha.
        this.color = new Color(rgba[0], rgba[1], rgba[2], rgba[3]);
    }

    @Override
    public void update(float delta, boolean paused) {
    }

    @Override
    public boolean isFinished() {
        return seen;
    }

    @Override
    public void draw(RenderContext context) {
        ShapeRenderer shapes = beginShapes(context);
        shapes.setColor(color);
        shapes.rectLine(x1, y1, x2, y2, width);
        endShapes(context);
        // Set only after drawing, so the beam is shown exactly once before isFinished reports
        // true.
        seen = true;
    }

    /** Pauses the sprite batch and opens the shape renderer in the batch's frame. */
    static ShapeRenderer beginShapes(RenderContext context) {
        SpriteBatch batch = context.root;
        // The batch is ended first because a SpriteBatch and a ShapeRenderer cannot both be
        // drawing at once; endShapes restarts it.
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        ShapeRenderer shapes = context.getShapes();
        // The batch's projection and transform are copied so that shapes land in the same
        // coordinates as sprites.
        shapes.setProjectionMatrix(batch.getProjectionMatrix());
        shapes.setTransformMatrix(batch.getTransformMatrix());
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        return shapes;
    }

    static void endShapes(RenderContext context) {
        context.getShapes().end();
        context.root.begin();
    }
}
