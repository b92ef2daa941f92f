package game.monster;

import sprites.SpriteSheet.ImageRef;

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
		unit.motors.equip(PowerSlot.ARMED);
	}

	@Override
	public ImageRef getCorpseTexture() {
		return unit.context.screen.creatures.byType.get(getMonsterType()).corpseTexture;
	}

	protected ImageRef animation;
	protected float scale;

	@Override
	public void loadSprite() {
		ImageRef texture = getFrameTexture();
		float desired = unit.computeRadius() / 10.0f;
		if(animation != texture || desired != scale) {
			animation = texture;
			scale = desired;
			Pane<?> pane = new Pane<>(texture);
			pane.batch.setSize(animation.width * scale, animation.height * scale);
			pane.batch.refresh();
			pane.setColor(unit.team);
			sprite = pane;
		}
	}
	
	protected ImageRef getFrameTexture() {
		return unit.context.screen.creatures.getFrameTexture(unit);
	}
}
