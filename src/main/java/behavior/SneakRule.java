/*
 * Handles a melee unit whose attack target is a creature armed with a sword. It picks the tile
 * just behind that target and writes it to ctx.target, which PathToTarget then walks to. Nothing
 * is changed while the unit can already attack the target, and evaluate adds no action.
 */
package behavior;

import app.ai.Action;
import app.ai.ActionSource;
import app.ai.AiController;
import app.ai.AiController.ActionType;
import app.ai.Rule;
import app.ai.UnitStats;
import app.creature.Level;

import abilities.WeaponAbility;

import engine.combat.SwordWeapon;
import engine.entity.Creature;
import engine.entity.Entity;

import geom.Point;

import terrain.Terrain;

import util.Trig;

/**
 * A melee creature facing a sword that blocks it from the front (Creature.canAttack) heads for the tile behind its
 * target: ctx.target, which PathToTarget leads it to, while it keeps facing the target.
 */
public class SneakRule extends Rule {

    @Override
    public boolean canApply(AiController ctx) {
        // Only an attack result that is a Creature counts; null or any other entity fails the
        // instanceof test.
        Entity target = ctx.results.get(ActionType.ATTACK);
        if (!(target instanceof Creature) || !Defaults.isMelee(ctx.unit)) {
            return false;
        }
        WeaponAbility armed = ((Creature) target).motors.getArmed();
        return armed != null && armed.getWeapon() instanceof SwordWeapon;
    }

    @Override
    public void apply(AiController ctx, ActionSource game) {
        Creature unit = ctx.unit;
        Creature target = (Creature) ctx.results.get(ActionType.ATTACK);
        // The unit can already land a hit from where it is, so ctx.target is left unchanged.
        if (unit.canAttack(target)) {
            return;
        }
        // The target's heading turned half a circle.
        float behind = target.angle + (float) Math.PI;
        // Both radii plus a 21-pixel gap clear both bodies; for example, radii 10 and 12 put the
        // point 43 behind the target.
        float dist = target.getRadius() + unit.getRadius() + 21f;
        int tileX = Level.pixelToTileX(target.x + Trig.cos(behind) * dist);
        int tileY = Level.pixelToTileY(target.y + Trig.sin(behind) * dist);
        UnitStats grid = game.getStats();
        // Keeps only tiles strictly inside the grid, 1 to size minus 2 on each axis, bounded by
        // getMaxMoves on x and getMaxHealth on y.
        if (tileX > 0 && tileY > 0 && tileX < grid.getMaxMoves() - 1 && tileY < grid.getMaxHealth() - 1) {
            Terrain tile = grid.tileAt(tileX, tileY);
            // A null tile counts as open ground; an impassable tile leaves ctx.target as it was.
            if (tile == null || tile.isPassable(unit)) {
                ctx.target = new Point(tileX, tileY);
            }
        }
    }

    @Override
    public void evaluate(AiController ctx, Action action, float delta, ActionSource game) {
    }
}
