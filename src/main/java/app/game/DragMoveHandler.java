/*
 * Handles scrolls over the active controller. Once the gesture has moved far enough, it cancels
 * the controller's press, marks the input as consumed, and routes the movement to a horizontal
 * drag or a vertical scroll.
 */
package app.game;

import geom.Vec2;
import app.screen.BaseScreen;
import app.screen.Viewport;

class DragMoveHandler extends GameScreen.InputHandler {

	final GameScreen gameScreen;

	DragMoveHandler(GameScreen screen) {
		screen.super();
		gameScreen = screen;
	}

	@Override
	public boolean onTap(Vec2<Object> from, Vec2<Object> to, int pointer) {
		// Returns true whenever the controller is dragging or contains the touch, even below the
		// threshold, so the remaining handlers are skipped.
		if (gameScreen.activeController != null && (gameScreen.activeController.isDragging() || gameScreen.activeController.contains(to.x, to.y))) {
			// Until the accumulated scroll passes 12.6, consumed stays unset, so the release can
			// still be handled by handleTap.
			if (gameScreen.clock.scrollAmount > 12.6F) {
				gameScreen.activeController.cancelPress();
				gameScreen.clock.consumed = true;
				Viewport viewport = gameScreen.app.context.viewport;
				Vec2<Object> endLocal = BaseScreen.unscale(to, viewport);
				Vec2<Object> startLocal = BaseScreen.unscale(from, viewport);
				// The delta is start minus end, in unscaled viewport units.
				Vec2<Object> delta = startLocal.sub(endLocal);
				// Because && binds tighter than ||, a drag in progress with no scroll stays
				// horizontal; otherwise the larger axis wins, so (5, -2) drags by 5 and (1, 4)
				// scrolls by 4.
				if (!gameScreen.activeController.isScrolling() && gameScreen.activeController.isDragging() || Math.abs(delta.x) > Math.abs(delta.y)) {
					gameScreen.activeController.dragHorizontal(delta.x);
				} else {
					gameScreen.activeController.scrollVertical(delta.y, startLocal.x);
				}
			}
			return true;
		}
		return false;
	}
}
