/*
 * Mummy behavior that is heavier than the default, shows no hit particles and scales its shadow
 * with max health. While idle it sheds paper scraps and particles. On death it adds 12 particles,
 * 16 paper scraps and 8 locust projectiles under its own alliance to the base remains.
 */
package game.monster;

import app.creature.StateContext;

import effects.Particle;
import effects.Casing;

import engine.entity.Creature;

import app.screen.Pane;

import projectile.LocustProjectile;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import geom.Position;

import util.RandomUtil;

public class MummyBehavior extends SpriteBehavior {

	@Override
	public void spawnParticle(float damage, float angle) {}

	@Override
	public float getMass() {
		return 1.5f;
	}

	@Override
	public float getShadowSize() {
		return unit.getMaxHealth() * 2.0f;
	}

	@Override
	public CreatureType getMonsterType() {
		return CreatureType.MUMMY;
	}

	@Override
	public void onIdle() {
		// When not reviving, it sheds on every idle call. While reviving, it sheds only when the
		// roll exceeds 0.8.
		if(!unit.reviving || RandomUtil.nextFloat() > 0.8f) {
			spawnPaper();
			Creature creature = unit;
			creature.level.addEffect(new Particle(creature.x + RandomUtil.nextSignedFloat() * unit.getRadius(),
					creature.y + RandomUtil.nextSignedFloat() * unit.getRadius(),
					creature.context.getAtlas()), true);
		}
	}

	@Override
	public void spawnEffects() {
		super.spawnEffects();

		for(int n = 0; n < 12; ++n) {
			Creature creature = unit;
			StateContext context = creature.context;
			creature.level.addEffect(new Particle(creature.x, creature.y, context.getAtlas()), true);
		}

		for(int n = 0; n < 16; ++n) {
			spawnPaper();
		}

		for(int n = 0; n < 8; ++n) {
			// Each locust starts at the mummy's position at a random angle, with a random boolean
			// and a factor between 0.8 and 1.2.
			unit.level.addUnit(new LocustProjectile(unit, unit.getAlliance(),
					new Position<>(unit.x, unit.y, RandomUtil.nextAngle()), unit.context,  
					RandomUtil.nextBoolean(), 1.0f + RandomUtil.nextSignedFloat() * 0.2f));
		}
	}

	private void spawnPaper() {
		TextureAtlas atlas = unit.context.getAtlas();
		Pane<?> remains;
		// While reviving, the paper is replaced by a charred piece when the roll exceeds 0.4.
		// Otherwise a random paper region is used.
		if(unit.reviving && RandomUtil.nextFloat() > 0.4f) {
			remains = new Pane<>(atlas.findRegion("effects/remains/charred"), 10.0f, 5.0f);
		} else {
			remains = new Pane<>((AtlasRegion) atlas.findRegions("effects/mummy_paper/mummy_paper").random());
		}

		Casing corpse = new Casing(unit.x, unit.y, RandomUtil.nextAngle(), remains, unit.level);
		unit.level.addEffect(corpse, true);
	}
}
