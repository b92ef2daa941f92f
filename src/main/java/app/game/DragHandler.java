/*
 * Placement-mode handler that forwards one-finger scrolls and two-finger gestures to the spawn
 * controller. The controller's return value decides whether later handlers in the chain still see
 * the event.
 */
package app.game;

import geom.Vec2;

class DragHandler extends GameScreen.InputHandler {

	final GameScreen gameScreen;

	DragHandler(GameScreen screen) {
		screen.super();
		gameScreen = screen;
	}

	@Override
	public boolean onTap(Vec2<Object> from, Vec2<Object> to, int pointer) {
		return gameScreen.spawnController.dragActive(from, to);
	}

	@Override
	public boolean onDrag(Vec2<Object> aStart, Vec2<Object> aEnd, Vec2<Object> bStart, Vec2<Object> bEnd, int pointerA, int pointerB) {
		return gameScreen.spawnController.dragBoth(aStart, aEnd, bStart, bEnd);
	}
}
