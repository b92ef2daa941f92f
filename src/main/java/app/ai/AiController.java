/*
 * Plans and picks actions for one creature by running an ordered list of Rule objects. attach
 * binds the creature and returns a GameActionSource for its level. plan clears the three
 * per-ActionType maps, records an attack or move target from the source, then lets every
 * applicable rule add its own planning. selectAction later walks the rules in the same order,
 * letting each one evaluate into a shared Action until it has both rotation and movement, and
 * remembers which rules completed it and which first set movement.
 */
package app.ai;

import behavior.ChargeRule;
import behavior.ConvertRule;
import behavior.DouseRule;
import behavior.FlankRule;
import behavior.FocusRule;
import behavior.HealRule;
import behavior.HoldRule;
import behavior.MoveToDestination;
import behavior.PathToTarget;
import behavior.RangedAttack;
import behavior.RetreatRule;
import behavior.SneakRule;
import behavior.SplashRule;
import behavior.Wander;

import app.creature.StateContext;

import engine.entity.Creature;
import engine.entity.Entity;

import geom.Point;
import geom.Vec2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AiController {

    public enum ActionType {
        ATTACK,HEAL,CONVERT, DOUSE;
    }

    public Creature unit;
    public StateContext world;
    public List<Rule> rules;
    public List<Point> targets;
    public Point target;
    /**
     * results, plans and weights are keyed by ActionType and refilled by plan; after clearResults
     * every key is present with a null value.
     */
    public Map<ActionType, Entity> results = new HashMap<>();
    public Map<ActionType, Vec2<Object>> plans = new HashMap<>();
    public Map<ActionType, Float> weights = new HashMap<>();
    /**
     * Set by selectAction to the rule whose evaluate completed the action; it is not cleared
     * between calls, so it keeps its earlier value when no rule completes one.
     */
    public Rule completingRule = null;
    /**
     * Reset to null at the start of each selectAction, then set to the first rule that leaves a
     * movement on the action.
     */
    public Rule movingRule = null;

    public AiController(StateContext world, List<Rule> rules) {
        this.world = world;
        this.rules = rules;
    }

    /**
     * Creates a default rule set for the AI.
     */
    public static List<Rule> createRules() {
        // List order is priority order: plan applies and selectAction evaluates rules from first
        // to last, so PathToTarget is tried before Wander.
        List<Rule> rules = new ArrayList<>();
        rules.add(new PathToTarget());
        rules.add(new HealRule());
        rules.add(new ConvertRule());
        rules.add(new DouseRule());
        rules.add(new RangedAttack());
        rules.add(new RetreatRule());
        rules.add(new FlankRule());
        rules.add(new FocusRule());
        rules.add(new HoldRule());
        rules.add(new SplashRule());
        rules.add(new ChargeRule());
        rules.add(new MoveToDestination());
        rules.add(new Wander());
        rules.add(new SneakRule());
        return rules;
    }
    
    /**
     * Clear results of previous evaluation.
     */
    public void clearResults() {
        for(ActionType type: ActionType.values()) {
            this.results.put(type, null);
            this.plans.put(type, null);
            this.weights.put(type, null);
        }
    }
    
    @Override
    public AiController clone() {
        // The copy gets its own list holding the same rule objects and shares world; unit starts
        // null and the maps start empty, so attach must be called on it.
        List<Rule> luleOut = new ArrayList<>();
        luleOut.addAll(this.rules);

        AiController newAi = new AiController(
           this.world,
           luleOut
        );

        return newAi;
    }

    public ActionSource asActions() {
        // Needs unit to be set by attach first; each call wraps the unit's current level in a new
        // source.
        return new GameActionSource(this.unit.level);
    }

    /**
     * Returns null both for a type cleared by clearResults and for one whose plan was never
     * stored.
     */
    public Vec2<Object> getPlan(ActionType type) {
        return plans.get(type);
    }

    public void plan(ActionSource game) {

        // Reset plans, results and weights
        clearResults();

        Entity attackResult;
        // Attackable units ask the source for a target, others for a move target; either result is
        // filed under ATTACK.
        if (this.unit.canBeAttacked()) {
            attackResult = game.planAttack(this.unit, this.unit.getTargetConditions());
        } else {
            attackResult = game.planMove(this.unit, this.unit.getTargetConditions());
        }

        // With no target, the unit's impulse becomes the ATTACK plan, and store ignores a null
        // impulse. A found target clears impulse even when setResult drops it as dead.
        if (attackResult == null) {
            this.store(ActionType.ATTACK, this.unit, this.unit.impulse);
        } else {
            this.setResult(ActionType.ATTACK, this.unit, attackResult);
            this.unit.impulse = null;
        }

        // Unlike selectAction, every applicable rule runs here; player units only run rules whose
        // isAllowed returns true, which Rule makes false by default.
        for (Rule rule: this.rules) {
            if (rule.canApply(this)) {
                if(!this.unit.isPlayer || rule.isAllowed(this)) {
                    rule.apply(this, game);
                }
            }
        }
    }

    public ActionSource attach(Creature unit) {
        this.unit = unit;
        unit.ai = this;
        return this.asActions();
    }

    public void setResult(ActionType type, Creature unit, Entity mark) {
        // Null or dead marks are dropped, leaving the result and plan for this type as they were.
        if (mark == null) {
            return;
        }

        if (!mark.isAlive()) {
            return;
        }

        this.results.put(type, mark);
        this.store(type, unit, new Vec2<>(mark.x, mark.y));
    }

    public void store(ActionType type, Creature unit, Vec2<Object> target) {
        if (target == null) {
            return;
        }

        this.plans.put(type, target);
        // The weight saved for this type is the value Vec2.distance returns for the unit's
        // position and the target point.
        float distSqr = Vec2.distance(unit.x, unit.y, target.x, target.y);
        this.weights.put(type, distSqr);
    }

    public Action selectAction(float delta, ActionSource game) {
        // Works on a copy so that removing consumed rules leaves this.rules intact for the next
        // call.
        List<Rule> rules = new ArrayList<>(this.rules);

        final Action action = new Action();

        movingRule = null;
        // Rules are tried in list order and the loop ends as soon as the action has both parts, so
        // later rules are never evaluated; if none completes it, a partial action is returned.
        while(!rules.isEmpty() && !action.isComplete()) {
            Rule rule = rules.get(0);
            rules.remove(0);
            if (rule.canApply(this)) {
                if (!this.unit.isPlayer || rule.isAllowed(this)) {
                    rule.evaluate(this, action, delta, game);

                    if (action.isComplete()) {
                        completingRule = rule;
                    }

                    if (movingRule == null && action.movement != null) {
                        movingRule = rule;
                    }
                }
            }
        }
        
        return action;
    }
}
