package com.mivoza.sandboxzombies;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.files.FileHandle;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.TextTextured;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Runs the classic game's own ConcentricCore in a window (under Xvfb) and plays it through the InputHandler
 * that the game installed. play() runs once, between frames; the run ends after it, unless the game quit.
 */
abstract class ClassicRun extends ApplicationAdapter {
    /** Where a run keeps its preferences and local files (autosave.sbz). */
    private static File dir;

    final ConcentricCore core = new ConcentricCore(ConcentricCore.Platform.ANDROID, new DesktopIAPHandler());
    /**
     * Starts true and is cleared only by a frame after play(); if the game exits during play() no
     * such frame runs.
     */
    boolean quit = true;
    private boolean played;

    abstract void play();

    static void start(File runDir, ClassicRun run) {
        // RunFiles reads this static, so it must be set before the application creates its files.
        dir = runDir;
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(1280, 720);
        config.disableAudio(true);
        // Preferences go to the run's folder, so two starts in one test share them and separate
        // tests do not.
        config.setPreferencesConfig(runDir.getPath(), Files.FileType.Absolute);
        // The Lwjgl3Application constructor runs the whole loop, so start returns only once the
        // window has closed.
        new Lwjgl3Application(run, config) {
            @Override
            protected Files createFiles() {
                return new RunFiles();
            }
        };
    }

    @Override
    public void create() {
        core.create();
    }

    @Override
    public void render() {
        // The frame after play() ends the run.
        if (played) {
            quit = false;
            Gdx.app.exit();
            return;
        }
        // Set before play() so that the next frame exits instead of playing again.
        played = true;
        play();
    }

    @Override
    public void dispose() {
        core.dispose();
    }

    void seconds(float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9f);
        // Renders with real frame times; the do-while draws at least one frame even for a wait
        // near zero.
        do core.render(); while (System.nanoTime() < end);
    }

    /** A tap at a point in the game's inches (origin in the middle, y up), then time for the menus to slide. */
    void tap(E_Vector inches) {
        tap(inches, 0.8f);
    }

    void tap(E_Vector inches, float wait) {
        down(0, inches);
        up(0, inches);
        seconds(wait);
    }

    /** A finger (pointer) goes down, moves or lifts at a point in the game's inches. */
    void down(int pointer, E_Vector inches) {
        Gdx.input.getInputProcessor().touchDown(pixelX(inches), pixelY(inches), pointer, Input.Buttons.LEFT);
    }

    void move(int pointer, E_Vector inches) {
        Gdx.input.getInputProcessor().touchDragged(pixelX(inches), pixelY(inches), pointer);
    }

    void up(int pointer, E_Vector inches) {
        Gdx.input.getInputProcessor().touchUp(pixelX(inches), pixelY(inches), pointer, Input.Buttons.LEFT);
    }

    /** A finger that is down slides from one point to another, a step a frame. */
    void slide(int pointer, E_Vector from, E_Vector to, int steps) {
        for (int i = 1; i <= steps; i++) {
            // Step i lies i/steps of the way, so the last step lands exactly on the end point.
            move(pointer, new E_Vector(from.x + (to.x - from.x) * i / steps, from.y + (to.y - from.y) * i / steps));
            core.render();
        }
    }

    private static int pixelX(E_Vector inches) {
        // Inches from the middle to pixels from the left: at 10 inches wide and 128 ppi, x = 0
        // becomes pixel 640.
        return Math.round((inches.x + ConcentricCore.screenWidthInches / 2f) * ConcentricCore.ppiX);
    }

    private static int pixelY(E_Vector inches) {
        // Pixel y grows downward, so game y is subtracted from the top half-height.
        return Math.round((ConcentricCore.screenHeightInches / 2f - inches.y) * ConcentricCore.ppiY);
    }

    /** A tap on one of the menu's texts or buttons, named by its field. */
    void tap(String text) {
        tap(((TextTextured) field(screen(), text)).getCenterPos());
    }

    /** A quick tap on a button of the menu, at the place named by two fields. */
    void press(String x, String y) {
        tap(new E_Vector((Float) field(screen(), x), (Float) field(screen(), y)), 0.05f);
    }

    void back() {
        Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
        seconds(0.8f);
    }

    Screen screen() {
        return (Screen) field(field(core, "renderer"), "screen");
    }

    String menuState() {
        return field(screen(), "menuState").toString();
    }

    Level level() {
        return (Level) field(screen(), "level");
    }

    static Object field(Object o, String name) {
        // getDeclaredField sees only one class, so the search climbs through the superclasses.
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

    /** The desktop's files, with internal files from assets/classic/ and local files in the run's folder. */
    private static final class RunFiles implements Files {
        private final Lwjgl3Files files = new Lwjgl3Files();

        public FileHandle getFileHandle(String path, FileType type) {
            // Only internal and local files are redirected; every other type goes to the desktop's
            // own files.
            return type == FileType.Internal ? internal(path) : type == FileType.Local ? local(path) : files.getFileHandle(path, type);
        }

        public FileHandle internal(String path) {
            // Relative to the working directory the tests run in.
            return files.absolute(new File("assets/classic", path).getAbsolutePath());
        }

        public FileHandle local(String path) {
            return files.absolute(new File(dir, path).getAbsolutePath());
        }

        public FileHandle classpath(String path) {
            return files.classpath(path);
        }

        public FileHandle external(String path) {
            return files.external(path);
        }

        public FileHandle absolute(String path) {
            return files.absolute(path);
        }

        public String getExternalStoragePath() {
            return files.getExternalStoragePath();
        }

        public boolean isExternalStorageAvailable() {
            return files.isExternalStorageAvailable();
        }

        public String getLocalStoragePath() {
            // Must name the same folder that local() resolves into.
            return dir.getAbsolutePath();
        }

        public boolean isLocalStorageAvailable() {
            return true;
        }
    }
}
