/*
 * Hands out (row, col) points, raising col until it reaches height - 1, where it wraps to 0 and
 * row advances. It returns null once row hits width - 1. With height 4 it gives (1,1), (1,2),
 * (2,0), (2,1) and so on.
 */
package terrain;

import app.creature.Level2;
import geom.Point;

public class GridCursor {
    int row = 1;
    int col = 0;
    private final Level2 board;

    public GridCursor(Level2 level2) {
        this.board = level2;
    }

    public Point nextPosition() {
        int i = this.col + 1;
        this.col = i;
        Level2 level2 = this.board;
        if (i == level2.height - 1) {
            this.col = 0;
            this.row++;
        }
        int i2 = this.row;
        if (i2 == level2.width - 1) {
            return null;
        }
        return new Point(i2, this.col);
    }
}
