/*
 * Ghoul appearance that grows with the devour count held by its claw power. getTier maps that
 * count to a tier from 0 to 3, and size, animation speed, collision scale, particle count, y
 * offset and frame texture all switch on that tier. The frame texture is looked up per tier, and
 * updateSprite reloads the sprite whenever it differs from the cached one, so growth shows up
 * without an explicit reload call.
 */
package game.monster;

import app.screen.RenderContext;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import engine.entity.Power;
import abilities.DevourAbility;

import util.RandomUtil;

public class GhoulBehavior extends SpriteBehavior {
	
	public GhoulBehavior() {}

	@Override
	public float getYOffset() {
		int tier = getTier();
		return unit.context.screen.creatures.tiers.get(tier).getYOffset(unit);
	}

	@Override
	public void updateSprite(RenderContext context) {
		// The cached animation goes stale once the tier changes, so the comparison triggers a
		// rebuild at the new size and texture.
		if(getFrameTexture() != animation) {
			loadSprite();
		}
		super.updateSprite(context);
	}

	@Override
	protected int particleCount() {
		int minimum;
		int tier = getTier();
		switch(tier) {
		default:
		case 0: {
			minimum = 3;
			break;
		}
		case 1: {
			minimum = 15;
			break;
		}
		case 2: {
			minimum = 30;
			break;
		}
		case 3: {
			minimum = 75;
			break;
		}
		}
		// Returns the tier minimum plus a random share of the same amount. For example, tier 2
		// gives 30 plus a random share of 30.
		return (int) (RandomUtil.nextFloat() * minimum + minimum);
	}

	@Override
	public AtlasRegion getCorpseTexture() {
		return unit.context.getTexture("units/entrails/ghoul");
	}

	@Override
	public float getSizeFactor() {
		int tier = getTier();
		switch(tier) {
		default:
		case 0: {
			return 0.75f;
		}
		case 1: {
			return 2.5f;
		}
		case 2: {
			return 7.5f;
		}
		case 3: {
			return 15.0f;
		}
		}
	}

	@Override
	public CreatureType getMonsterType() {
		return CreatureType.GHOUL;
	}

	@Override
	public float getAnimationSpeed() {
		int tier = getTier();
		switch(tier) {
		default:
		case 0: {
			return 0.8f;
		}
		case 1: {
			return 1.1f;
		}
		case 2: {
			return 1.5f;
		}
		case 3: {
			return 2.0f;
		}
		}
	}

	@Override
	public float getCollisionScale() {
		int tier = getTier();
		switch(tier) {
		default:
		case 0: {
			return 1.15f;
		}
		case 1: {
			return 0.95f;
		}
		case 2: {
			return 0.85f;
		}
		case 3: {
			return 0.70f;
		}
		}
	}
	
	@Override
	protected AtlasRegion getFrameTexture() {
		int tier = getTier();
		return unit.context.screen.creatures.tiers.get(tier).getFrameTexture(unit);
	}
	
	/**
	 * A count below 1 gives tier 0, 1 to 2 gives tier 1, 3 to 5 gives tier 2, and 6 or more gives
	 * tier 3. A claw that is not a DevourAbility counts as tier 0. For example, 4 devoured gives
	 * tier 2, so the size factor is 7.5 and the animation speed is 1.5.
	 */
	int getTier() {
		int tier;
		Power power = unit.motors.getClaw();
		if(power instanceof DevourAbility) {
			DevourAbility ability = (DevourAbility) power;
			int devoured = ability.devourCount;
			if(devoured < 1) {
				tier = 0;
			} else {
				if(devoured < 3) {
					tier = 1;
				} else {
					if(devoured < 6) {
						tier = 2;
					} else {
						tier = 3;
					}
				}
			}
		} else {
			tier = 0;
		}
		return tier;
	}
}
