/*
 * Converts both scroll points to level coordinates and lets the level's controller handle the
 * drag; its result decides whether the chain stops here.
 */
package app.game;

import app.creature.LevelRenderer;
import geom.Vec2;

class HoverHandler extends GameScreen.InputHandler {

	final GameScreen gameScreen;

	HoverHandler(GameScreen screen) {
		screen.super();
		gameScreen = screen;
	}

	@Override
	public boolean onTap(Vec2<Object> from, Vec2<Object> to, int pointer) {
		Vec2<Object> localTo = LevelRenderer.toLocal(to, gameScreen.model);
		Vec2<Object> localFrom = LevelRenderer.toLocal(from, gameScreen.model);
		return gameScreen.world.controller.onDrag(localFrom, localTo);
	}
}
