/*
 * Gives units with a converting power a conversion target. canApply accepts a DivineAbility, or a
 * halo whose attack type is CONVERT. apply searches near the unit for one that meets the unit's
 * base conditions and is a ghost or invisible, and stores it as the CONVERT result. evaluate acts
 * on it only while conversion is the unit's nearest plan, and then faces, approaches and triggers
 * at the default ranges.
 */
package behavior;

import app.ai.Action;
import app.ai.ActionSource;
import app.ai.AiController;
import app.ai.AiController.ActionType;
import app.ai.Rule;

import abilities.DivineAbility;
import abilities.HaloAbility;

import engine.entity.Condition;
import engine.entity.Creature;

import java.util.List;

/**
 * Units with a converting halo turn the nearest ghost or possessed unit in sight (old Priest, convertibleSearchRule).
 */
public class ConvertRule extends Rule {

    @Override
    public boolean canApply(AiController ctx) {
        HaloAbility halo = ctx.unit.motors.getDivine();
        return halo instanceof DivineAbility || (halo != null && halo.getAttackType() == ActionType.CONVERT);
    }

    @Override
    public void apply(AiController ctx, ActionSource game) {
        Creature unit = ctx.unit;
        List<Condition> conditions = unit.createBaseConditions();
        conditions.add(Condition.ghostOrInvisible);
        ctx.setResult(ActionType.CONVERT, unit, game.findUnitNear(unit.x, unit.y, conditions));
    }

    @Override
    public void evaluate(AiController ctx, Action action, float delta, ActionSource game) {
        if (Defaults.isNearest(ctx, ActionType.CONVERT)) {
            Defaults.tend(ctx, action, ActionType.CONVERT, Defaults.defaultWeaponStats);
        }
    }
}
