/*
 * Callback that is handed the render context when contexts are applied.
 */
package app.screen;

public interface ContextCallback {

	void onContextReady(RenderContext contexts);

}
