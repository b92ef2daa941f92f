package app.creature;

import app.core.GameContext;

public abstract class ScreenBase {
    public GameContext game;
    public ScreenListener screenListener = null;
}
