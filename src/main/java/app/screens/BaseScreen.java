/*
 * Common base for menu pages. It holds the screen manager and the menu navigator that subclasses
 * use to change pages, and it gives empty defaults for the lifecycle and gesture callbacks, so a
 * subclass overrides only what it handles. Each subclass must supply blocksInput.
 */
package app.screens;

import app.screen.GestureListener;
import app.screen.RenderContext;
import app.screen.ScreenManager;

import app.game.MenuScreen;

import app.base.Scene;
import geom.Vec2;

public abstract class BaseScreen implements Scene, GestureListener {
    protected ScreenManager game;
    protected MenuScreen navigator;

    public void onCreate() {
    }

    protected BaseScreen(ScreenManager gameatlas, MenuScreen menuscreen) {
        this.game = gameatlas;
        this.navigator = menuscreen;
    }

    /**
     * Every subclass must answer this. The subclasses shown return a fixed value.
     */
    public abstract boolean blocksInput();

    @Override
    public void update(float dt) {
    }

    public void render(RenderContext ctx) {
    }

    @Override
    public void onBack() {
    }

    public void onResume() {
    }

    @Override
    public boolean onChar(char c) {
        return false;
    }

    @Override
    public void onPress(Vec2<Object> seen, int button) {
    }

    @Override
    public void onDrag(float deltaX, float deltaY) {
    }

    @Override
    public void onTouchUp(Vec2<Object> care, int button, boolean intheBox) {
    }

    @Override
    public void onTouchEnd(Vec2<Object> care, int button) {
    }

    @Override
    public void onPinch(Vec2<Object> initialPoint1, Vec2<Object> initialPoint2, Vec2<Object> point1, Vec2<Object> point2, int screenScale, int deltaScale) {
    }

    @Override
    public void onScroll(Vec2<Object> seen, Vec2<Object> score, int button) {
    }
}
