package app.creature;

import app.screen.Drawable;

public abstract class ScreenComponent implements Drawable {
    private boolean active = true;
    public final GameScreen screen;
    public final Level screenState;
    public final StateContext context;

    public ScreenComponent(StateContext context) {
        this.context = context;
        this.screenState = context.state;
        this.screen = context.screen;
    }

    public void deactivate() {
        this.active = false;
    }

    public boolean isActive() { return this.active; }

    abstract public float getWidth();
    abstract public float getHeight();
    public boolean isInteractive() { return false; }
}
