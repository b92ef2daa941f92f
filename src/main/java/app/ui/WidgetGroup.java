/*
 * A base class that passes each listener call on to every child from getChildren, in list order.
 * onChar alone stops at the first child that returns true; every other event, including presses,
 * goes to all children, which must do their own hit tests. If a handler changes the list during a
 * loop, an ArrayList such as WidgetContainer's throws ConcurrentModificationException.
 */
package app.ui;

import java.util.List;

import app.screen.MultiListener;
import app.screen.RenderContext;

import geom.Vec2;

public abstract class WidgetGroup implements MultiListener {

	/**
	 * Sets both the order events are delivered in and the drawing order, so later children are
	 * drawn after earlier ones.
	 */
	public abstract List<MultiListener> getChildren();
	
	@Override
	public boolean onChar(char character) {
		for (MultiListener l : getChildren()) {
			// Returns at once, so children after the one that consumed the character never see it.
			if (l.onChar(character)) return true;
		}
		return false;
	}

	@Override
	public void onDrag(float dx, float dy) {
		for (MultiListener l : getChildren()) {
			l.onDrag(dx, dy);
		}
	}

	@Override
	public void onTouchUp(Vec2<Object> pos, int pointer, boolean inside) {
		for (MultiListener l : getChildren()) {
			l.onTouchUp(pos, pointer, inside);
		}
	}

	@Override
	public void onPinch(Vec2<Object> initialPointer1, Vec2<Object> initialPointer2, Vec2<Object> pointer1,
			Vec2<Object> pointer2, int pp1, int pp2) {
		for (MultiListener l : getChildren()) {
			l.onPinch(initialPointer1, initialPointer2, pointer1, pointer2, pp1, pp2);
		}

	}

	@Override
	public void onMessage(String message, Object payload) {
		for (MultiListener l : getChildren()) {
			l.onMessage(message, payload);
		}

	}

	@Override
	public void update(float deltaTime) {
		for (MultiListener l : getChildren()) {
			l.update(deltaTime);
		}
	}

	@Override
	public void onPress(Vec2<Object> pos, int pointer) {
		for (MultiListener l : getChildren()) {
			l.onPress(pos, pointer);
		}
	}

	@Override
	public void draw(RenderContext context) {
		// Drawn in list order, so later children are painted over earlier ones.
		for (MultiListener l : getChildren()) {
			l.draw(context);
		}
	}

	@Override
	public void onBack() {
		for (MultiListener l : getChildren()) {
			l.onBack();
		}
	}

	@Override
	public void onScroll(Vec2<Object> pos, Vec2<Object> amount, int pointer) {
		for (MultiListener l : getChildren()) {
			l.onScroll(pos,amount,pointer);
		}
	}

	@Override
	public void onTouchEnd(Vec2<Object> pos, int pointer) {
		for (MultiListener l : getChildren()) {
			l.onTouchEnd(pos, pointer);
		}
	}

}
