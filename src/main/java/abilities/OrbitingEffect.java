package abilities;

import app.screen.Pane;
import app.screen.RenderContext;
import com.badlogic.gdx.graphics.Color;
import effects.Smoke;
import engine.entity.Creature;
import engine.entity.Power;
import engine.entity.PowerSlot;
import engine.entity.PowerType;
import util.RandomUtil;
import util.Trig;
import com.badlogic.gdx.math.MathUtils;

/**
 * Affliction power that draws one orb circling its owner, and spawns grey smoke when its orbs are
 * reset. startAbility reloads the body sprite, picks a random start angle and builds the orb
 * sprite from the subclass's sprite name and color. It must run before onEvent, which draws that
 * sprite. update turns the angle over time, and onEvent places the orb on a circle at 0.9 of the
 * owner's radius, turned with the owner's facing.
 */
public abstract class OrbitingEffect extends Power {
	
	/**
	 * Five grey smoke puffs at the owner's position.
	 */
	private void spawnOrbs() {
		Creature owner = this.owner;
		for(int i = 0; i < 5; i++) {
			Smoke sm = new Smoke(owner.x, owner.y, Smoke.SmokeColor.GREY, owner.context.getAtlas());
			owner.level.addEffect(sm, true);
		}
	}
	
	/**
	 * orb offset from creature origin
	 */
	private float angle;

	/**
	 * Null until startAbility runs.
	 */
	private Pane<Object> orbs;
	
	@Override
	public boolean canActivate(Creature target) {
		// A creature that already has an affliction accepts this power only when that affliction's
		// type equals getKind.
		Power currentPower = target.motors.getAffliction();
		if (currentPower == null) {
			return true;
		} else {
			return (currentPower.getType() == getKind());
		}
	}
	
	@Override
	public void startAbility() {
		clearAnimation();
		
		/* place at random angle from target origin */
		angle = RandomUtil.nextAngle();
		
		/*
		 * orb drawable
		 */
		orbs = new Pane<>(owner.context.getAtlas().findRegion(getSpriteName()));
		orbs.setColor(getSprite());
		
		orbs.batch.setSize(5f, orbs.batch.getWidth() * 5f / orbs.batch.getHeight());
		orbs.batch.setOriginCenter();
	}

	protected void clearAnimation() {
		this.owner.body.loadSprite();
	}
	
	@Override
	public void onEvent(RenderContext context) {
		// Nothing is drawn while the celestial setting is off.
		if(owner.screen.settings.celestialToggle.isEnabled()) {
			float radius = owner.getRadius() * 0.9f;
			
			// Adding the owner's facing keeps the orb in the same place relative to the body as
			// the body turns.
			float dx = radius * Trig.cos(angle + owner.angle);
			float dy = radius * Trig.sin(angle + owner.angle);
			
			float offX = owner.x;
			float offY = owner.y;
			
			float posX = offX + dx;
			float posY = offY + dy;

			/* radians to degrees */
			orbs.batch.setRotation(owner.angle * MathUtils.radiansToDegrees);
			orbs.batch.setPosition(posX, posY);
			orbs.batch.setAlpha(owner.speedMultiplier);

			orbs.batch.draw(context.root);
	    }
	}

	@Override
	public void update(float delta) {
		
		float limit = (float) (Math.PI * 2);
		
		/*
		 * progress along circle
		 */
		angle += delta * 1.2566371f;
		// 1.2566371 rad per second is a fifth of a turn per second. An angle of 6.2 plus 0.1 wraps
		// to about 0.017.
		if(angle >= limit) {
			angle %= limit;
		}
		
	}

	@Override
	public PowerSlot getSlot() {
		return PowerSlot.AFFLICTION;
	}

	abstract PowerType getKind();
	
	/**
	 * Does the same as restartOrbs.
	 */
	public void resetOrbs() {
		clearAnimation();
		spawnOrbs();
	}

	protected abstract Color getSprite();

	protected abstract String getSpriteName();

	public void restartOrbs() {
		clearAnimation();
		spawnOrbs();
	}
}
