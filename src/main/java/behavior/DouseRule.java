/*
 * Lets a unit holding a water thrower plan a DOUSE action and act on it. apply asks
 * game.moveTowards, from the unit's position and for its alliance, with its base conditions plus
 * Condition.isHidden, and stores the answer under DOUSE. evaluate tends toward it only while
 * Defaults.isNearest picks DOUSE.
 */
package behavior;

import app.ai.Action;
import app.ai.ActionSource;
import app.ai.AiController;
import app.ai.AiController.ActionType;
import app.ai.Rule;

import abilities.WeaponAbility;

import engine.combat.WaterThrowerWeapon;
import engine.entity.Condition;
import engine.entity.Creature;

import java.util.List;

/**
 * Water thrower wielders put out the nearest burning friend in sight (old WaterThrower.wanderAI, SearchRule.onFireRule).
 */
public class DouseRule extends Rule {

    @Override
    public boolean canApply(AiController ctx) {
        WeaponAbility armed = ctx.unit.motors.getArmed();
        // A unit with no armed ability fails here before getWeapon is called, so the rule is
        // skipped.
        return armed != null && armed.getWeapon() instanceof WaterThrowerWeapon;
    }

    @Override
    public void apply(AiController ctx, ActionSource game) {
        Creature unit = ctx.unit;
        List<Condition> conditions = unit.createBaseConditions();
        conditions.add(Condition.isHidden);
        ctx.setResult(ActionType.DOUSE, unit, game.moveTowards(unit.x, unit.y, unit.getAlliance(), conditions));
    }

    @Override
    public void evaluate(AiController ctx, Action action, float delta, ActionSource game) {
        if (Defaults.isNearest(ctx, ActionType.DOUSE)) {
            Defaults.tend(ctx, action, ActionType.DOUSE, WaterThrowerWeapon.waterTuning);
        }
    }
}
