/*
 * Offers scrolls and two-finger gestures to the toolbar first. Its return value decides whether
 * later handlers, including pinch zoom, still run.
 */
package app.game;

import geom.Vec2;

class SelectionHandler extends GameScreen.InputHandler {

	final GameScreen gameScreen;

	SelectionHandler(GameScreen screen) {
		screen.super();
		gameScreen = screen;
	}

	@Override
	public boolean onTap(Vec2<Object> from, Vec2<Object> to, int pointer) {
		return gameScreen.unitControl.handleDrag(to, from);
	}

	@Override
	public boolean onDrag(Vec2<Object> aStart, Vec2<Object> aEnd, Vec2<Object> bStart, Vec2<Object> bEnd, int pointerA, int pointerB) {
		return gameScreen.unitControl.handleDragEnd(aStart, aEnd, bStart, bEnd);
	}
}
