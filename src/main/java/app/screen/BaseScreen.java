package app.screen;

import geom.Vec2;
import shape.Acceptor;
import shape.Element;

/**
 * Base for screens run by ScreenManager, which forwards input, messages, drawing and ticks to the
 * one active screen.
 */
public abstract class BaseScreen implements MessageListener, GestureListener, Acceptor {
    /**
	 * Called by the manager when the screen should be drawn.
	 */
	public abstract void draw(RenderContext context);
	
	/**
	 * Called by the manager on each tick with the current transition phase and scale.
	 */
	public abstract void animate(float deltaTime, ScreenManager.TransitionPhase phase, float phaseAlpha);
	
	/**
	 * called whenever the screen is selected by the manager
	 */
	public abstract void onResume();
	public abstract boolean isReady();


	public abstract void onHide();

	public abstract void onAttach(UiRoot core);

	public abstract void onResize(int width, int height);

	/**
	 * Defaults to 1. ScreenManager blends this with the transition alpha to get the scale it
	 * passes to animate.
	 */
	public float getScale() {
       return 1.0f;
    }
	@Override
	public boolean onChar(char character) {
		return false;
	}

	@Override
	public void accept(Element event) {
		
	}
	
	/**
	 * Converts pixels to units by dividing by pixels per inch on each axis. For example, x 320 at
	 * ppiX 160 gives 2.
	 */
	public static Vec2<Object> unscale(Vec2<Object> point, Viewport viewport) {
		return new Vec2<>(point.x / viewport.ppiX, point.y / viewport.ppiY);
	}
}
