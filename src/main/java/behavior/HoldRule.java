/*
 * Stops a ranged unit in place while the squared distance to its attack target is at least the
 * threat range and below the weapon range. Outside that band, or when a movement is already set,
 * it leaves movement untouched for other rules.
 */
package behavior;

import app.ai.Action;
import app.ai.ActionSource;
import app.ai.AiController;
import app.ai.AiController.ActionType;
import app.ai.Rule;

import engine.combat.WeaponStats;
import engine.entity.Creature;

import geom.Vec2;

/**
 * A ranged unit stands still while its target is within range and outside its threat range (old ArmableUnit.attackPos).
 */
public class HoldRule extends Rule {

    @Override
    public boolean canApply(AiController ctx) {
        return ctx.getPlan(ActionType.ATTACK) != null && Defaults.statsOf(ctx.unit) != null;
    }

    @Override
    public void apply(AiController ctx, ActionSource game) {
    }

    @Override
    public void evaluate(AiController ctx, Action action, float delta, ActionSource game) {
        if (action.movement != null) {
            return;
        }
        Creature unit = ctx.unit;
        WeaponStats stats = Defaults.statsOf(unit);
        Vec2<Object> at = Defaults.aimPoint(ctx, ActionType.ATTACK);
        float distSq = Vec2.distanceSquared(unit.x, unit.y, at.x, at.y);
        if (distSq >= stats.threatRangeSq && distSq < stats.rangeDistSq) {
            // Speed 0 with the unit's own angle holds it where it stands.
            action.movement = new Action.MoveAction(unit.angle, 0);
        }
    }
}
