package com.mivoza.sandboxzombies;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game on the desktop, with its own assets folder (assets/classic) as the working directory
 * for its local files, and a preferences folder of its own.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Sandbox Zombies");
        config.setWindowedMode(1280, 720);
        config.disableAudio(true);
        config.setPreferencesConfig(".prefs/sandbox-zombies-classic/", Files.FileType.External);
        new Lwjgl3Application(new ConcentricCore(ConcentricCore.Platform.ANDROID, new DesktopIAPHandler()), config);
    }
}
