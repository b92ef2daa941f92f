package behavior;

import app.ai.Action;
import app.ai.ActionSource;
import app.ai.AiController;
import app.ai.AiController.ActionType;
import app.ai.Rule;

import engine.entity.Creature;

import geom.Vec2;

/**
 * Armed units, breathers and halo bearers fire at what they attack, the target or the planned point, once it is in
 * reach and they face it (old ArmableUnit.attackPos, which fired at the aggro point too). Facing and moving are left
 * to the rules after it.
 */
public class RangedAttack extends Rule {

    @Override
    public boolean canApply(AiController ctx) {
        return ctx.getPlan(ActionType.ATTACK) != null && Defaults.statsOf(ctx.unit) != null;
    }

    @Override
    public void apply(AiController ctx, ActionSource game) {
    }

    @Override
    public void evaluate(AiController ctx, Action action, float delta, ActionSource game) {
        Creature unit = ctx.unit;
        Vec2<Object> at = Defaults.aimPoint(ctx, ActionType.ATTACK);
        if (Defaults.isFacing(unit, Vec2.angle(at.x, at.y, unit.x, unit.y))) {
            Defaults.fire(unit, ActionType.ATTACK, Vec2.distanceSquared(unit.x, unit.y, at.x, at.y));
        }
    }
}
