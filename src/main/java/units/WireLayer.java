package units;

import app.creature.LevelScreen;
import terrain.Terrain;
import terrain.TerrainType;

/**
 * The power tool's wiring: each drag step lays wire on the empty tiles from the tile it left to the tile it reached,
 * a tile at a time along x and then along y, so the wire it leaves stays joined however fast the finger moves.
 */
public class WireLayer implements UnitState {
	@Override
	public boolean isActive() {
		return TerrainType.WIRE.isSpecial();
	}

	@Override
	public boolean connectPower(float startX, float startY, float endX, float endY, LevelScreen screen) {
		if (screen.state == null) return false;
		int x = (int) (endX / 42), y = (int) (endY / 42);
		int toX = (int) (startX / 42), toY = (int) (startY / 42);
		layWire(x, y, screen);
		while (x != toX || y != toY) {
			if (x != toX) x += Integer.signum(toX - x);
			else y += Integer.signum(toY - y);
			layWire(x, y, screen);
		}
		return true;
	}

	private static void layWire(int x, int y, LevelScreen screen) {
		if (screen.state.getTile(x, y) == null)
			screen.state.replaceTile(Terrain.create(TerrainType.WIRE, x, y, screen.camera, screen), x, y);
	}

	@Override
	public void updatePower(float delta, boolean paused, LevelScreen screen) {
		// the wire is laid while the drag moves; holding the tool still has nothing to run
	}
}
