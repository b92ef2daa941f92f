/*
 * Single-texture behavior for monster types whose look comes from the screen's creature tables. It
 * strips the armed slot on init and rebuilds its pane only when the frame texture or the
 * radius-derived scale has changed.
 */
package game.monster;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import engine.entity.PowerSlot;

import app.screen.Pane;

public abstract class SpriteBehavior extends MonsterBehavior {

	@Override
	public float getYOffset() {
		return unit.context.screen.creatures.getYOffset(unit);
	}

	@Override
	public void initState() {
		super.initState();
		unit.motors.remove(PowerSlot.ARMED);
	}

	@Override
	public AtlasRegion getCorpseTexture() {
		return unit.context.screen.creatures.byType.get(getMonsterType()).corpseTexture;
	}

	protected AtlasRegion animation;
	protected float scale;

	@Override
	public void loadSprite() {
		AtlasRegion texture = getFrameTexture();
		float desired = unit.computeRadius() / 10.0f;
		// The cached texture and scale keep the pane from being rebuilt on every call. The size is
		// the region size times radius/10, centered on its origin.
		if(animation != texture || desired != scale) {
			animation = texture;
			scale = desired;
			Pane<Object> pane = new Pane<>(texture);
			pane.batch.setSize(animation.getRegionWidth() * scale, animation.getRegionHeight() * scale);
			pane.batch.setOriginCenter();
			pane.setColor(unit.team);
			sprite = pane;
		}
	}
	
	protected AtlasRegion getFrameTexture() {
		return unit.context.screen.creatures.getFrameTexture(unit);
	}
}
