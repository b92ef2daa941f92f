/*
 * Base for game screens that share one background sprite and one arrow button. onAttach stores the
 * root as a GameScreen and creates both widgets for subclasses to draw, and isReady reports true
 * from then on. Every other hook here is an empty default, so a subclass overrides only the events
 * it uses.
 */
package app.game;

import app.creature.BackgroundSprite;
import app.creature.GameScreen;
import app.screen.GridLayer;
import app.screen.UiRoot;
import app.ui.ArrowButton;

import geom.Vec2;

public abstract class BaseScreen extends app.screen.BaseScreen {

    public GameScreen app;
    protected GridLayer<Object> background;
    protected ArrowButton hud;

    @Override
    public void onDrag(float dx, float dy) { }

    @Override
    public void onAttach(UiRoot newApp) {
        // The cast throws ClassCastException if the root passed in is not a GameScreen, so these
        // screens can only be attached to that kind of root.
        app = (GameScreen) newApp;
        background = new BackgroundSprite(newApp);
        hud = new ArrowButton(newApp);
    }

    @Override
    public void onTouchUp(Vec2<Object> touch, int pointer, boolean cancel) { }

    @Override
    public boolean isReady() {
        return app != null;
    }

    @Override
    public void onHide() { }

    @Override
    public void onPinch(Vec2<Object> minApre, Vec2<Object> maxApre, Vec2<Object> minApost, Vec2<Object> maxApost, int pointer0, int pointer1) { }

    @Override
    public void onMessage(String message, Object data) { }

    @Override
    public void onResume() { }

    @Override
    public void onPress(Vec2<Object> touch, int pointer) { }

    @Override
    public void onResize(int width, int height) { }

    @Override
    public void onScroll(Vec2<Object> curTouch, Vec2<Object> priorTouch, int amount) { }

    @Override
    public void onTouchEnd(Vec2<Object> touch, int pointer) { }

}
