/*
 * Scroll handler that, when the pointer value is 1, turns on dragging for the toolbar's delete
 * tool and starts that drag.
 */
package app.game;

import geom.Vec2;

class CommandHandler extends GameScreen.InputHandler {

	final GameScreen gameScreen;

	CommandHandler(GameScreen screen) {
		screen.super();
		gameScreen = screen;
	}

	@Override
	public boolean onTap(Vec2<Object> from, Vec2<Object> to, int pointer) {
		if (pointer == 1) {
			gameScreen.unitControl.deleteTool.dragEnabled = true;
			// Arguments go end point first, then start point, and returning true stops the rest of
			// the handler chain.
			gameScreen.unitControl.deleteTool.startDrag(to, from);
			return true;
		}
		return false;
	}
}
