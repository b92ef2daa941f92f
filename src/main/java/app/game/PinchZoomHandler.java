/*
 * Two-finger zoom that scales zoom by the ratio of finger distances, clamps it to the body's
 * limits, marks the gesture consumed and cancels any controller press. It always stops the chain.
 */
package app.game;

import app.creature.MomentumBody;
import geom.Body;
import geom.Vec2;
import util.MathUtil;

class PinchZoomHandler extends GameScreen.InputHandler {

	final GameScreen gameScreen;

	PinchZoomHandler(GameScreen screen) {
		screen.super();
		gameScreen = screen;
	}

	@Override
	public boolean onDrag(Vec2<Object> aStart, Vec2<Object> aEnd, Vec2<Object> bStart, Vec2<Object> bEnd, int pointerA, int pointerB) {
		float endDist = aEnd.dst(bEnd);
		float startDist = aStart.dst(bStart);
		Body body = (MomentumBody) gameScreen.model.entity;
		// Fingers moving from 100 apart to 150 apart multiply zoom by 1.5.
		body.zoom = MathUtil.clamp(body.zoom *= endDist / startDist, body.maxZoom, body.minZoom);
		gameScreen.clock.consumed = true;
		if (gameScreen.activeController != null) {
			gameScreen.activeController.cancelPress();
		}
		return true;
	}
}
