/*
 * Grid search that starts at one tile and expands outward in order of fScore, where fScore is the
 * path cost so far plus the squared distance to a goal tile. It stops at the first tile taken from
 * the open queue that the caller's Walkability accepts, and returns the tiles leading there. The
 * goal tile only steers the order of the search; it does not end it. NodeGrid creates one node per
 * tile and caches it, so the same object is reused for a tile, and queue membership checks work by
 * identity because equals is not overridden. The search returns null when the open queue empties
 * before any tile is accepted.
 */
package app.creature;

import app.ai.UnitStats;
import geom.Point;
import engine.entity.Entity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import terrain.Terrain;

public class PathFinder
    implements Comparable<PathFinder> {
    /**
     * parent links each node back toward the start and is followed when the path is rebuilt; both
     * scores start at MAX_VALUE until the node is first reached.
     */
    public PathFinder parent = null;
    public double fScore = Double.MAX_VALUE;
    public double gScore = Double.MAX_VALUE;
    public final int tileX;
    public final int tileY;

    PathFinder(int x, int y) {
        tileX = x;
        tileY = y;
    }

    public static List<Point> findPath(Point start, Point goal, Walkability walkability, UnitStats level, Entity moving) {
        NodeGrid grid = new NodeGrid(level, moving);
        PriorityQueue<PathFinder> closed = new PriorityQueue<PathFinder>();
        PriorityQueue<PathFinder> open = new PriorityQueue<PathFinder>();
        // Both nodes come from the same grid, so the goal node is the cached object for its tile.
        PathFinder startNode = grid.getNode(start.x, start.y);
        PathFinder goalNode = grid.getNode(goal.x, goal.y);
        startNode.gScore = 0.0;
        startNode.fScore = startNode.gScore + startNode.squaredDistance(goalNode);
        open.add(startNode);
        while (!open.isEmpty()) {
            // peek takes the lowest fScore; current stays in open until its neighbours have been
            // handled.
            PathFinder current = open.peek();
            if (walkability.isPassable(current.tileX, current.tileY)) {
                // The path runs from the first step after the start up to current, with the start
                // tile left out; if the start tile itself is accepted, the path holds only the
                // start tile.
                List<Point> path = new ArrayList<Point>();
                path.add(current.toPoint());
                for (PathFinder parent = current.parent; parent != null && (parent.tileX != startNode.tileX || parent.tileY != startNode.tileY); parent = parent.parent) {
                    path.add(0, parent.toPoint());
                }
                return path;
            }
            List<PathFinder> neighbors = grid.getNeighbors(current.toPoint());
            for (PathFinder neighbor : neighbors) {
                // Each step costs 1 plus level.getDistance of the tile being entered, so diagonal
                // and straight steps differ only through that extra term.
                double newG = current.gScore + 1.0 + level.getDistance(neighbor.tileX, neighbor.tileY);
                // A node in neither set is reached for the first time, so it always takes current
                // as its parent.
                if (!open.contains(neighbor) && !closed.contains(neighbor)) {
                    neighbor.parent = current;
                    neighbor.gScore = newG;
                    neighbor.fScore = neighbor.gScore + neighbor.squaredDistance(goalNode);
                } else {
                    if (newG < neighbor.gScore) {
                        neighbor.parent = current;
                        neighbor.gScore = newG;
                        neighbor.fScore = neighbor.gScore + neighbor.squaredDistance(goalNode);
                        // only nodes taken back from the closed set are queued again
                        if (!closed.contains(neighbor)) {
                            continue;
                        }
                        closed.remove(neighbor);
                    } else {
                        continue;
                    }
                }
                open.add(neighbor);
            }
            open.remove(current);
            closed.add(current);
        }
        // Reached only when no tile the search could reach was accepted.
        return null;
    }

    /**
     * Squared Euclidean distance, not its root: (0,0) to (3,4) gives 9 + 16 = 25.
     */
    public double squaredDistance(PathFinder node) {
        float dx = node.tileX - tileX;
        float dy = node.tileY - tileY;
        return dx * dx + dy * dy;
    }

    @Override
    public int compareTo(PathFinder o) {
        return Double.compare(fScore, o.fScore);
    }

    public Point toPoint() {
        return new Point(tileX, tileY);
    }

    @Override
    public String toString() {
        return "[PathfindingNode] " + tileX + ", " + tileY;
    }

    /**
     * findPath uses this as its stop test, called with a tile's x and y.
     */
    public interface Walkability {
        boolean isPassable(int i, int j);
    }

    public static class NodeGrid {
        /**
         * Keyed by the index from getNode, so each tile maps to one node for the life of the grid.
         */
        Map<Integer, PathFinder> nodes = new HashMap<Integer, PathFinder>();
        UnitStats level;
        /**
         * Passed to Terrain.isPassable for every tile that getNeighbors checks.
         */
        public final Entity mover;

        public NodeGrid(UnitStats level, Entity mover) {
            this.level = level;
            this.mover = mover;
        }

        public PathFinder getNode(int x, int y) {
            // level.getMaxHealth() serves as the row stride; with a value of 10, tile (3,4) gets
            // index 34. Keys stay unique only while y lies in 0 to getMaxHealth() - 1.
            int index = x * level.getMaxHealth() + y;
            PathFinder node = nodes.get(index);
            if (node == null) {
                node = new PathFinder(x, y);
                nodes.put(index, node);
            }
            return node;
        }

        /**
         * Up to 8 neighbours within x 0 to getMaxMoves() - 1 and y 0 to getMaxHealth() - 1. A null
         * tile counts as passable. A diagonal is added only when the horizontal side tile and the
         * vertical side tile next to it are both passable, so paths never cut a blocked corner;
         * for example, (x+1, y+1) needs right, up and itself passable.
         */
        public List<PathFinder> getNeighbors(Point p) {
            List<PathFinder> neighbors = new ArrayList<PathFinder>();
            Terrain left = level.tileAt(p.x - 1, p.y);
            Terrain up = level.tileAt(p.x, p.y + 1);
            Terrain down = level.tileAt(p.x, p.y - 1);
            Terrain right = level.tileAt(p.x + 1, p.y);
            if (p.x > 0 && (left == null || left.isPassable(mover))) {
                neighbors.add(getNode(p.x - 1, p.y));
                if ((p.y < level.getMaxHealth() - 1) && (up == null || up.isPassable(mover))) {
                    Terrain neighbor = level.tileAt(p.x - 1, p.y + 1);
                    if (neighbor == null || neighbor.isPassable(mover)) {
                        neighbors.add(getNode(p.x - 1, p.y + 1));
                    }
                }
                if (p.y > 0 && (down == null || down.isPassable(mover))) {
                    Terrain neighbor = level.tileAt(p.x - 1, p.y - 1);
                    if (neighbor == null || neighbor.isPassable(mover)) {
                        neighbors.add(getNode(p.x - 1, p.y - 1));
                    }
                }
            }
            if (p.x < level.getMaxMoves() - 1 && (right == null || right.isPassable(mover))) {
                neighbors.add(getNode(p.x + 1, p.y));
                if ((p.y < level.getMaxHealth() - 1) && (up == null || up.isPassable(mover))) {
                    Terrain neighbor = level.tileAt(p.x + 1, p.y + 1);
                    if (neighbor == null || neighbor.isPassable(mover)) {
                        neighbors.add(getNode(p.x + 1, p.y + 1));
                    }
                }
                if (p.y > 0 && (down == null || down.isPassable(mover))) {
                    Terrain neighbor = level.tileAt(p.x + 1, p.y - 1);
                    if (neighbor == null || neighbor.isPassable(mover)) {
                        neighbors.add(getNode(p.x + 1, p.y - 1));
                    }
                }
            }
            // Straight down and up are checked on their own, whether or not the left or right side
            // is open.
            if (p.y > 0) {
                Terrain neighbor = level.tileAt(p.x, p.y - 1);
                if (neighbor == null || neighbor.isPassable(mover)) {
                    neighbors.add(getNode(p.x, p.y - 1));
                }
            }
            if (p.y < level.getMaxHealth() - 1) {
                Terrain neighbor = level.tileAt(p.x, p.y + 1);
                if (neighbor == null || neighbor.isPassable(mover)) {
                    neighbors.add(getNode(p.x, p.y + 1));
                }
            }
            return neighbors;
        }
    }
}
