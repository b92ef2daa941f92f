package behavior;

import app.ai.Action;
import app.ai.ActionSource;
import app.ai.AiController;
import app.ai.AiController.ActionType;

import abilities.BreathAbility;
import abilities.DivineAbility;
import abilities.HaloAbility;
import abilities.WeaponAbility;

import engine.combat.AimedWeapon;
import engine.combat.WeaponStats;
import engine.entity.Creature;
import engine.entity.Entity;

import geom.Vec2;

import util.MathUtil;
import util.Trig;

/**
 * The ranges the AI keeps for creatures whose attack is a breath or halo power, and what the rules share.
 */
public final class Defaults {

    /** The old priest's beam ranges: fire from 200, keep within 130, back off inside 80. */
    public static final WeaponStats defaultWeaponStats = new WeaponStats(200, 130, 80);

    /** How far off (radians) a unit may face from its aim and still fire. */
    static final float AIM_TOLERANCE = 0.1f;

    private Defaults() {}

    /** The ranges a unit fights at, or null when it has no ranged attack. */
    static WeaponStats statsOf(Creature unit) {
        WeaponAbility armed = unit.motors.getArmed();
        if (armed != null && armed.getWeapon() instanceof AimedWeapon) {
            return ((AimedWeapon) armed.getWeapon()).stats;
        }
        BreathAbility breath = unit.motors.getBreath();
        if ((breath != null && breath.getAttackType() == ActionType.ATTACK) || unit.motors.getDivine() instanceof DivineAbility) {
            return defaultWeaponStats;
        }
        return null;
    }

    /** Whether the unit fights by biting (as Creature.tryAttack does) or, a ghost, by touching. */
    static boolean isMelee(Creature unit) {
        if (statsOf(unit) != null) {
            return false;
        }
        return unit.body.getMonsterType().reach > 0 || unit.isZombified() || unit.isVampiric() || unit.isLycanthropic()
            || !unit.body.isCorporeal();
    }

    /** Whether nothing is planned for the unit: no target to attack, heal, convert or douse. */
    static boolean isIdle(AiController ctx) {
        for (ActionType type : ActionType.values()) {
            if (ctx.getPlan(type) != null) {
                return false;
            }
        }
        return true;
    }

    /** Whether the plan of this type is the nearest of the unit's plans (old Priest: heal, convert or attack, the nearest first). */
    static boolean isNearest(AiController ctx, ActionType type) {
        Float weight = ctx.weights.get(type);
        if (weight == null) {
            return false;
        }
        for (ActionType other : ActionType.values()) {
            Float w = ctx.weights.get(other);
            if (other != type && w != null && w < weight) {
                return false;
            }
        }
        return true;
    }

    /** Where the unit aims for a plan: the target where it stands now, else the planned point. */
    static Vec2<Object> aimPoint(AiController ctx, ActionType type) {
        Entity mark = ctx.results.get(type);
        if (mark != null && mark.isAlive()) {
            return new Vec2<>(mark.x, mark.y);
        }
        return ctx.getPlan(type);
    }

    static boolean isFacing(Creature unit, float angle) {
        return MathUtil.isWithinAngle(angle, unit.angle, AIM_TOLERANCE);
    }

    /** Triggers every power of the unit that serves this action and reaches distSq. */
    static void fire(Creature unit, ActionType type, float distSq) {
        WeaponAbility armed = unit.motors.getArmed();
        if (armed != null && armed.getWeapon() instanceof AimedWeapon && (type == ActionType.ATTACK || type == ActionType.DOUSE)
            && distSq < ((AimedWeapon) armed.getWeapon()).stats.fireDistSq) {
            armed.ready = true;
        }
        BreathAbility breath = unit.motors.getBreath();
        if (breath != null && breath.getAttackType() == type && distSq < breath.getRange()) {
            breath.active = true;
        }
        HaloAbility halo = unit.motors.getDivine();
        if (halo instanceof DivineAbility && type != ActionType.DOUSE) {
            ((DivineAbility) halo).mode = type == ActionType.HEAL ? DivineAbility.Mode.HEALING
                : type == ActionType.CONVERT ? DivineAbility.Mode.CONVERSION : DivineAbility.Mode.ATTACK;
        }
        if (halo != null && halo.getAttackType() == type && distSq < halo.getRange()) {
            halo.active = true;
        }
    }

    /** Faces a friend or foe of this plan, walks up to the middle of the range and triggers the power (heal, convert, douse). */
    static void tend(AiController ctx, Action action, ActionType type, WeaponStats stats) {
        Creature unit = ctx.unit;
        Vec2<Object> at = aimPoint(ctx, type);
        if (at == null) {
            return;
        }
        float angle = Vec2.angle(at.x, at.y, unit.x, unit.y);
        float distSq = Vec2.distanceSquared(unit.x, unit.y, at.x, at.y);
        if (action.rotation == null) {
            action.rotation = new Action.RotAction(angle, 1);
        }
        if (action.movement == null) {
            action.movement = new Action.MoveAction(angle, distSq > stats.rangeDistSq ? 1 : 0);
        }
        if (isFacing(unit, angle)) {
            fire(unit, type, distSq);
        }
    }

    /** A move along angle with the axes that walls close to the unit block taken out (old Unit.wander, ArmableUnit.flee). */
    static Action.MoveAction steer(Creature unit, ActionSource game, float angle, float speed) {
        byte blocked = game.getStats().getFacing(unit);
        float dx = Trig.cos(angle);
        float dy = Trig.sin(angle);
        if ((dx > 0 && (blocked & 1) != 0) || (dx < 0 && (blocked & 16) != 0)) {
            dx = 0;
        }
        if ((dy > 0 && (blocked & 4) != 0) || (dy < 0 && (blocked & 64) != 0)) {
            dy = 0;
        }
        if (dx == 0 && dy == 0) {
            return new Action.MoveAction(angle, 0);
        }
        return new Action.MoveAction(Vec2.angle(dx, dy), speed);
    }
}
