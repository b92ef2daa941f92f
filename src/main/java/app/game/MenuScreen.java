/*
 * Runs the main menu: a randomly picked level plays behind it, zoomed with a slow bob, while one
 * page from the pages map draws and takes input on top. onAttach must run first, because it builds
 * the stage, the renderer, the secondary screens and the pages. startSubmenuTransition changes
 * pages by running a timer down to zero, swapping currentPage to pendingPage inside animate, then
 * running it back up; setPage swaps at once. onResume loads a fresh background level and onHide
 * disposes it, so the two are called as a pair.
 */
package app.game;

import app.creature.Level;
import app.creature.LevelRenderer;
import app.creature.StateContext;
import app.creature.TypedContext;
import com.badlogic.gdx.files.FileHandle;
import levelselect.LevelSelectScreen;
import com.badlogic.gdx.Gdx;
import app.save.SaveManager;
import app.screen.Log;
import app.screen.Pane;
import app.screen.RenderContext;
import app.screen.ScreenManager;
import app.screen.UiRoot;
import app.screen.Viewport;
import app.screens.ChangelogScreen;
import app.screens.BackToMenuScreen;
import app.screens.HomeScreen;
import app.screens.IapScreen;
import app.screens.LabelScreen;
import app.screens.StartScreen;

import java.util.Arrays;
import java.util.HashMap;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import geom.Body;
import geom.Vec2;

import util.MathUtil;
import util.RandomUtil;
import util.Trig;

public class MenuScreen extends BaseScreen {

  /**
   * Length of each half of a page swap, in the same units as animate's timeStep, so a full swap
   * takes twice this long.
   */
  private static final float TRANSITION_TIME = 0.26666668f;

  /**
   * BACKWARDS counts transitionTime down from TRANSITION_TIME to 0 before the swap, FORWARDS
   * counts it back up afterwards, and DONE means no swap is running.
   */
  private enum Transition { DONE, BACKWARDS, FORWARDS }

  public enum MenuPage {
    MENU,
    IAP,
    STATUS,
    LEVEL_SIZE,
    LOADING_STORE,
    LOADING_PURCHASE,
    LOADING_RESTORE,
    ERROR_PURCHASE,
    ERROR_RESTORE,
    ERROR_UNOWNED_RESTORE,
    ERROR_STORE,
    CHANGELOG,
    ERROR_LOADING_LEVEL,
    ERROR_LOADING_LEVELS
  }

  /** Handles the display of the level behind the menu. */
  private TypedContext<Body> stage;
  /**
   * Renders the stage's level into its batch view, which draw then composites under the active
   * page.
   */
  LevelRenderer scene;

  private float transitionTime = 0.0f;
  private Transition transitionState = Transition.DONE;
  private float elapsedTime = 0;
  /**
   * Filled in onAttach; activePage, draw and the transition code all look pages up here by
   * currentPage.
   */
  private final HashMap<MenuPage, app.screens.BaseScreen> pages = new HashMap<>();

  // Secondary screens that don't fit the common model.
  public SettingsScreen settingsScreen;
  public Pane<Object> greyBox;
  public LevelLoadScreen levelLoadScreen;

  public LevelSelectScreen overlay;

  // Current page state.
  private MenuPage currentPage = MenuPage.MENU;
  /**
   * Null when no swap is queued; startSubmenuTransition sets it and animate consumes it at the
   * midpoint of the swap.
   */
  private MenuPage pendingPage;

  /** Current page */
  private app.screens.BaseScreen activePage() {
    return pages.get(currentPage);
  }

  /** Accessor for the level being rendered in the background. */
  private Level getRoot() {
    return stage.state;
  }

  /** Fetch a complete list of save files and levels, then pick one at random. */
  private Level pickRandomLevel() {
    // Collect all save files and levels together.
    FileHandle[] saveFiles = SaveManager.listSaveFiles();
    FileHandle[] levels = SaveManager.listLevels();
    // Save files come first and level files follow them: for example, 2 saves and 3 levels give a
    // 5-long array with the levels at indices 2 to 4.
    FileHandle[] all = Arrays.copyOf(saveFiles, saveFiles.length + levels.length);
    System.arraycopy(levels, 0, all, saveFiles.length, levels.length);

    // Try as many times as there are files to load a level successfully.
    Level level = null;
    // Picks are random with replacement, so some files may be tried twice and others never; with
    // no files at all, the loop body never runs.
    for (int tries = 0; level == null && tries < all.length; tries++) {
      try {
        // The random float is scaled by the array length and truncated to pick an index.
        level = SaveManager.load(app, all[(int) (RandomUtil.nextFloat() * all.length)]);
      } catch (SaveManager.SaveLoadException e) {
        Log.debug("Failed to load level for menu " + e);
      }
    }
    // None loaded: an empty level, as the classic game falls back to.
    if (level == null)
      level = Level.create(14, 12, app, null);
    return level;
  }

