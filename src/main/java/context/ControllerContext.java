package context;

/** What the side controls are built on: the play screen (app.game.GameScreen). */
public interface ControllerContext {
}
