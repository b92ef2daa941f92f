/*
 * Passes scrolls to the selection tray when classic selection created one; without a tray it
 * declines, so the chain moves on.
 */
package app.game;

import geom.Vec2;

class PlacementHandler extends GameScreen.InputHandler {

	final GameScreen gameScreen;

	PlacementHandler(GameScreen screen) {
		screen.super();
		gameScreen = screen;
	}

	@Override
	public boolean onTap(Vec2<Object> from, Vec2<Object> to, int pointer) {
		return gameScreen.aiController != null && gameScreen.aiController.onDrag(from.x, from.y, to.x, to.y, gameScreen.app.context.viewport);
	}
}
