/*
 * Lists the queries AI rules make about the world: finding a tile, picking attack or move targets,
 * looking up creatures near a point, and reading unit stats. GameActionSource answers them from a
 * Level.
 */
package app.ai;

import app.creature.Alliance;

import engine.entity.Condition;
import engine.entity.Creature;
import engine.entity.Entity;

import geom.Point;

import java.util.List;

public interface ActionSource {
    Point findTile(Creature seeker);

    Entity planAttack(Creature seeker, List<Condition> targetRules);

    Creature moveTowards(float dx, float dy, Alliance seeker, List<Condition> avoidRules);

    UnitStats getStats();

    Creature findUnitNear(float dx, float dy, List<Condition> imperatives);

    Entity planMove(Creature seeker, List<Condition> targetRules);
}
