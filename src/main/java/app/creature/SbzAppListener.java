/*
 * libGDX application listener that builds the game world lazily on the first render call, not in
 * create, and then drives it each frame. Resize events that come before the world exists are
 * queued and replayed once loading ends. Each later frame updates the world, then applies its
 * contexts, timing both steps and passing the timings to the frame stats. The constructor writes
 * the debug, locale and version values into static Config fields, so they are set before create
 * runs.
 */
package app.creature;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import app.debug.DebugInfo;
import sprites.DigitSprites;
import app.game.DelegatingScreen;
import app.game.MenuScreen;
import geom.Point;
import geom.Vec2;
import app.save.SaveManager;
import app.screen.Config;
import app.screen.Log;
import app.screen.ScreenManager;
import app.screen.Viewport;
import java.util.ArrayList;
import java.util.List;

public class SbzAppListener
    extends ApplicationAdapter {
    /**
     * Filled only while gameWorld is null and replayed in arrival order by load.
     */
    List<Point> pendingSizes = new ArrayList<Point>();
    DebugInfo.FrameStats frameStats;
    private final BaseContext host;
    private GameScreen gameWorld;

    public SbzAppListener(BaseContext host, boolean debug, String locale, String version) {
        Config.debug = debug;
        Config.locale = locale;
        Config.version = version;
        this.host = host;
    }

    /**
     * The viewport fields are set before updateFromDevice and applyProjection, so the projection
     * is built from the new size and screen density.
     */
    private void resizeWorld(int width, int height) {
        gameWorld.broadcastWithData("RESIZE", new Vec2<Object>(width, height));
        gameWorld.getManager().resize(width, height);
        gameWorld.context.viewport.width = width;
        gameWorld.context.viewport.height = height;
        gameWorld.context.viewport.ppiX = Gdx.graphics.getPpiX();
        gameWorld.context.viewport.ppiY = Gdx.graphics.getPpiY();
        Viewport.updateFromDevice(gameWorld.context.viewport);
        gameWorld.context.applyProjection();
    }

    private void load() {
        Log.debug("[SbzAppListener] load");
        // The viewport starts at zero size and gets its real values from the first resizeWorld
        // call.
        this.gameWorld = new GameScreen(host, new ScreenManager(), new Viewport(0, 0, 0.0f, 0.0f, 0, 0, 0, 0));
        this.frameStats = new DebugInfo.FrameStats(gameWorld);
        gameWorld.initLayers();
        DelegatingScreen screen = new DelegatingScreen(new MenuScreen());
        screen.onAttach(gameWorld);
        ScreenManager screens = gameWorld.getManager();
        screens.setScreen(screen);
        // A callback already set on the manager is kept, and frameStats is installed only when
        // none exists.
        if (screens.contextCallback == null) {
            screens.contextCallback = frameStats;
        }
        // sizes reported before the world existed are applied now
        for (Point p : pendingSizes) {
            resizeWorld(p.x, p.y);
        }
    }

    @Override
    public void dispose() {
        Log.debug("[SbzAppListener] dispose");
        DigitSprites.dispose();
        if (gameWorld != null) {
            gameWorld.runTasks();
        }
    }

    @Override
    public void pause() {
        Log.debug("[SbzAppListener] pause");
        if (gameWorld != null) {
            gameWorld.broadcast("APPLICATION_PAUSED");
        }
    }

    @Override
    public void create() {
        // Runs before any render, so the log tag and log level are in place before load writes its
        // first message.
        Log.TAG = "SBZ";
        Gdx.app.setLogLevel(Config.debug ? Application.LOG_DEBUG : Application.LOG_INFO);
        Log.error("Sandbox Zombies Starting");
        Log.debug("Save directory: " + Gdx.files.getFileHandle(SaveManager.savePath, SaveManager.storageMode).path());
        Log.debug("External: " + Gdx.files.getExternalStoragePath());
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        Gdx.gl.glBlendEquation(GL20.GL_FUNC_ADD);
        // Front faces are counter-clockwise and those are culled, so only clockwise-wound
        // triangles are drawn.
        Gdx.gl.glEnable(GL20.GL_CULL_FACE);
        Gdx.gl.glCullFace(GL20.GL_FRONT);
        Gdx.gl.glFrontFace(GL20.GL_CCW);
    }

    @Override
    public void resize(int backBufferWidth, int backBufferHeight) {
        Log.debug("[SbzAppListener] resize " + backBufferWidth + "x" + backBufferHeight + " DisplayMode: " + Gdx.graphics.getDisplayMode().width + "x" + Gdx.graphics.getDisplayMode().height);
        boolean fullscreen = Gdx.graphics.isFullscreen();
        // The sizes passed in are only logged; the real size is read again from Gdx.graphics,
        // using the display mode in fullscreen and the back buffer otherwise.
        int width = fullscreen ? Gdx.graphics.getDisplayMode().width : Gdx.graphics.getBackBufferWidth();
        int height = fullscreen ? Gdx.graphics.getDisplayMode().height : Gdx.graphics.getBackBufferHeight();
        if (gameWorld != null) {
            resizeWorld(width, height);
        } else {
            pendingSizes.add(new Point(width, height));
        }
    }

    @Override
    public void render() {
        if (gameWorld != null) {
            final float deltaTime = Gdx.graphics.getDeltaTime();
            long start = System.currentTimeMillis();
            gameWorld.update(deltaTime);
            // afterTick is how long update took in milliseconds, while afterDraw is a timestamp
            // taken before applyContexts, and drawTimeMillis is measured from it.
            long afterTick = System.currentTimeMillis() - start;
            long afterDraw = System.currentTimeMillis();
            gameWorld.applyContexts();
            long drawTimeMillis = System.currentTimeMillis() - afterDraw;
            frameStats.recordFrame(afterDraw, afterTick, drawTimeMillis);
        } else {
            // On the first frame the screen is cleared to black and the world is loaded; updating
            // and drawing start on the next frame.
            Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            load();
        }
    }
}
