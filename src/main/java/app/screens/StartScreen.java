/*
 * Level setup page. A horizontal and a vertical button panel hold sizes, and a start button
 * anchored above the horizontal panel launches the level loader. The root container holds the
 * anchored start button and both panels and receives forwarded input. The panels refresh on
 * create, on each scroll and after each touch release. Releasing over Start turns each panel's
 * size plus 2 into the world and level numbers and switches to the level load screen.
 */
package app.screens;

import app.creature.GameScreen;

import app.game.LevelLoadScreen;
import app.game.MenuScreen;

import app.ui.AnchoredWidget2;
import app.ui.ButtonWidget;
import app.ui.WidgetContainer;

import app.widgets.ButtonPanel;
import app.widgets.Theme;

import app.screen.MultiListener;
import app.screen.RenderContext;
import app.screen.ScreenManager;

import geom.Orientation;
import geom.Vec2;

public class StartScreen extends BaseScreen {
    WidgetContainer root = new WidgetContainer();
    private Theme theme;
    private ButtonWidget startButton;
    private final MultiListener levelButton;
    private ButtonPanel horizontalGroup;
    private ButtonPanel verticalGroup;

    public StartScreen(ScreenManager gameatlas, MenuScreen menuscreen, final GameScreen context) {
        super(gameatlas, menuscreen);
        this.theme = new Theme(context);
        this.startButton = new ButtonWidget(context, "Start", context.context.viewport.ppiY * 0.5f);
        // Keeps the start button just above the horizontal panel
        this.levelButton = new AnchoredWidget2(context, this.startButton, 2) {
            @Override
            public float getHorizontalUnit() {
                return 0.0f;
            }

            @Override
            public float getVerticalUnit() {
                // Read on each call, so the button follows the horizontal panel's anchor plus 1.25
                // spacings. horizontalGroup is assigned only after this object is built, so this
                // must not be called before the constructor reaches that line.
                return StartScreen.this.horizontalGroup.anchor.getVerticalUnit() + (StartScreen.this.horizontalGroup.anchor.getSpacing() * 1.25f);
            }
        };
        this.root.children.add(this.levelButton);
        this.horizontalGroup = new ButtonPanel(Orientation.HORIZONTAL, context, this.theme);
        this.verticalGroup = new ButtonPanel(Orientation.VERTICAL, context, this.theme);
        this.root.children.add(this.horizontalGroup);
        this.root.children.add(this.verticalGroup);
        // Both panels are laid out once, after all three children are in the root.
        this.horizontalGroup.layout();
        this.verticalGroup.layout();
    }

    @Override
    public void render(RenderContext ctx) {
        // The grey backdrop is made 2 larger than the viewport in each direction and drawn at the
        // origin, so it reaches past the view's edges.
        this.navigator.greyBox.batch.setSize(ctx.viewport.width + 2, ctx.viewport.height + 2);
        this.navigator.greyBox.batch.setOriginCenter();
        this.navigator.greyBox.setX(0.0f);
        this.navigator.greyBox.setY(0.0f);
        this.navigator.greyBox.draw(ctx);
        this.navigator.greyBox.draw(ctx);
        this.theme.draw(ctx);
        this.root.draw(ctx);
    }

    @Override
    public void onCreate() {
        this.horizontalGroup.refresh();
        this.verticalGroup.refresh();
    }

    @Override
    public void update(float dt) {
        this.horizontalGroup.update(dt);
        this.verticalGroup.update(dt);
    }

    @Override
    public void onPress(Vec2<Object> seen, int button) {
        this.root.onPress(seen, button);
    }

    @Override
    public void onTouchEnd(Vec2<Object> point, int button) {
        this.root.onTouchEnd(point, button);
    }

    @Override
    public void onBack() {
        this.root.onBack();
    }

    @Override
    public void onScroll(Vec2<Object> from, Vec2<Object> to, int button) {
        this.verticalGroup.refresh();
        this.horizontalGroup.refresh();
        this.root.onScroll(from, to, button);
    }

    @Override
    public void onDrag(float deltaX, float deltaY) {
        this.root.onDrag(deltaX, deltaY);
    }

    @Override
    public void onTouchUp(Vec2<Object> care, int button, boolean v) {
        this.root.onTouchUp(care, button, v);
        if (this.startButton.contains(care.x, care.y)) {
            LevelLoadScreen loadScreen = this.navigator.levelLoadScreen;
            // Clears any path left by Continue on the home screen, which sets it to autosave.
            loadScreen.levelPath = null;
            // A horizontal panel size of 3 and a vertical size of 0 give world 5 and level 2.
            loadScreen.worldNumber = this.horizontalGroup.size + 2;
            loadScreen.levelNumber = this.verticalGroup.size + 2;
            // Marks the game as launched from this menu, where Continue sets the flag false.
            app.game.GameScreen.startedFromMenu = true;
            this.game.transitionTo(this.navigator.levelLoadScreen);
        }
        // The panels refresh after every release, whether or not the start button was hit.
        this.horizontalGroup.refresh();
        this.verticalGroup.refresh();
    }

    @Override
    public void onPinch(Vec2<Object> initialPoint1, Vec2<Object> initialPoint2, Vec2<Object> point1, Vec2<Object> point2, int screenScale, int deltaScale) {
        this.root.onPinch(initialPoint1, initialPoint2, point1, point2, screenScale, deltaScale);
    }

    @Override
    public boolean blocksInput() {
        return true;
    }
}
