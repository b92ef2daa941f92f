/*
 * A decorative star that spins at a random speed and fades over a random lifetime, with its
 * brightness flickering by Perlin noise and scaled by nightness.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.PerlinNoise;
import com.mivoza.elliotutil.Textured;

public class Star {
	
	/**
	 * Advanced on each call, so every star gets its own noise seed.
	 */
	private static int seed = 0;
	
	private float posX, posY, rot;
	Textured img;
	public float timeLeft;
	private final float duration;
	private float rotSpeed;
	PerlinNoise noise;
	
	private static PerlinNoise defaultNoise () {
		return new PerlinNoise(0.05f, 3, seed++);
	}
	
	public Star (float x, float y) {
		posX = x;
		posY = y;
		rot = E_Math.randAngle();
		img = new Textured (null, Atlas.STAR_RECT[(int)(Atlas.STAR_RECT.length * E_Math.randPos())], 10, 10);
		timeLeft = E_Math.randPos() * 3 + 3;
		// Kept fixed so render can derive elapsed time and the fraction of life left.
		duration = timeLeft;
		rotSpeed = E_Math.randPos()*E_Math.randPos() * .05f;
		noise = defaultNoise();
	}
	
	public void simulate (float dt) {
		rot += rotSpeed;
		timeLeft -= dt;
	}
	
	public void render (SpriteBatch batch, float nightness) {
		img.setPos(posX, posY);
		img.setRot(rot);
		// Samples noise at three times the elapsed time; for example, timeLeft 2 of duration 4
		// eases 0.5.
		img.setAlpha(noise.valueAt((duration - timeLeft) * 3) * nightness * E_Math.easeInEaseBack(timeLeft/duration));
		img.draw(batch);
	}
}
