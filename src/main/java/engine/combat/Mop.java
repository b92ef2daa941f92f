/*
 * Melee weapon with two modes: normally each fire leaves a decal and casts a hit ray from a point
 * ahead of the unit, but once triggered it instead draws a translucent circle whose colour cycles
 * through six phases. The triggered mode comes from a random roll at construction or from
 * setVariant(1).
 */
package engine.combat;

import app.creature.StateContext;
import app.screen.Pane;
import engine.entity.ShirtType;
import com.badlogic.gdx.graphics.Color;
import sprites.DigitSprites;
import util.RandomUtil;
import util.Trig;

public class Mop extends Weapon {

	/*
	colour cycle phase:
	0: blue rises to 1
	1: red falls to 0
	2: green rises to 1
	3: blue falls to 0
	4: red rises to 1
	5: green falls to 0, then back to phase 0
	 */
	public int phase = 0; 
	public boolean triggered;
	public float speed, releaseProgress, pullProgress, pushProgress;
	
	public Mop(StateContext context) {
		super(context);
		// Only a random value above 0.99 triggers the colour mode here.
		if (RandomUtil.nextFloat() > 0.99f) {
			trigger();
		}
	}

	@Override
	public WeaponType getType() {
		return WeaponType.MOP;
	}

	@Override
	public byte getVariant() {
		// Variant 1 marks the triggered mode and round-trips through setVariant.
		return (byte) (triggered ? 1 : 0);
	}
	
	@Override
	public void setVariant(byte index) {
		if (index == 1) {
			trigger();
		}
	}
	
	@Override
	public boolean isAimed() {
		return false;
	}

	@Override
	public ShirtType getStance() {
		return ShirtType.SLANT;
	}

	/**
	 * Picks a random starting phase and speed, then runs one step of 5; with speed at least 0.2
	 * that moves the phase's channel by at least 1, so the starting phase completes and clamps at
	 * once.
	 */
	private void trigger() { 
		triggered = true;
		phase = (int) (RandomUtil.nextFloat() * 6);
		speed = RandomUtil.nextFloat() * 1.6f + 0.2f;
		updateAnimation(5);
	}

	@Override
	public void fire(float delta, boolean trigger) {
		// The point sits 15.75 pixels (half of 31.5) ahead along the unit's facing.
		float topX = unit.x + Trig.cos(unit.angle) * 31.5f / 2;
		float topY = unit.y + Trig.sin(unit.angle) * 31.5f / 2;
		
		if (triggered) {
			// Red follows pullProgress, green pushProgress and blue releaseProgress, at alpha 0.3.
			Pane<Object> pane = DigitSprites.circle.buildColored(new Color(pullProgress, pushProgress, releaseProgress, 0.3f));
			pane.batch.setSize(42, 42);
			pane.batch.setOriginCenter();
			pane.batch.setPosition(topX, topY);
			unit.level.hud.addSprite(pane);
			updateAnimation(delta);
		}
		else {
			unit.level.hud.addDecal(topX, topY, 31.5f, 0.2f);
			unit.level.hitRay(topX, topY, 31.5f);
		}
	}
	
	/**
	 * Each phase moves one channel by speed times delta, clamps it to 0 or 1 and moves on; phase 5
	 * wraps to 0. Example: speed 0.5 and delta 0.1 move 0.05 per call, so a phase from 0 takes 20
	 * calls.
	 */
	private void updateAnimation(float delta) {
		switch (phase) {
		case 0:
			releaseProgress += speed * delta;
			if (releaseProgress >= 1) {
				releaseProgress = 1;
				phase++;
			}
			break;

		case 1:
			pullProgress -= speed * delta;
			if (pullProgress <= 0) {
				pullProgress = 0;
				phase++;
			}
			break;

		case 2:
			pushProgress += speed * delta;
			if (pushProgress >= 1) {
				pushProgress = 1;
				phase++;
			}
			break;

		case 3:
			releaseProgress -= speed * delta;
			if (releaseProgress <= 0) {
				releaseProgress = 0;
				phase++;
			}
			break;

		case 4:
			pullProgress += speed * delta;
			if (pullProgress >= 1) {
				pullProgress = 1;
				phase++;
			}
			break;

		case 5:
			pushProgress -= speed * delta;
			if (pushProgress <= 0) {
				pushProgress = 0;
				phase = 0;
			}
		}
	}
}
