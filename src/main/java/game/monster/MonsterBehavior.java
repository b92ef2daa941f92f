/*
 * Base behavior that binds a monster type's look and effects to a Creature. attachTo links the
 * two, grants any power the type requires that the unit lacks, then runs initState and loadSprite
 * in that order, so subclasses can pick appearance state before the sprite is built. updateSprite
 * renders each frame, spawnParticle shows colored digit particles on hits, and spawnEffects
 * scatters death remains. Subclasses supply the y offset, corpse texture and monster type, and
 * override the other hooks as needed.
 */
package game.monster;

import java.util.Iterator;

import app.screen.ComponentBuilder;
import app.screen.Group;
import app.screen.Pane;
import app.screen.RenderContext;
import app.screen.Sized;

import abilities.WeaponAbility;

import sprites.DigitSprites;

import effects.Casing;

import engine.entity.Creature;
import engine.entity.Entity;
import engine.entity.Power;
import engine.entity.PowerType;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import geom.Vec2;

import util.RandomUtil;

public abstract class MonsterBehavior {

	/**
	 * The base parts group holds only the armed weapon's rendering, and subclasses add their
	 * layers after it.
	 */
	protected Group<Object> createParts() {
		Group<Object> group = new Group<>();
		WeaponAbility w = unit.motors.getArmed();
		if(w != null) {
			w.renderWeapon(group);
		}
		return group;
	}

	/**
	 * Picks the digit sprite size from the damage. Above 50, large is chosen with probability
	 * (damage-50)/50, so 75 splits evenly between large and medium. Below 0.01, small is chosen
	 * with probability damage/0.01 and otherwise nothing spawns. In between, medium is chosen with
	 * probability damage/50, so 25 gives medium half the time.
	 */
	public void spawnParticle(float damage, float angle) {
		ComponentBuilder[] list;
		if(damage > 50) {
			if(RandomUtil.nextFloat() < (damage - 50.0f) / 50.0f) {
				list = DigitSprites.large;
			} else {
				list = DigitSprites.medium;
			}
		} else {
			if(damage < 0.01f) {
				if(RandomUtil.nextFloat() < damage / 0.01f) {
					list = DigitSprites.small;
				} else {
					return;
				}
			} else {
				if(RandomUtil.nextFloat() < damage / 50.0f) {
					list = DigitSprites.medium;
				} else {
					list = DigitSprites.small;
				}
			}
		}
		int index = (int) (RandomUtil.nextFloat() * list.length);

		float[] defaultColor;
		// Ghost mobility always uses the ghost color, and possessed units use it about half the
		// time. After that come zombie, vampire and werewolf tints in that order, then the type's
		// own color.
		if(unit.getMobility() == Entity.UnitState.GHOST || (unit.isPossessed() && RandomUtil.nextFloat() > 0.5f)) {
			defaultColor = CreatureType.GHOST.color;
		} else if(unit.isZombified()) {
			defaultColor = new float[] {0.1054f, 0.2539f, 0.0f, 1.0f};
		} else if(unit.isVampiric()) {
			defaultColor = new float[] {0.398f, 0.0f, 0.0f, 1.0f};
		} else if(unit.isLycanthropic()) {
			defaultColor = new float[] {0.2f, 0.2f, 0.2f, 1.0f};
		} else {
			defaultColor = getMonsterType().color;
		}
		
		// Each channel is nudged up by at most 0.05, so the particles vary slightly in color.
		float red = defaultColor[0] + RandomUtil.nextFloat() * 0.05f;
		float green = defaultColor[1] + RandomUtil.nextFloat() * 0.05f;
		float blue = defaultColor[2] + RandomUtil.nextFloat() * 0.05f;

		float radius = unit.getRadius();
		float x = unit.x + RandomUtil.nextSignedFloat() * radius;
		float y = unit.y + RandomUtil.nextSignedFloat() * radius;
		float z = angle + RandomUtil.nextGaussian() * 0.15f;
		Pane<Object> effect = list[index].buildAtRotated(x, y, z, new Color(red, green, blue, defaultColor[3]));
		unit.level.hud.addSprite(effect);
	}

