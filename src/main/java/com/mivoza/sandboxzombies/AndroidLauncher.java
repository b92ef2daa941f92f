/*
 * The Android entry activity. It creates the purchase handler, starts ConcentricCore with that
 * handler on the Android platform, and sends activity results to the handler first.
 */
package com.mivoza.sandboxzombies;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * Starts the game on Android, and hands the billing results to the purchase handler.
 */
public class AndroidLauncher extends AndroidApplication {
    private AndroidIAPHandler iapHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initialize so the core receives a ready handler.
        iapHandler = new AndroidIAPHandler(this);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new ConcentricCore(ConcentricCore.Platform.ANDROID, iapHandler), config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results the handler does not claim fall through to the default activity handling.
        if (!iapHandler.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
