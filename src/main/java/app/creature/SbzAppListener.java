package app.creature;

import app.core.AppEnv;
import app.core.AppListenerBase;
import app.debug.DebugInfo;
import app.digits.DigitSprites;
import app.game.DelegatingScreen;
import app.game.MenuScreen;
import app.math.Point;
import app.math.Vec2;
import app.save.SaveManager;
import app.screen.Config;
import app.screen.Log;
import app.screen.ScreenManager;
import app.screen.Viewport;
import java.util.ArrayList;
import java.util.List;

public class SbzAppListener
    extends AppListenerBase {
    List<Point> pendingSizes = new ArrayList<Point>();
    DebugInfo.FrameStats frameStats;
    private final ScreenBase host;
    private GameScreen gameWorld;

    public SbzAppListener(ScreenBase host, boolean debug, String locale, String version) {
        Config.debug = debug;
        Config.locale = locale;
        Config.version = version;
        this.host = host;
    }

    private void resizeWorld(int width, int height) {
        gameWorld.broadcastWithData("RESIZE", new Vec2<Integer, Integer>(width, height));
        gameWorld.getManager().resize(width, height);
        gameWorld.context.viewport.width = width;
        gameWorld.context.viewport.height = height;
        gameWorld.context.viewport.ppiX = AppEnv.graphics.getPpiX();
        gameWorld.context.viewport.ppiY = AppEnv.graphics.getPpiY();
        Viewport.updateFromDevice(gameWorld.context.viewport);
        gameWorld.context.refresh();
    }

    private void load() {
        Log.debug("[SbzAppListener] load");
        this.gameWorld = new GameScreen(host, new ScreenManager(), new Viewport(0, 0, 0.0f, 0.0f, 0, 0, 0, 0));
        this.frameStats = new DebugInfo.FrameStats(gameWorld);
        gameWorld.initLayers();
        DelegatingScreen screen = new DelegatingScreen(new MenuScreen());
        screen.attach(gameWorld);
        ScreenManager screens = gameWorld.getManager();
        screens.setScreen(screen);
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
        Log.TAG = "SBZ";
        AppEnv.app.setLogLevel(Config.debug ? 3 : 2);
        Log.error("Sandbox Zombies Starting");
        Log.debug("Save directory: " + AppEnv.files.getFileHandle(SaveManager.savePath, SaveManager.storageMode).path());
        Log.debug("External: " + AppEnv.files.getExternalPath());
        AppEnv.gl.clearColor(0.0f, 0.0f, 0.0f, 0.0f);
        AppEnv.gl.blendEquation(32774);
        AppEnv.gl.enable(2884);
        AppEnv.gl.frontFace(1028);
        AppEnv.gl.setState(2305);
        Viewport.lastId = AppEnv.input.nextId();
    }

    @Override
    public void resize(int backBufferWidth, int backBufferHeight) {
        Log.debug("[SbzAppListener] resize " + backBufferWidth + "x" + backBufferHeight + " DisplayMode: " + AppEnv.graphics.getDisplayMode().width + "x" + AppEnv.graphics.getDisplayMode().height);
        boolean fullscreen = AppEnv.graphics.isFullscreen();
        int width = fullscreen ? AppEnv.graphics.getDisplayMode().width : AppEnv.graphics.getBackBufferWidth();
        int height = fullscreen ? AppEnv.graphics.getDisplayMode().height : AppEnv.graphics.getBackBufferHeight();
        if (gameWorld != null) {
            resizeWorld(width, height);
        } else {
            pendingSizes.add(new Point(width, height));
        }
    }

    @Override
    public void render() {
        if (gameWorld != null) {
            final float deltaTime = AppEnv.graphics.getDeltaTime();
            long start = System.currentTimeMillis();
            gameWorld.update(deltaTime);
            long afterTick = System.currentTimeMillis() - start;
            long afterDraw = System.currentTimeMillis();
            gameWorld.applyContexts();
            long drawTimeMillis = System.currentTimeMillis() - afterDraw;
            frameStats.recordFrame(afterDraw, afterTick, drawTimeMillis);
        } else {
            AppEnv.gl.clearColor(0.0f, 0.0f, 0.0f, 0.0f);
            AppEnv.gl.clear(16384);
            load();
        }
    }
}