  @Override
  public void onDrag(float dx, float dy) {
    activePage().onDrag(dx, dy);
  }

  @Override
  public void onAttach(UiRoot newApp) {
    // Must come first so that app, background and hud exist before the stage and the pages use
    // them.
    super.onAttach(newApp);

    // Set up the stage and the camera.
    stage = new TypedContext<>(app, null, new Body());
    Viewport vp = newApp.context.viewport;
    scene = new LevelRenderer(newApp.getCore().shader, newApp.context.viewport);

    // Prepare the secondary screens.
    ScreenManager manager = newApp.getManager();
    app.state.setMenuScreen(this);
    TextureAtlas sheet = newApp.getCore().getAtlas();

    // Additional settings sheet.
    settingsScreen = new SettingsScreen(this);
    // The secondary screens are attached here, so the manager can transition to them without
    // further setup.
    settingsScreen.onAttach(newApp);

    // Level select.
    overlay = new LevelSelectScreen(this);
    overlay.onAttach(newApp);

    // Control sheet.
    pages.put(MenuPage.MENU, new HomeScreen(manager, this, app));
    pages.put(MenuPage.LEVEL_SIZE, new StartScreen(manager, this, app));
    pages.put(MenuPage.IAP, new IapScreen(manager, this, app));
    // onResume starts the install only when one is not already running, and update moves on to IAP
    // whenever state.installing is true.
    pages.put(MenuPage.LOADING_STORE, new LabelScreen(manager, this, app, "Loading Store") {
      @Override
      public void onResume() {
        if (!context.state.installing)
          context.state.install();
      };

      @Override
      public void update(float timestep) {
        if (context.state.installing)
          startSubmenuTransition(MenuPage.IAP);
      }
    });
    pages.put(MenuPage.LOADING_PURCHASE,
        new LabelScreen(manager, this, app, "Waiting for purchase to approve",
            "You can leave this page and use the Restore button later once the purchase clears") {
          // Returning true makes draw show the hud arrow and lets onTouchUp use that arrow to
          // return to MENU.
          @Override
          public boolean blocksInput() {
            return true;
          }
        });
    pages.put(MenuPage.LOADING_RESTORE, new LabelScreen(manager, this, app, "Loading Restore"));
    pages.put(MenuPage.ERROR_STORE, new BackToMenuScreen(manager, this, app, "Error Loading Store"));
    pages.put(MenuPage.ERROR_PURCHASE, new BackToMenuScreen(manager, this, app, "Error Purchasing"));
    pages.put(MenuPage.ERROR_RESTORE, new BackToMenuScreen(manager, this, app, "Error Restoring"));
    pages.put(MenuPage.ERROR_UNOWNED_RESTORE,
        new BackToMenuScreen(manager, this, app, "Just checked, but the store says you haven't bought this :("));
    pages.put(MenuPage.CHANGELOG, new ChangelogScreen(manager, this, app));
    pages.put(MenuPage.ERROR_LOADING_LEVEL, new BackToMenuScreen(manager, this, app, "Something went wrong loading that level :("));

    // Gets this menu so that a failed load can switch it to ERROR_LOADING_LEVEL.
    levelLoadScreen = new LevelLoadScreen(app, this);
    levelLoadScreen.onAttach(newApp);

    // Grey screen background.
    greyBox = Pane.createScaled(sheet.findRegion("effects/transparent_grey_box"),
        vp.getWidthInches() * 1.05f, vp.getHeightInches() * 1.05f, vp);
    greyBox.setPositionScaled(0, 0, vp);
  }

  @Override
  public void onTouchUp(Vec2<Object> touch, int pointer, boolean cancel) {
    // The arrow only acts on a page other than MENU that blocks input; the touch is still
    // forwarded to the page afterwards.
    if (currentPage != MenuPage.MENU && pages.get(currentPage).blocksInput()
        && hud.contains(touch.x, touch.y)) {
      startSubmenuTransition(MenuPage.MENU);
    }
    activePage().onTouchUp(touch, pointer, cancel);
  }

  @Override
  public boolean isReady() {
    return app != null;
  }

  @Override
  public void onHide() {
    getRoot().dispose();
  }

  @Override
  public void onPinch(Vec2<Object> minApre, Vec2<Object> maxApre, Vec2<Object> minApost,
                      Vec2<Object> maxApost, int pointer0, int pointer1) {
    activePage().onPinch(minApre, maxApre, minApost, maxApost, pointer0, pointer1);
  }

  @Override
  public void onMessage(String message, Object data) { }

  @Override
  public void onResume() {
    stage.state = pickRandomLevel();
  }

