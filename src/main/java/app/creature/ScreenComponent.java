/*
 * Base for drawable screen parts that take their screen and level from a StateContext; each part
 * stays active until deactivate is called.
 */
package app.creature;

import app.screen.Drawable;

public abstract class ScreenComponent implements Drawable {
    private boolean active = true;
    public final GameScreen screen;
    public final Level level;
    public final StateContext context;

    public ScreenComponent(StateContext context) {
        this.context = context;
        this.level = context.state;
        // Copied once, so a later change to context.state is not seen through level.
        this.screen = context.screen;
    }

    public void deactivate() {
        this.active = false;
    }

    public boolean isAlive() { return this.active; }

    abstract public float getX();
    abstract public float getY();
    public boolean isInteractive() { return false; }
}
