package behavior;

import app.ai.Action;
import app.ai.ActionSource;
import app.ai.AiController;
import app.ai.Rule;

/**
 * An idle unit walks to the best tile to capture (Level.findBestTile); Flock clears ctx.target on arrival and the unit
 * plans again. With anything to do, the destination is dropped.
 */
public class MoveToDestination extends Rule {

    @Override
    public boolean canApply(AiController ctx) {
        return true;
    }

    @Override
    public void apply(AiController ctx, ActionSource game) {
        ctx.target = Defaults.isIdle(ctx) ? game.findTile(ctx.unit) : null;
    }

    @Override
    public void evaluate(AiController ctx, Action action, float delta, ActionSource game) {
        if (ctx.target == null) {
            return;
        }
        if (action.movement == null) {
            action.movement = ctx.unit.getSeekTarget(ctx.target);
        }
        if (action.rotation == null) {
            action.rotation = new Action.RotAction(action.movement.direction, 1);
        }
    }
}
