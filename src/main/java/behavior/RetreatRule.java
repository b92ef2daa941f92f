/*
 * Moves a non-melee attacker away from the point it attacks, unless an earlier rule already chose
 * movement. A unit with weapon stats backs off while the point is inside its threat range. A unit
 * without stats flees while the point is closer than 400.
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

import util.Trig;

/**
 * Ranged units back off from a target inside their threat range while they keep it in sight; units that cannot
 * fight flee from a foe within 400 (old ArmableUnit.attackPos and flee).
 */
public class RetreatRule extends Rule {

    /**
     * Fraction of full steering speed used while backing off with the target still in sight.
     */
    static final float RETREAT_SPEED = 0.75f;
    /**
     * Squared, so it can be compared against squared distances without a square root.
     */
    static final float FLEE_DIST_SQ = 400f * 400f;

    @Override
    public boolean canApply(AiController ctx) {
        return ctx.getPlan(ActionType.ATTACK) != null && !Defaults.isMelee(ctx.unit);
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
        float distSq = Vec2.distanceSquared(unit.x, unit.y, at.x, at.y);
        // Arguments are in the reverse order of RangedAttack's facing check; this heading drives
        // the retreat.
        float away = Vec2.angle(unit.x, unit.y, at.x, at.y);
        WeaponStats stats = Defaults.statsOf(unit);
        if (stats == null) {
            if (distSq < FLEE_DIST_SQ) {
                action.movement = Defaults.steer(unit, game, away, 1);
                // Only the flee branch sets rotation; the ranged branch leaves facing to later
                // rules.
                if (action.rotation == null) {
                    action.rotation = new Action.RotAction(action.movement.direction, 1);
                }
            }
        } else if (distSq < stats.threatRangeSq) {
            float step = unit.getRadius();
            // Tests a line from one body radius along the retreat heading to the aim point. If it
            // is clear the unit keeps backing off; if not, it holds the heading at speed 0 instead
            // of stepping further.
            boolean inSight = unit.level.isPathClear(unit.x + Trig.cos(away) * step, unit.y + Trig.sin(away) * step, at.x, at.y, unit.getVisibility());
            action.movement = inSight ? Defaults.steer(unit, game, away, RETREAT_SPEED) : new Action.MoveAction(away, 0);
        }
    }
}
