/*
 * Static logging helpers that forward to Gdx.app. They do nothing while Gdx.app is null, such as
 * before the application has started.
 */
package com.mivoza.elliotutil;

import com.badlogic.gdx.Gdx;

/**
 * Logging facade over Gdx.app; the application's log level decides what is shown.
 */
public final class Logger {
    public static final boolean DEBUG = false;

    private Logger() {/* Prevent Instantiation */}

    public static void d(String tag, String msg) {
        if (Gdx.app != null) Gdx.app.debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (Gdx.app != null) Gdx.app.error(tag, msg);
    }

    public static void l(String tag, String msg) {
        if (Gdx.app != null) Gdx.app.log(tag, msg);
    }

    /**
     * Warnings and info go to the plain log level, and verbose goes to debug.
     */
    public static void w(String tag, String msg) {
        l(tag, msg);
    }

    public static void v(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        l(tag, msg);
    }

    public static void printStackTrace(){
    }

    /**
     * Masking with 0xFF makes negative bytes positive, and adding 0x100 forces nine digits so
     * substring(1) keeps exactly eight with leading zeros. For example, 5 becomes 100000101 and
     * then 00000101.
     */
    public static String toBinary( byte b ) {
        return Integer.toBinaryString( (b & 0xFF) + 0x100 ).substring( 1 );
    }
}
