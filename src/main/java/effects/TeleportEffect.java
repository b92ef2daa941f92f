/*
 * A filled circle at the departure point that fades from opaque to clear over 0.4 s while its
 * radius grows from 21 to 42. The colour is copied, so changing its alpha leaves the caller's
 * light colour untouched, and a null light falls back to white.
 */
package effects;

import app.screen.RenderContext;
import com.badlogic.gdx.graphics.Color;

/** The flash left where a unit teleports away from, in the light colour of the tile it stood on. */
public class TeleportEffect implements VisualEffect {
    private static final float DURATION = 0.4f;
    private static final float RADIUS = 21f;

    private final float x, y;
    private final Color color;
    private float life = DURATION;

    public TeleportEffect(float x, float y, Color light) {
        this.x = x;
        this.y = y;
        this.color = (light != null ? light : Color.WHITE).cpy();
    }

    @Override
    public void update(float delta, boolean paused) {
        if (!paused) life -= delta;
    }

    @Override
    public boolean isFinished() {
        return life <= 0;
    }

    @Override
    public void draw(RenderContext context) {
        float left = Math.max(life, 0) / DURATION;
        color.a = left;
        BeamEffect.beginShapes(context).setColor(color);
        // Radius is 21 × (2 − left): at half life, left 0.5, it is 31.5.
        context.getShapes().circle(x, y, RADIUS * (2 - left));
        BeamEffect.endShapes(context);
    }
}
