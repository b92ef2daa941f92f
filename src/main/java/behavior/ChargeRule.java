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
 * Melee creatures run at what they attack, Creature.tryAttack bites once in reach (old Zombie.doAI); ranged units
 * walk up to their target until it is in range.
 */
public class ChargeRule extends Rule {

    @Override
    public boolean canApply(AiController ctx) {
        return ctx.getPlan(ActionType.ATTACK) != null && (Defaults.statsOf(ctx.unit) != null || Defaults.isMelee(ctx.unit));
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
        Vec2<Object> at = Defaults.aimPoint(ctx, ActionType.ATTACK);
        WeaponStats stats = Defaults.statsOf(unit);
        if (stats == null || Vec2.distanceSquared(unit.x, unit.y, at.x, at.y) >= stats.rangeDistSq) {
            action.movement = new Action.MoveAction(Vec2.angle(at.x, at.y, unit.x, unit.y), 1);
        }
    }
}
