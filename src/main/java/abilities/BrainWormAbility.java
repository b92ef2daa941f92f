/*
 * Draws a spinning highlight in the worm alliance's sprite over the owner's body, and keeps that
 * alliance in sync as one byte. update turns the spin angle each tick, and onEvent sizes, places
 * and draws the sprite at that angle. getData and onSync write and read the alliance by its
 * ordinal.
 */
package abilities;

import app.creature.Alliance;
import app.creature.StateContext;
import app.screen.Pane;
import app.screen.RenderContext;
import engine.entity.Creature;
import engine.entity.Power;
import engine.entity.PowerSlot;
import engine.entity.PowerType;
import util.RandomUtil;
import util.Trig;

public class BrainWormAbility extends Power {

	/**
	 * Starts at a random angle so highlights on different creatures do not turn in step.
	 */
	private float spin = RandomUtil.nextAngle();
	/**
	 * Must be set, by the constructor or by onSync, before onEvent runs, because onEvent reads its
	 * highlightSprite.
	 */
	public Alliance wormType;

	public BrainWormAbility() {
	}

	public BrainWormAbility(Alliance wormType) {
		this.wormType = wormType;
	}

	@Override
	public boolean canActivate(Creature target) {
		return true;
	}

	@Override
	public void onEvent(RenderContext context) {
		Pane<?> sprite = wormType.highlightSprite;
		// The sprite scales with the owner's radius: radius 20 gives scale 2, so the sprite is 21
		// by 21.
		float spriteScale = (owner.getRadius() / 10);
		sprite.batch.setSize(10.5f * spriteScale, 10.5f * spriteScale);
		sprite.batch.setOriginCenter();
		
		sprite.setRotation(spin);
		// The highlight fades with the owner's speed multiplier. Alpha goes back to 1 after
		// drawing because the sprite belongs to the alliance constant and is shared.
		sprite.setAlpha(owner.speedMultiplier);
		
		/* draw on body */
		float offset = owner.body.getYOffset();
		// Moves the sprite from the owner's center along its facing, by the body's offset.
		float childX = owner.x + offset * Trig.cos(owner.angle);
		float childY = owner.y + offset * Trig.sin(owner.angle);
		sprite.setPosition(childX, childY);
		sprite.draw(context);
		sprite.setAlpha(1);
	}
	
	@Override
	public void update(float delta) {
		
		float limit = (float) (Math.PI * 2);
		
		/*
		 * spin highlight
		 */
		spin += delta * 2.5132742f;
		// Wraps the angle back into 0 to 2π. The rate of 2.5132742 rad per second is 0.4 of a turn
		// per second.
		if(spin >= limit) {
			spin %= limit;
		}
	}

	@Override
	public PowerType getType() {
		return PowerType.BRAIN_WORMS;
	}

	@Override
	public void onSync(byte[] data, StateContext context) {
		// The byte is an Alliance ordinal, as getData writes it, so reordering Alliance changes
		// what stored data means.
		wormType = Alliance.values()[data[0]];
	}

	@Override
	public PowerSlot getSlot() {
		return PowerSlot.BRAIN_WORMS;
	}
	
	@Override
	public byte[] getData() {
		return new byte[] {(byte) wormType.ordinal()};
	}
}
