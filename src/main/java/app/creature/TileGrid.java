/*
 * Stores an alliance for each interior cell of a Level2 map, leaving out the one-cell border; all
 * cells start as null.
 */
package app.creature;

import java.util.ArrayList;

public class TileGrid {
    public final Level2 map;
    private ArrayList<ArrayList<Alliance>> rows;

    public TileGrid(Level2 map) {
        this.map = map;
        rows = new ArrayList<>();
        for (int x = 1; x < map.width - 1; x++) {
            ArrayList<Alliance> row = new ArrayList<>();
            for (int y = 1; y < map.height - 1; y++) {
                row.add(null);
            }
            rows.add(row);
        }
    }

    public Alliance getTile(int x, int y) {
        // the outer border is not stored
        if (x < 1 | x > map.width - 2 | y < 1 | y > map.height - 2) return null;
        // Indices shift by one: for a 10 by 8 map, valid x is 1 to 8 and valid y is 1 to 6, and
        // (1,1) reads rows[0][0].
        return rows.get(x - 1).get(y - 1);
    }

    public void setTile(int x, int y, Alliance t) {
        // Writes outside the interior are ignored without any error.
        if (x < 1 | x > map.width - 2 | y < 1 | y > map.height - 2) return;
        rows.get(x - 1).set(y - 1, t);
    }
}