  @Override
  public void draw(RenderContext g) {
    float alpha = app.getManager().transitionAlpha();

    // Determine the sign of the camera offset.
    float offset = 1f;
    // Flips the slide direction whenever the settings screen is entering or leaving, so the menu
    // moves away from it.
    if (app.getManager().pending instanceof SettingsScreen
        || app.getManager().previous instanceof SettingsScreen)
      offset = -1;

    // Transition in.
    stage.entity.position.x = -(1 - alpha) * g.viewport.width * offset;
    // The level is rendered before root.begin, and its batch view is drawn into the frame below.
    scene.render(g, stage);

    // Render sub menu on top.
    g.root.begin();
    g.clearScreen();
    background.draw(g);
    scene.getBatchView().draw(g);
    pages.get(currentPage).render(g);
    if (pages.get(currentPage).blocksInput())
      hud.draw(g);
    g.root.end();
  }

  @Override
  public void onPress(Vec2<Object> touch, int pointer) {
    activePage().onPress(touch, pointer);
  }

  @Override
  public void onResize(int width, int height) {
    scene.resize(width, height);
    scene.getBatchView().batch.setSize(width, height);
  }

  /** If a spin transition is taking place, get the unit. */
  @Override
  public float getScale() {
    if (transitionState == Transition.DONE)
      return 1;
    // transitionTime falls to 0 and then climbs back to TRANSITION_TIME, so this ratio dips and
    // recovers across one swap.
    return MathUtil.clamp(transitionTime / TRANSITION_TIME, 1, 0);
  }

  @Override
  public void onBack() {
    // On the main menu, exit the app.
    if (currentPage == MenuPage.MENU) {
      Gdx.app.exit();
      return;
    }

    // On a sub page, go to the menu.
    startSubmenuTransition(MenuPage.MENU);
  }

  @Override
  public void animate(float timeStep, ScreenManager.TransitionPhase phase, float progress) {
    // Always update the level.
    getRoot().update(timeStep, false);

    // Track total time the game has been running for bobbing.
    elapsedTime += timeStep;

    // Advance transitions.
    if (transitionState != Transition.DONE) {
      // Example with timeStep 0.1: going backwards, 0.2667 becomes 0.1667, then 0.0667, then
      // -0.0333; that last value triggers the swap below.
      transitionTime += transitionState == Transition.BACKWARDS ? -timeStep : timeStep;
      if (transitionTime <= 0 && transitionState == Transition.BACKWARDS) {
        // Reflecting the overshoot lets that frame start forwards at 0.0333, so no time is lost at
        // the swap.
        transitionTime *= -1;
        transitionState = Transition.FORWARDS;
        Log.debug("[MenuScreen] ticking over to " + pendingPage);
        currentPage = pendingPage;
        // onCreate runs only at the midpoint, whereas onResume already ran when the swap started.
        pages.get(currentPage).onCreate();
        pendingPage = null;
      }
      if (transitionTime >= TRANSITION_TIME && transitionState == Transition.FORWARDS)
        transitionState = Transition.DONE;
    }

    // Lerp the bobbing offset along gently.
    float scale = stage.screen.context.viewport.height / (getRoot().getHeight() * 42f);
    stage.entity.zoom = (scale) - Trig.sin(elapsedTime / 4f) * (scale * 0.15f);

    activePage().update(timeStep);
  }

  @Override
  public void onScroll(Vec2<Object> curTouch, Vec2<Object> priorTouch, int amount) {
    activePage().onScroll(curTouch, priorTouch, amount);
  }

  /** Directly changes the page. */
  public void setPage(MenuPage page) {
    // Any swap in progress is dropped, and the page gets onResume then onCreate in the same order
    // a transition uses.
    currentPage = page;
    transitionState = Transition.DONE;
    pendingPage = null;
    pages.get(page).onResume();
    pages.get(page).onCreate();
  }

  public StateContext getStage() {
    return stage;
  }

  @Override
  public void onTouchEnd(Vec2<Object> touch, int pointer) {
    activePage().onTouchEnd(touch, pointer);
  }

  /** Begin a transition from the menu state to another submenu. */
  public void startSubmenuTransition(MenuPage swapTo) {
    // The guard only compares against the pending page, so asking for the current page while
    // nothing is pending still runs a full swap.
    if (pendingPage != swapTo) {
      Log.debug("[MenuScreen.startSubmenuTransition] swapping to " + swapTo);
      // Starting at the full time makes animate count down through the backwards half first.
      transitionTime = TRANSITION_TIME;
      transitionState = Transition.BACKWARDS;
      pendingPage = swapTo;
      pages.get(swapTo).onResume();
    } else {
      Log.debug("[MenuScreen.startSubmenuTransition] swapTo is already set to that!");
    }
  }

}
