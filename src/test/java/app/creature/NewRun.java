package app.creature;

import app.game.MenuScreen;
import app.screen.BaseScreen;
import app.screen.UiRoot;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Net;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the new game's own SbzAppListener, with the desktop store stand-in as DesktopLauncher gives it, in a window
 * (under Xvfb) and plays it through the TouchProcessor that the game installed. play() runs once, between frames;
 * the run ends after it, unless the game quit. Internal files come from assets/new/, local files and preferences
 * from the run's folder; the addresses the game opens are kept in opened.
 */
abstract class NewRun extends ApplicationAdapter {
    final BaseContext host = new BaseContext();
    final SbzAppListener game;
    final List<String> opened = new ArrayList<>();
    final File dir;
    /**
     * Stays true unless render reaches the frame after play, so a game that exits during play
     * leaves it true.
     */
    boolean quit = true;
    private boolean played;

    NewRun(File dir) {
        this.dir = dir;
        host.client = new UnpaidPurchaseManager();
        game = new SbzAppListener(host, false, "en_US", "1.0");
    }

    abstract void play();

    void start() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(640, 360);
        config.disableAudio(true);
        // Preferences are kept as absolute files in the run's own folder.
        config.setPreferencesConfig(dir.getPath(), Files.FileType.Absolute);
        // The constructor runs the whole loop and returns only after the window closes, so start
        // blocks for the run.
        new Lwjgl3Application(this, config);
    }

    @Override
    public void create() {
        // The backend's own Files, kept before Gdx.files is replaced; the proxy delegates to it
        // and would otherwise call itself.
        final Files files = Gdx.files;
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] {Files.class}, (p, m, a) -> {
            // internal(path) and local(path) name their type; getFileHandle(path, type) carries it
            // as the second argument. Every other type or method passes through unchanged.
            Files.FileType type = m.getName().equals("internal") ? Files.FileType.Internal : m.getName().equals("local")
                    ? Files.FileType.Local : m.getName().equals("getFileHandle") ? (Files.FileType) a[1] : null;
            if (type == Files.FileType.Internal || type == Files.FileType.Local) {
                File file = new File((String) a[0]);
                File root = type == Files.FileType.Internal ? new File("assets/new") : dir;
                // A relative path is resolved against assets/new or dir; an absolute one is kept
                // as it is.
                return files.absolute((file.isAbsolute() ? file : new File(root, file.getPath())).getAbsolutePath());
            }
            return m.invoke(files, a);
        });
        // No browser opens: the address is recorded and the game is told it opened.
        Gdx.net = new Lwjgl3Net(new Lwjgl3ApplicationConfiguration()) {
            @Override
            public boolean openURI(String uri) {
                opened.add(uri);
                return true;
            }
        };
        // Files and net are replaced first, so the game's create already loads and opens through
        // them.
        game.create();
    }

    @Override
    public void resize(int width, int height) {
        game.resize(width, height);
    }

    @Override
    public void render() {
        // The second backend frame, the one after play, ends the run.
        if (played) {
            quit = false;
            Gdx.app.exit();
            return;
        }
        played = true;
        seconds(1.5f);
        play();
    }

    @Override
    public void dispose() {
        game.dispose();
    }

    /** Frames of a sixtieth of a second each, as many as the seconds take. */
    void seconds(float seconds) {
        // A whole number of frames, rounded up: 1.5 s gives 90, 0.8 s gives 48, 1/60 s gives one,
        // and zero or less gives none.
        for (int i = 0; i < seconds * 60; i++) {
            try {
                // All these frames run inside one backend frame, so the delta the game reads is
                // forced to 1/60 instead of the real time. The field is looked up on the concrete
                // class only.
                Field delta = Gdx.graphics.getClass().getDeclaredField("deltaTime");
                delta.setAccessible(true);
                delta.setFloat(Gdx.graphics, 1 / 60f);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            game.render();
        }
    }

    /** A tap at a point in the game's pixels (origin in the middle, y up), then time for the pages to turn. */
    void tap(float x, float y) {
        tap(x, y, 0.8f);
    }

    void tap(float x, float y, float wait) {
        // To window pixels with the origin top left and y down: in a 640×360 window, (100, 50)
        // becomes (420, 130).
        int sx = Math.round(x + Gdx.graphics.getWidth() / 2f), sy = Math.round(Gdx.graphics.getHeight() / 2f - y);
        InputProcessor input = Gdx.input.getInputProcessor();
        // Down and up at once, with no frame between them.
        input.touchDown(sx, sy, 0, Input.Buttons.LEFT);
        input.touchUp(sx, sy, 0, Input.Buttons.LEFT);
        seconds(wait);
    }

    /** A finger (pointer) goes down, moves or lifts at a point in the game's pixels, as the window reports it. */
    void touch(char what, int pointer, float x, float y) {
        int sx = Math.round(x + Gdx.graphics.getWidth() / 2f), sy = Math.round(Gdx.graphics.getHeight() / 2f - y);
        InputProcessor input = Gdx.input.getInputProcessor();
        // Any character but 'd' or 'm' lifts the finger.
        if (what == 'd') input.touchDown(sx, sy, pointer, Input.Buttons.LEFT);
        else if (what == 'm') input.touchDragged(sx, sy, pointer);
        else input.touchUp(sx, sy, pointer, Input.Buttons.LEFT);
    }

    /** A finger that is down moves in steps of a frame each. */
    void move(int pointer, float x1, float y1, float x2, float y2, int steps) {
        // Steps start at 1, so the first move is already off the start and the last lands on (x2,
        // y2): 4 steps from 0 to 40 give 10, 20, 30, 40.
        for (int i = 1; i <= steps; i++) {
            touch('m', pointer, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
            seconds(1 / 60f);
        }
    }

    /** A drag in steps of a frame each, the finger lifted at the end. */
    void drag(float x1, float y1, float x2, float y2, int steps) {
        touch('d', 0, x1, y1);
        move(0, x1, y1, x2, y2, steps);
        touch('u', 0, x2, y2);
        seconds(1 / 60f);
    }

    /** A tap on a widget of the page or screen shown, named by its field. */
    void tap(Object owner, String widget) {
        app.util.Hittable<?> w = (app.util.Hittable<?>) field(owner, widget);
        tap(w.getX(), w.getY());
    }

    void back() {
        Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
        seconds(0.8f);
    }

    UiRoot root() {
        // These reach private fields by name; a renamed field fails only at run time, with
        // AssertionError.
        return (UiRoot) field(game, "gameWorld");
    }

    BaseScreen screen() {
        return (BaseScreen) field(root().getManager(), "screen");
    }

    MenuScreen menu() {
        // Assumes the root is a GameScreen.
        return (MenuScreen) field(((GameScreen) root()).state, "screens");
    }

    String page() {
        return field(menu(), "currentPage").toString();
    }

    Object page(String name) {
        // An unknown name throws IllegalArgumentException; a page missing from the map gives null.
        return ((java.util.Map<?, ?>) field(menu(), "pages")).get(MenuScreen.MenuPage.valueOf(name));
    }

    static Object field(Object o, String name) {
        // Walks up from the runtime class, so a field declared in a superclass is found; the first
        // declaration found wins.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
