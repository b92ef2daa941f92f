package app.game;

import app.creature.GameRoot;
import app.creature.Level;
import app.creature.LevelScreen;
import app.creature.MomentumBody;
import app.creature.SpawnerConfig;

class GameLevel extends LevelScreen {

	final GameScreen gameScreen;

	GameLevel(GameScreen screen, GameRoot app, Level world, MomentumBody momentum, SpawnerConfig config) {
		super(app, world, momentum, config);
		gameScreen = screen;
	}

	@Override
	public boolean isDone() {
		return gameScreen.paused;
	}
}
