package com.mivoza.androidutil;

/**
 * Logging facade. Output is currently disabled.
 */
public final class VLogger {
    public static final boolean DEBUG = false;

    private VLogger() {/* Prevent Instantiation */}

    public static void d(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void w(String tag, String msg) {
    }

    public static void v(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void printStackTrace(){
    }

    public static String toBinary( byte b ) {
        return Integer.toBinaryString( (b & 0xFF) + 0x100 ).substring( 1 );
    }
}
