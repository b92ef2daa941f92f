/*
 * Moves a ranged unit sideways when its muzzle has no clear projectile line to the attack target.
 * It tries a point one step a quarter turn to one side, then the other side, and takes the first
 * point from which both the unit's own sight and the shifted muzzle line reach the target. The
 * unit then steers that way at full speed.
 */
package behavior;

import app.ai.Action;
import app.ai.ActionSource;
import app.ai.AiController;
import app.ai.AiController.ActionType;
import app.ai.Rule;

import abilities.WeaponAbility;

import engine.combat.AimedWeapon;
import engine.entity.Creature;
import engine.entity.RenderMode;

import geom.Vec2;

import util.Trig;

/**
 * A ranged unit whose muzzle has no clear line to the target steps sideways, left or else right, to where it has
 * one (old ArmableUnit.attackPos).
 */
public class FlankRule extends Rule {

    /** How far aside (a tile) the unit looks for a clear line. */
    static final float STEP = 42f;

    @Override
    public boolean canApply(AiController ctx) {
        return ctx.getPlan(ActionType.ATTACK) != null && Defaults.statsOf(ctx.unit) != null;
    }

    @Override
    public void apply(AiController ctx, ActionSource game) {
    }

    @Override
    public void evaluate(AiController ctx, Action action, float delta, ActionSource game) {
        // A movement already set in this evaluation is kept.
        if (action.movement != null) {
            return;
        }
        Creature unit = ctx.unit;
        Vec2<Object> at = Defaults.aimPoint(ctx, ActionType.ATTACK);
        // Without an aimed weapon, the unit's own position is used as the muzzle.
        float muzzleX = unit.x;
        float muzzleY = unit.y;
        WeaponAbility armed = unit.motors.getArmed();
        if (armed != null && armed.getWeapon() instanceof AimedWeapon) {
            muzzleX = ((AimedWeapon) armed.getWeapon()).getTargetX();
            muzzleY = ((AimedWeapon) armed.getWeapon()).getTargetY();
        }
        if (unit.level.isPathClear(muzzleX, muzzleY, at.x, at.y, RenderMode.PROJECTILE)) {
            return;
        }
        float toTarget = Vec2.angle(at.x, at.y, unit.x, unit.y);
        for (float side : new float[] {toTarget - (float) Math.PI / 2, toTarget + (float) Math.PI / 2}) {
            float dx = Trig.cos(side) * STEP;
            float dy = Trig.sin(side) * STEP;
            if (unit.level.isPathClear(unit.x + dx, unit.y + dy, at.x, at.y, unit.getVisibility())
                && unit.level.isPathClear(muzzleX + dx, muzzleY + dy, at.x, at.y, RenderMode.PROJECTILE)) {
                // steer drops any axis blocked by a nearby wall. If neither side works, no
                // movement is set here.
                action.movement = Defaults.steer(unit, game, side, 1);
                return;
            }
        }
    }
}