	public Creature unit;
	public Sized<Object> sprite;

	/**
	 * Powers are matched by type, so if the unit already has a power of a type, it keeps that one
	 * and no duplicate is created.
	 */
	public final void attachTo(Creature unit) {
		this.unit = unit;
		unit.body = this;
		for(PowerType t : getMonsterType().powerTypes) {
			boolean has = false;
			Iterator<Power> it = unit.motors.iterator();
			while(it.hasNext()) {
				if(it.next().getType() == t) {
					has = true;
					break;
				}
			}
			if(!has) {
				Power power = t.create();
				power.activate(unit, false);
			}
		}
		// initState must run before loadSprite, because subclasses read the state it sets when
		// they build the sprite.
		initState();
		loadSprite();
	}

	public void onDamaged(Entity source, float damage, float angle) {
		// For subclass override
	}

	public boolean isSolid() {
		return true;
	}

	public boolean isCorporeal() {
		return true;
	}

	public float getMass() {
		return 0.7f;
	}

	public void onDeath() {
		// For subclass override
	}

	public void onIdle() {
		// For subclass override
	}

	public abstract float getYOffset();

	public void initState() {
		// For subclass override
	}

	public void updateSprite(RenderContext context) {
		// The sprite's alpha follows the unit's speed multiplier.
		sprite.setAlpha(unit.speedMultiplier);
		sprite.setPosition(new Vec2<>(unit.x, unit.y));
		sprite.setRotation(unit.angle);
		sprite.draw(context);
	}

	protected int particleCount() {
		return (int) (RandomUtil.nextFloat() * 15.0f + 15.0f);
	}

	abstract AtlasRegion getCorpseTexture();

	public float getShadowSize() {
		return 12.5f;
	}

	public float getAnimationSpeed() {
		return 1.0f;
	}

	public abstract CreatureType getMonsterType();

	public void loadSprite() {
		sprite = createParts();
		sprite.setScale(unit.computeRadius() / 10.0f);
		sprite.setColor(unit.team);
	}

	public void spawnEffects() {
		int count = particleCount();
		// Lycanthropic units spawn half again as many pieces, so 20 becomes 30.
		if(unit.isLycanthropic()) {
			count += count / 2;
		}

		for(int n = 0; n < count; ++n) {
			AtlasRegion remains = null;
			// Each piece rolls in order: charred while reviving, then zombie, werewolf and vampire
			// remains, each with its own chance, and finally the type's corpse texture. A null
			// texture skips that piece.
			if(unit.reviving && RandomUtil.nextFloat() > 0.5f) {
				remains = unit.context.getAtlas().findRegion("effects/remains/charred");
			} else if(unit.isZombified() && RandomUtil.nextFloat() > 0.25F) {
				remains = unit.context.screen.remains.zombie;
			} else if(unit.isLycanthropic() && RandomUtil.nextFloat() > 0.5F) {
				remains = unit.context.screen.remains.werewolf;
			} else if((unit.isVampiric() && RandomUtil.nextFloat() > 0.5F)
					|| (unit.hasVampirism() && RandomUtil.nextFloat() > 0.5F)) {
				remains = unit.context.screen.remains.vampire;
			} else if(unit.hasLycanthropy() && RandomUtil.nextFloat() > 0.5F) {
				remains = unit.context.screen.remains.werewolf;
			} else {
				remains = getCorpseTexture();
			}

			if(remains != null) {
				Pane<?> effect = new Pane<>(remains);
				effect.batch.setSize(3 + RandomUtil.nextFloat() * 5.0f, 5 + RandomUtil.nextFloat() * 5.0f);
				Casing corpse = new Casing(unit.x, unit.y, RandomUtil.nextAngle(), effect, unit.level);
				unit.level.addEffect(corpse, true);
			}
		}
	}

	public float getSizeFactor() {
		return 1.0f;
	}

	public float getCollisionScale() {
		return 1.0f;
	}

	public void onUpdate(float delta) {}
}
