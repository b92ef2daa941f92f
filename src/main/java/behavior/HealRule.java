/*
 * Lets a unit with a DivineAbility plan a HEAL action and act on it. apply stores under HEAL what
 * game.moveTowards returns for the unit's alliance, filtered by its base conditions plus
 * Condition.belowThreshold. evaluate tends toward that result with the default weapon stats, and
 * only while Defaults.isNearest picks HEAL.
 */
package behavior;

import app.ai.Action;
import app.ai.ActionSource;
import app.ai.AiController;
import app.ai.AiController.ActionType;
import app.ai.Rule;

import abilities.DivineAbility;

import engine.entity.Condition;
import engine.entity.Creature;

import java.util.List;

/**
 * Divine units heal the nearest hurt friend in sight when it is nearer than anything else they plan for (old Priest).
 */
public class HealRule extends Rule {

    @Override
    public boolean canApply(AiController ctx) {
        // A null divine ability fails the instanceof test, so the rule is skipped.
        return ctx.unit.motors.getDivine() instanceof DivineAbility;
    }

    @Override
    public void apply(AiController ctx, ActionSource game) {
        Creature unit = ctx.unit;
        List<Condition> conditions = unit.createBaseConditions();
        conditions.add(Condition.belowThreshold);
        ctx.setResult(ActionType.HEAL, unit, game.moveTowards(unit.x, unit.y, unit.getAlliance(), conditions));
    }

    @Override
    public void evaluate(AiController ctx, Action action, float delta, ActionSource game) {
        if (Defaults.isNearest(ctx, ActionType.HEAL)) {
            Defaults.tend(ctx, action, ActionType.HEAL, Defaults.defaultWeaponStats);
        }
    }
}
