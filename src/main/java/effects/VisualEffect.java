package effects;

import app.screen.Drawable;
import app.screen.RenderContext;

/** A passing sight in the level (Level.addEffect): updated each tick, drawn each frame, dropped once finished. */
public interface VisualEffect extends Drawable {
    void update(float delta, boolean paused);

    boolean isFinished();

    @Override
    void draw(RenderContext context);
}
