/*
 * Once a gesture's scroll total passes 84, marks it consumed and pushes the camera body using the
 * gesture's start and end points, stopping the chain. Shorter gestures pass through to the next
 * handler.
 */
package app.game;

import app.creature.MomentumBody;
import geom.Vec2;

class TimeWarpHandler extends GameScreen.InputHandler {

	final GameScreen gameScreen;

	TimeWarpHandler(GameScreen screen) {
		screen.super();
		gameScreen = screen;
	}

	@Override
	public boolean onTap(Vec2<Object> from, Vec2<Object> to, int pointer) {
		if (gameScreen.clock.scrollAmount > 84.0F) {
			gameScreen.clock.consumed = true;
			((MomentumBody) gameScreen.model.entity).applyForce(from, to);
			return true;
		}
		return false;
	}
}
