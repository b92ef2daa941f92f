/*
 * Base class for AI behaviours: canApply gates a rule, apply adds plans during AiController.plan,
 * and evaluate fills an Action during selectAction.
 */
package app.ai;

public abstract class Rule {

    public abstract boolean canApply(AiController ctx);

    /**
     * Default false, so player-controlled units skip any rule that does not override this.
     */
    public boolean isAllowed(AiController ctx) {
        return false;
    }

    public abstract void apply(AiController ctx, ActionSource game);

    public abstract void evaluate(AiController ctx, Action action, float delta, ActionSource game);
}
