/*
 * Level screen tied to a GameScreen, whose isDone result simply follows that screen's paused flag.
 */
package app.game;

import app.creature.Level;
import app.creature.LevelScreen;
import app.creature.MomentumBody;
import app.creature.SpanData;

class GameLevel extends LevelScreen {

	final GameScreen gameScreen;

	GameLevel(GameScreen screen, app.creature.GameScreen app, Level world, MomentumBody momentum, SpanData config) {
		super(app, world, momentum, config);
		gameScreen = screen;
	}

	@Override
	public boolean isDone() {
		return gameScreen.paused;
	}
}
