/*
 * Base type for screens, holding an optional listener that starts null.
 */
package app.creature;

public abstract class ScreenBase {
    public ScreenListener screenListener = null;
}
