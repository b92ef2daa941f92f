/*
 * Lets the pause and back buttons track scrolls and always returns false, so handlers after it
 * still get the event.
 */
package app.game;

import geom.Vec2;

class ViewInputHandler extends GameScreen.InputHandler {

	final GameScreen gameScreen;

	ViewInputHandler(GameScreen screen) {
		screen.super();
		gameScreen = screen;
	}

	@Override
	public boolean onTap(Vec2<Object> from, Vec2<Object> to, int pointer) {
		gameScreen.hudLayer.onScroll(from, to, pointer);
		gameScreen.overlayLayer.onScroll(from, to, pointer);
		return false;
	}
}
