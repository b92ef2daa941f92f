package behavior;

import app.ai.Action;
import app.ai.ActionSource;
import app.ai.AiController;
import app.ai.AiController.ActionType;
import app.ai.Rule;

import abilities.BreathAbility;
import abilities.WeaponAbility;

import engine.combat.FlameThrowerWeapon;
import engine.combat.FrostThrowerWeapon;
import engine.combat.HeatSeekingRocketLauncher;
import engine.combat.RocketLauncher;
import engine.combat.Weapon;
import engine.entity.Creature;
import engine.entity.Entity;

import geom.Vec2;

import java.util.List;

/**
 * Units whose attack spreads (rockets, flame, frost, breath) aim at the middle of the foes around their target: the
 * planned point moves there and the target leaves the result, so the rules after it aim at the point.
 */
public class SplashRule extends Rule {

    /** The old rockets' explosion radius. */
    static final float SPLASH_RADIUS = 105f;

    @Override
    public boolean canApply(AiController ctx) {
        WeaponAbility armed = ctx.unit.motors.getArmed();
        Weapon weapon = armed == null ? null : armed.getWeapon();
        BreathAbility breath = ctx.unit.motors.getBreath();
        return weapon instanceof RocketLauncher || weapon instanceof HeatSeekingRocketLauncher || weapon instanceof FlameThrowerWeapon
            || weapon instanceof FrostThrowerWeapon || (breath != null && breath.getAttackType() == ActionType.ATTACK);
    }

    @Override
    public void apply(AiController ctx, ActionSource game) {
        Creature unit = ctx.unit;
        Entity target = ctx.results.get(ActionType.ATTACK);
        if (!(target instanceof Creature)) {
            return;
        }
        List<Creature> foes = unit.level.entities.findWithin(target.x, target.y, SPLASH_RADIUS, unit.getAlliance());
        if (foes.size() < 2) {
            return;
        }
        float x = 0;
        float y = 0;
        for (Creature foe : foes) {
            x += foe.x / foes.size();
            y += foe.y / foes.size();
        }
        ctx.results.put(ActionType.ATTACK, null);
        ctx.store(ActionType.ATTACK, unit, new Vec2<>(x, y));
    }

    @Override
    public void evaluate(AiController ctx, Action action, float delta, ActionSource game) {
    }
}
