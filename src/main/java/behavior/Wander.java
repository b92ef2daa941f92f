package behavior;

import app.ai.Action;
import app.ai.ActionSource;
import app.ai.AiController;
import app.ai.Rule;

import engine.entity.Creature;

import util.RandomUtil;

/**
 * A random walk at 0.4 of the speed, turning a little each frame, away from walls close by (old Unit.wander).
 */
public class Wander extends Rule {

    static final float WANDER_SPEED = 0.4f;
    static final float TURN = 0.08f;

    @Override
    public boolean canApply(AiController ctx) {
        return true;
    }

    @Override
    public void apply(AiController ctx, ActionSource game) {
    }

    @Override
    public void evaluate(AiController ctx, Action action, float delta, ActionSource game) {
        Creature unit = ctx.unit;
        Action.MoveAction move = Defaults.steer(unit, game, unit.angle, WANDER_SPEED);
        if (action.movement == null) {
            action.movement = move;
        }
        if (action.rotation == null) {
            // Walled in ahead: turn around
            float heading = move.speed == 0 ? unit.angle + (float) Math.PI : move.direction;
            action.rotation = new Action.RotAction(heading + RandomUtil.nextSignedFloat() * TURN, 1);
        }
    }
}
