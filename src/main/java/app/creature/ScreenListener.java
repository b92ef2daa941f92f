/*
 * Callback contract for screen changes, which receive the render context, and for closing.
 */
package app.creature;

import app.screen.RenderContext;

public interface ScreenListener {
    void onScreenChange(RenderContext renderContext);

    void onClose();
}
