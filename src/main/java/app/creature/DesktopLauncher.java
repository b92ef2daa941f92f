package app.creature;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.Locale;

/**
 * Starts the new game on the desktop, with the assets folder as the working directory.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Sandbox Zombies");
        config.setWindowedMode(1280, 720);
        config.disableAudio(true);
        BaseContext host = new BaseContext();
        host.client = new DesktopPurchaseManager();
        new Lwjgl3Application(new SbzAppListener(host, false, Locale.getDefault().toString(), "1.0"), config);
    }
}
