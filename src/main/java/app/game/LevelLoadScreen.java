package app.game;

import app.creature.GameScreen;
import app.creature.Level;
import app.save.SaveManager;
import app.screen.RenderContext;
import app.screen.ScreenManager;

import geom.Vec2;

/** Screen that draws only the background while it loads a level, then hands over to the play screen. */
public class LevelLoadScreen extends BaseScreen {

    MenuScreen menu;
    public int worldNumber;
    public int levelNumber;
    public String levelPath;
    /**
     * Null means not loaded yet. It stays null on failure, and loadFailed tells the two cases
     * apart.
     */
    private Level level = null;
    private boolean loadFailed = false;
    /**
     * Stops a second play screen from being built on later frames.
     */
    private boolean transitionStarted = false;

    private GameScreen game;

    public LevelLoadScreen(GameScreen game, MenuScreen menu) {
        this.menu = menu;
        this.game = game;
    }

    @Override
    public void onDrag(float dx, float dy) { }

    @Override
    public void onTouchUp(Vec2<Object> touch, int pointer, boolean cancel) { }

    @Override
    public void onPinch(Vec2<Object> minApre, Vec2<Object> maxApre, Vec2<Object> minApost, Vec2<Object> maxApost, int pointer0, int pointer1) { }

    @Override
    public void onResume() {
        // The instance is reused for every level, so state from the last load must be cleared
        // before the next one.
        this.level = null;
        this.loadFailed = false;
        this.transitionStarted = false;
    }

    @Override
    public void draw(RenderContext g) {
        g.root.begin();
        g.clearScreen();
        background.draw(g);
        g.root.end();
    }

    @Override
    public void onPress(Vec2<Object> touch, int pointer) { }

    @Override
    public void onBack() { }

    @Override
    public void animate(float timeStep, ScreenManager.TransitionPhase phase, float progress) {
        // Set the load progress as the screen transitions.
        if (phase == ScreenManager.TransitionPhase.FORWARDS)
            game.getManager().progress = 0.4f;
        else if (phase == ScreenManager.TransitionPhase.BACKWARDS)
            game.getManager().progress = 0;

        // Attempt a load.
        if (!loadFailed && level == null)
            level = loadLevel();

        // If we failed to load, switch to the error page.
        if (loadFailed) {
            // The page is set first, so the menu shows the error as soon as it comes in.
            menu.setPage(MenuScreen.MenuPage.ERROR_LOADING_LEVEL);
            game.getManager().transitionTo(menu);
        }

        // At the end of loading, push the actual play screen over the top.
        else if (level != null && !transitionStarted
                && game.getManager().phase == ScreenManager.TransitionPhase.DONE) {
            // Waits for the manager to reach DONE, so the play screen is pushed only after this
            // screen's own transition has finished.
            app.game.GameScreen gameScreen = new app.game.GameScreen(menu, level);
            // Levels loaded from a save start paused; newly created levels do not.
            gameScreen.setPaused(levelPath != null);
            // Attached before the transition so the play screen has its root, background and arrow
            // button when first drawn.
            gameScreen.onAttach(game);
            game.getManager().transitionTo(gameScreen);
            transitionStarted = true;
        }
    }

    @Override
    public void onScroll(Vec2<Object> curTouch, Vec2<Object> priorTouch, int amount) { }

    @Override
    public void onTouchEnd(Vec2<Object> touch, int pointer) { }

    /**
     * Sets loadFailed and returns null when a save yields null or throws. The create path never
     * marks a failure.
     */
    public Level loadLevel() {
        // Load from the save file when a path is set, otherwise instantiate a new level.
        if (levelPath != null) {
            try {
                Level level = SaveManager.load(game, SaveManager.getSaveFile(levelPath));
                if (level == null)
                    loadFailed = true;
                return level;
            } catch (SaveManager.SaveLoadException e) {
                loadFailed = true;
                return null;
            }
        } else
            return Level.create(worldNumber, levelNumber, game, null);
    }
}
