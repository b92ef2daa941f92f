/*
 * Static holder of the premium purchase state. Menus read it through getIapState and
 * isIapUnlocked, and the platform handler writes it through the public iapState field. Purchase,
 * restore and online-check requests are forwarded to the handler, so setHandler must run before
 * init or any of them. The unlocked flag is also stored in the application's preferences under one
 * key.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Holds the state of the in-app purchase that the menus read, and hands purchases, restores and checks
 * on to the platform's handler. The handler is set in ConcentricCore's constructor, before Gdx exists.
 */
public class IAPManager {
    private static final String IAP_KEY = "premium";

    /**
     * Stays QUERYING until the handler reports a result.
     */
    public static IapState iapState = IapState.QUERYING;

    private static IIAPHandler handler;

    public static void setHandler(IIAPHandler iapHandler) {
        handler = iapHandler;
    }

    public static void init(MenuScreen menuScreen) {
        handler.init(menuScreen);
    }

    public static IapState getIapState() {
        return iapState;
    }

    public static boolean isIapUnlocked() {
        return iapState == IapState.UNLOCKED;
    }

    public static void initiatePurchase() {
        handler.initiatePurchase();
    }

    public static void initiateRestore() {
        handler.initiateRestore();
    }

    public static void recheck() {
        // Reset first so the menus show the querying state while the handler checks.
        iapState = IapState.QUERYING;
        handler.checkOnline();
    }

    public static boolean iapInPreferences() {
        // Reads Gdx.app, so this works only after the application has started.
        final Preferences prefs = Gdx.app.getPreferences(ConcentricCore.PREFERENCES);
        // False when the flag was never stored.
        return prefs.getBoolean(IAP_KEY, false);
    }

    public static void setIapPreferences(boolean unlocked) {
        final Preferences prefs = Gdx.app.getPreferences(ConcentricCore.PREFERENCES);
        prefs.putBoolean(IAP_KEY, unlocked);
        // libGDX preference changes are written to storage only on flush.
        prefs.flush();
    }

    public static String generateKey() {
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        return base64EncodedPublicKey;
    }

    public enum IapState {
        QUERYING, NO_INTERNET, LOCKED, UNLOCKED
    }
}
