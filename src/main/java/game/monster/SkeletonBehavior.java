/*
 * Skeleton behavior that is not solid and sheds tinted bone shards instead of digit particles,
 * both when hit and on death. On death, 3 to 5 shards fly out at random angles.
 */
package game.monster;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import effects.Casing;

import app.screen.Pane;

import com.badlogic.gdx.graphics.Color;

import util.RandomUtil;

public class SkeletonBehavior extends SpriteBehavior {

	public SkeletonBehavior() {}

	@Override
	public void spawnParticle(float damage, float angle) {
		Pane<Object> bone = new Pane<>((AtlasRegion) unit.context.getAtlas().
						findRegions("effects/bone_shards/bone_shard").random(),
				RandomUtil.nextFloat() * 6.0f + 2.0f, RandomUtil.nextFloat() * 6.0f + 2.0f);
		// Zombified skeletons get the shared green tint, and all others stay white.
		bone.setColor(getTintColor());

		Casing corpse = new Casing(unit.x, unit.y, angle, bone, unit.level);
		unit.level.addEffect(corpse, true);
	}

	@Override
	public boolean isSolid() {
		return false;
	}

	@Override
	public CreatureType getMonsterType() {
		return CreatureType.SKELETON;
	}

	@Override
	public void spawnEffects() {
		// The damage passed is zero, and this override's spawnParticle ignores it in any case.
		int count = (int) (RandomUtil.nextFloat() * 3 + 3);
		for(int n = 0; n < count; ++n) {
			spawnParticle(0.0f, RandomUtil.nextFloat() * (float) Math.PI * 2.0f);
		}
	}

	protected final Color getTintColor() {
		return unit.isZombified() ? tintColor : Color.WHITE;
	}

	public static Color tintColor = new Color(0.34f, 0.59f, 0.3f, 1.0f);
}
