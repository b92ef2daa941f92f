package com.mivoza.sandboxzombies;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game on the desktop, with the assets folder as the working directory.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Sandbox Zombies");
        config.setWindowedMode(1280, 720);
        config.disableAudio(true);
        new Lwjgl3Application(new ConcentricCore(ConcentricCore.Platform.ANDROID, new DesktopIAPHandler()), config);
    }
}
