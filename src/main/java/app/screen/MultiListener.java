package app.screen;

/**
 * Combines the gesture, message and scene contracts with a per-frame update for widgets.
 */
public interface MultiListener extends GestureListener, MessageListener, Scene<Object> {
	/** The per-frame step of a widget. */
	void update(float delta);
}
