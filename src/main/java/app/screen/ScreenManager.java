/*
 * Holds the current screen and forwards input, messages and drawing to it, and runs a two-half
 * transition when switching screens. transitionTo queues a pending screen. tick then runs progress
 * down to zero, swaps in the pending screen, and runs progress back up until the phase is DONE.
 * setScreen swaps at once, without animation.
 */
package app.screen;

import util.MathUtil;
import app.util.Timed;
import geom.Vec2;
import shape.Acceptor;
import shape.Element;

public class ScreenManager implements Timed, MessageListener, ContextCallback, GestureListener, Acceptor {
	public enum TransitionPhase {
		DONE,
		BACKWARDS,
		FORWARDS
	}

	private BaseScreen screen;
	public int width,height;
	public BaseScreen pending;
	public ContextCallback contextCallback = null;
	public BaseScreen previous = null;
	/**
	 * Each transition half lasts 0.4 of accumulated deltaTime, with progress running from 0.4 down
	 * to 0 and back up.
	 */
	public float progress = 0.4f;
	{
		phase = TransitionPhase.DONE;
	}
	public TransitionPhase phase;

	@Override
	public void onContextReady(RenderContext contexts) {
		if(screen != null) {
			screen.draw(contexts);
		}
		if(contextCallback != null) contextCallback.onContextReady(contexts);
	}

	@Override
	public void accept(Element event) {
		screen.accept(event);
	}

	@Override
	public boolean onChar(char character) {
		return screen.onChar(character);
	}

	@Override
	public void onDrag(float x, float y) {
		screen.onDrag(x, y);
	}

	public float transitionAlpha() {
		if(phase == TransitionPhase.DONE) {
			return 1f;
		}
		// Progress over 0.4 passed through MathUtil.clamp: at progress 0.2 the alpha is 0.5.
		return MathUtil.clamp(progress / 0.4f, 1f, 0f);
	}

	@Override
	public void onTouchUp(Vec2<Object> position, int button, boolean first) {
		screen.onTouchUp(position, button, first);
	}

	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
		screen.onResize(width, height);
	}

	public void setScreen(BaseScreen screen) {
		// Fails fast on a screen that reports it is not ready, before the old screen is hidden.
		if(!screen.isReady()) throw new RuntimeException("Trying to set screen to " + screen + " but it is not initialized");
		if(this.screen != null) this.screen.onHide();
		this.screen = screen;
		screen.onResume();
		screen.onResize(width, height);
	}
	
	@Override
	public void onPinch(Vec2<Object> first1, Vec2<Object> second1, Vec2<Object> first2, Vec2<Object> second2, int firstButton, int secondButton) {
		screen.onPinch(first1, second1, first2, second2, firstButton, secondButton);
	}

	@Override
	public void onMessage(String message, Object value) {
		if(screen != null) screen.onMessage(message, value);
	}

	@Override
	public void tick(float deltaTime) {
		// Nothing advances, not even a running transition, until a screen is set.
		if(screen == null) return;
		if(phase != TransitionPhase.DONE) {
			progress = (phase == TransitionPhase.BACKWARDS) ? progress - deltaTime : progress + deltaTime;
			if(progress <= 0f) {
				// Reflects the overshoot, so -0.05 continues forward at 0.05 instead of losing
				// time.
				progress *= -1f;
				phase = TransitionPhase.FORWARDS;
				screen.onHide();
				previous = screen;
				screen = pending;
				pending = null;
				screen.onResume();
				screen.onResize(width, height);
			}
			if(progress >= 0.4f) {
				phase = TransitionPhase.DONE;
			}
		}
		screen.animate(deltaTime, phase, screenScale());

	}

	public void transitionTo(BaseScreen screen) {
		// Requests made during a transition are dropped, not queued.
		if(phase != TransitionPhase.DONE) return;
		progress = 0.4f;
		phase = TransitionPhase.BACKWARDS;
		pending = screen;
	}

	@Override
	public void onPress(Vec2<Object> position, int button) {
		screen.onPress(position, button);
	}

	public float screenScale() {
		// Blends the screen's own scale with the transition alpha; with no screen the scale is 1.
		return screen == null ? 1f : MathUtil.blend(screen.getScale(), transitionAlpha());
	}

	@Override
	public void onBack() {
		screen.onBack();
	}

	@Override
	public void onScroll(Vec2<Object> position, Vec2<Object> scaled, int button) {
		screen.onScroll(position, scaled, button);
	}

	@Override
	public void onTouchEnd(Vec2<Object> position, int button) {
		screen.onTouchEnd(position, button);
	}
	
	
}
