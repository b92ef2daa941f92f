/*
 * Turns a unit with an attack plan, ranged or melee, toward its live target, or else toward the
 * planned point, at full rotation speed. A rotation already chosen in this evaluation is left
 * alone, and isAllowed returns true in every case.
 */
package behavior;

import app.ai.Action;
import app.ai.ActionSource;
import app.ai.AiController;
import app.ai.AiController.ActionType;
import app.ai.Rule;

import engine.entity.Creature;

import geom.Vec2;

/**
 * A unit that can fight keeps facing what it attacks, the target in sight or the planned point (rotation only).
 */
public class FocusRule extends Rule {

    @Override
    public boolean canApply(AiController ctx) {
        return ctx.getPlan(ActionType.ATTACK) != null && (Defaults.statsOf(ctx.unit) != null || Defaults.isMelee(ctx.unit));
    }

    @Override
    public boolean isAllowed(AiController ctx) {
        return true;
    }

    @Override
    public void apply(AiController ctx, ActionSource game) {
    }

    @Override
    public void evaluate(AiController ctx, Action action, float delta, ActionSource game) {
        if (action.rotation != null) {
            return;
        }
        Creature unit = ctx.unit;
        Vec2<Object> at = Defaults.aimPoint(ctx, ActionType.ATTACK);
        // This is the same angle ChargeRule derives for its move, from the unit toward the aim
        // point.
        action.rotation = new Action.RotAction(Vec2.angle(at.x, at.y, unit.x, unit.y), 1);
    }
}
