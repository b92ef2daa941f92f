/*
 * Answers ActionSource queries by handing each one to a Level, which is the controlled creature's
 * level when the source comes from AiController.asActions. It adds no logic of its own: attack
 * targets come from pickNearestTargetFor, move targets from pickAllyAt, and stats from the level's
 * grid.
 */
package app.ai;

import app.creature.Alliance;
import app.creature.Level;

import engine.entity.Condition;
import engine.entity.Creature;
import engine.entity.Entity;

import geom.Point;

import java.util.List;

public class GameActionSource implements ActionSource {
    Level game;

    public GameActionSource(Level map) {
        this.game = map;
    }

    @Override
    public Point findTile(Creature n) {
        return game.findBestTile(n);
    }

    @Override
    public Entity planAttack(Creature n, List<Condition> targetRules) {
        return game.pickNearestTargetFor(n, targetRules);
    }

    @Override
    public Creature moveTowards(float dx, float dy, Alliance seeker, List<Condition> avoidRules) {
        return game.pickEnemyAt(dx, dy, seeker, avoidRules);
    }

    @Override
    public UnitStats getStats() {
        return game.grid;
    }

    @Override
    public Creature findUnitNear(float dx, float dy, List<Condition> imperatives) {
        return this.game.pickUnit(dx, dy, imperatives);
    }

    @Override
    public Entity planMove(Creature seeker, List<Condition> targetRules) {
        // Looks for an ally at the seeker's own coordinates, passing its alliance and the given
        // conditions.
        return this.game.pickAllyAt(seeker.x, seeker.y, seeker.getAlliance(), targetRules);
    }
}
