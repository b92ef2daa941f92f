package app.creature;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.Locale;

/**
 * Starts the new game on the desktop, with its own assets folder (assets/new) as the working directory
 * for its local files, and a preferences folder of its own.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Sandbox Zombies");
        config.setWindowedMode(1280, 720);
        config.disableAudio(true);
        config.setPreferencesConfig(".prefs/sandbox-zombies-new/", Files.FileType.External);
        BaseContext host = new BaseContext();
        host.client = new UnpaidPurchaseManager();
        new Lwjgl3Application(new SbzAppListener(host, false, Locale.getDefault().toString(), "1.0"), config);
    }
}
