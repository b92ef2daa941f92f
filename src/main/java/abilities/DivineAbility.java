/*
 * Halo power whose mode picks what each shot is: conversion, healing or attack projectiles,
 * together with the matching AI action type. The halo drawing and firing loop come from the parent
 * classes. Its three orb sprites are taken from the atlas under a holy or ceres prefix, chosen by
 * the owner's alliance.
 */
package abilities;

import java.util.ArrayList;

import app.ai.AiController;
import app.creature.Alliance;
import app.screen.Pane;
import engine.entity.PowerType;
import projectile.AttackProjectile;
import projectile.ConversionProjectile;
import projectile.HealingProjectile;
import projectile.Projectile;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import geom.Position;

/**
 * DivineAbility summons a spinning halo with three orbiting orbs that launches attack, healing or conversion projectiles
 */
public class DivineAbility extends HaloAbility {

    public static enum Mode { CONVERSION, HEALING, ATTACK }

    public Mode mode = Mode.ATTACK;

    public DivineAbility() {
        // cooldownRate is 10/125 = 0.08 and aimSpread is 2π/30 ≈ 0.21 radians, a narrower spread
        // than either breath power.
        super(10f / 125f, ((float)Math.PI * 2) / (3 * 10));
    }

    @Override
    public PowerType getType() {
        return PowerType.DIVINE;
    }

    @Override
    public Projectile createProjectile(Position<Object> direction) {
        // Every kind receives owner.getAlliance() != Alliance.HOLY, which is true for any owner
        // outside the holy alliance. Attack projectiles also get a fixed true.
        switch (mode) {
            case CONVERSION:
                return new ConversionProjectile(owner, owner.getAlliance(), direction, owner.getAlliance() != Alliance.HOLY, owner.context);
            case HEALING:
                return new HealingProjectile(owner, owner.getAlliance(), direction, owner.context, owner.getAlliance() != Alliance.HOLY);
            case ATTACK:
                return new AttackProjectile(owner, owner.getAlliance(), direction, owner.context, true, owner.getAlliance() != Alliance.HOLY);
            default:
                return null;
        }
    }

    @Override
    public float getRange() {
        // Far above the 86436 that the breath powers return.
        return 360000f;
    }

    @Override
    public AiController.ActionType getAttackType() {
        switch (mode) {
            case CONVERSION:
                return AiController.ActionType.CONVERT;
            case HEALING:
                return AiController.ActionType.HEAL;
            case ATTACK:
                return AiController.ActionType.ATTACK;
            default:
                return null;
        }
    }

    @Override
    protected void loadSprites() {
        String faction = (owner.getAlliance() == Alliance.HOLY) ? "holy" : "ceres";
        TextureAtlas atlas = owner.context.getAtlas();

        orbs = new ArrayList<>();
        // Added in attack, conversion, healing order, matching the index note on HaloAbility.orbs.
        orbs.add(new Pane<>(atlas.findRegion("effects/projectiles/"+faction+"_attack")));
        orbs.add(new Pane<>(atlas.findRegion("effects/projectiles/"+faction+"_conversion")));
        orbs.add(new Pane<>(atlas.findRegion("effects/projectiles/"+faction+"_healing")));
    }
}
