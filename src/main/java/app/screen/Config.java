/*
 * Process-wide settings held in static fields, keeping Java defaults until assigned.
 */
package app.screen;

public class Config {
    public static String version;
    public static String locale;
    public static boolean debug;
}
