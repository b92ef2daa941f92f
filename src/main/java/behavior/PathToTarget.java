/*
 * Plans a tile path from the unit's tile to ctx.target and stores it in ctx.targets. Each frame it
 * then steers toward the first path tile the unit has not yet reached. The stored path is followed
 * only while its last point equals ctx.target. Otherwise, or once it is used up, the unit seeks
 * ctx.target directly.
 */
package behavior;

import app.ai.Action;
import app.ai.ActionSource;
import app.ai.AiController;
import app.ai.Rule;
import app.creature.Level;
import app.creature.PathFinder;

import engine.entity.Creature;

import geom.Point;

import java.util.List;

/**
 * Leads the unit tile by tile to ctx.target, the tile it heads for (set by MoveToDestination or SneakRule).
 */
public class PathToTarget extends Rule {

    @Override
    public boolean canApply(AiController ctx) {
        return ctx.target != null;
    }

    @Override
    public void apply(AiController ctx, ActionSource game) {
        Creature unit = ctx.unit;
        final Point goal = ctx.target;
        Point start = new Point(Level.pixelToTileX(unit.x), Level.pixelToTileY(unit.y));
        // The goal test accepts only the goal tile itself, so the search ends exactly at
        // ctx.target.
        ctx.targets = PathFinder.findPath(start, goal, (i, j) -> i == goal.x && j == goal.y, game.getStats(), unit);
    }

    @Override
    public void evaluate(AiController ctx, Action action, float delta, ActionSource game) {
        // Movement chosen by an earlier rule this frame is kept.
        if (action.movement != null) {
            return;
        }
        Creature unit = ctx.unit;
        int tileX = Level.pixelToTileX(unit.x);
        int tileY = Level.pixelToTileY(unit.y);
        List<Point> path = ctx.targets;
        // A path planned for another target is not followed
        if (path != null && (path.isEmpty() || path.get(path.size() - 1).x != ctx.target.x || path.get(path.size() - 1).y != ctx.target.y)) {
            path = null;
        }
        // Drops leading points that equal the current tile, so the unit heads for the next tile
        // and not the one it stands on. This edits ctx.targets in place.
        while (path != null && !path.isEmpty() && path.get(0).x == tileX && path.get(0).y == tileY) {
            path.remove(0);
        }
        // With path [(3,4),(4,4)] and the unit on (3,4), the loop leaves [(4,4)] and the unit
        // seeks (4,4).
        Point next = path == null || path.isEmpty() ? ctx.target : path.get(0);
        action.movement = unit.getSeekTarget(next);
    }
}
