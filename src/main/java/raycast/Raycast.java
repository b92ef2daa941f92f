package raycast;

import app.creature.ActorRef;
import app.creature.Level2;
import engine.entity.RenderMode;
import geom.Vec2;
import terrain.Terrain;

/**
 * Finds the first tile along a line that blocks the given view or shot
 * (the old game's firstTerrainHitInLine / checkColumn).
 */
public final class Raycast {

	private Raycast() {
	}

	/**
	 * Walks the tile columns from (x1, y1) to (x2, y2), and the rows of each
	 * column in the direction of the line.
	 *
	 * @param wantPoint whether the hit point on the tile's edge is needed; a
	 *        blocking tile the line misses at its edge is then passed over.
	 * @return the first blocking tile, with the hit point when wanted, or null
	 *         when the line is clear.
	 */
	public static ActorRef<Terrain> findObstacle(Level2 grid, RenderMode mode,
			float x1, float y1, float x2, float y2, boolean wantPoint) {
		float slope = (y2 - y1) / (x2 - x1);
		int startX = clampTile((int) (x1 / 42f), grid.width);
		int endX = clampTile((int) (x2 / 42f), grid.width);
		int step = endX >= startX ? 1 : -1;
		for (int i = startX; ; i += step) {
			// the part of the line inside this column
			float fromX = i == startX ? x1 : (step > 0 ? i : i + 1) * 42f;
			float toX = i == endX ? x2 : (step > 0 ? i + 1 : i) * 42f;
			float fromY = i == startX ? y1 : y1 + (fromX - x1) * slope;
			float toY = i == endX ? y2 : y1 + (toX - x1) * slope;
			ActorRef<Terrain> hit = checkColumn(grid, mode, i, fromY, toY,
					x1, y1, x2, y2, wantPoint);
			if (hit != null) {
				return hit;
			}
			if (i == endX) {
				return null;
			}
		}
	}

	private static ActorRef<Terrain> checkColumn(Level2 grid, RenderMode mode, int column,
			float fromY, float toY, float x1, float y1, float x2, float y2, boolean wantPoint) {
		int startY = clampTile((int) (fromY / 42f), grid.height);
		int endY = clampTile((int) (toY / 42f), grid.height);
		int step = endY >= startY ? 1 : -1;
		for (int j = startY; ; j += step) {
			Terrain t = grid.tileAt(column, j);
			if (t != null && t.blocksUnit(mode)) {
				if (!wantPoint) {
					return new ActorRef<>(t);
				}
				Vec2<Object> point = t.lineIntersection(x1, y1, x2, y2);
				if (point != null) {
					return new ActorRef<>(t, point);
				}
			}
			if (j == endY) {
				return null;
			}
		}
	}

	private static int clampTile(int index, int size) {
		return Math.max(0, Math.min(index, size - 1));
	}
}
