/*
 * Contract for anything that can render itself into a RenderContext.
 */
package app.screen;

public interface Drawable {
    void draw(RenderContext batch);
}
