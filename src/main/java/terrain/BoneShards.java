/*
 * Draws a ring of 15 bone shard sprites circling the tile centre at radius 126, each sized 2 plus
 * 6 times a random draw in each dimension. onTick advances the shared angle at 0.7 per second.
 * draw places every shard from that angle, so the whole ring spins and each shard turns by the
 * same amount.
 */
package terrain;

import app.creature.StateContext;
import app.screen.Pane;
import app.screen.RenderContext;
import util.RandomUtil;
import util.Trig;
import geom.Vec2;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;
import com.badlogic.gdx.math.MathUtils;

public class BoneShards extends Terrain {
	private static final int SHARDS_COUNT = 15;
	private float angle = 0.0f;
	
	private final ArrayList<Pane<Object>> shards = new ArrayList<>();
	
	public BoneShards(int x, int y, StateContext context) {
		super(x, y, Terrain.Height.GROUND, TerrainType.SKULL_MARK, context);
		for (int i = 0; i < SHARDS_COUNT; i++) {
			shards.add(new Pane<Object>((TextureAtlas.AtlasRegion)context.getSprites("effects/bone_shards/bone_shard").random(), 2.0f + 6.0f * RandomUtil.nextFloat(), 2.0f + 6.0f * RandomUtil.nextFloat()));
		}
	}
	@Override
	public void draw(RenderContext offset) {
		super.draw(offset);
		for (int i = 0; i < SHARDS_COUNT; i++) {
			Pane<Object> shard = shards.get(i);
			// Shards sit 2π/15 apart, so shard 5 is a third of a turn ahead of shard 0.
			float rotation = angle + i * MathUtils.PI2 / SHARDS_COUNT;
			
			shard.setPosition(new Vec2<Object>(Trig.sin(rotation) * 126.0f, Trig.cos(rotation) * 126.0f).add(getCenter()));
			shard.setRotation(angle);
			shard.draw(offset);
		}
	}
	@Override
	public void onTick(float timePassed, boolean halted) {
		angle += timePassed * 0.7f;
		// Taking off a full turn leaves every shard position unchanged while keeping angle small.
		if (angle > MathUtils.PI2)
			angle -= MathUtils.PI2;
	}

}
