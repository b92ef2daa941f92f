/*
 * One shake impulse: the given direction is halved, and each addValue call adds that direction
 * scaled by a Perlin noise sample and an ease-in factor of the remaining time fraction. update
 * counts down and isActive reports whether time remains.
 */
package com.mivoza.sandboxzombies;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.PerlinNoise;

public class ScreenShake {
    private static final float GLOBAL_MODIFIER = .5f;

    /**
     * Shared counter, incremented for each instance so successive shakes get different noise.
     */
    private static int seed = 0;

    private float timeLeft;
    private final float duration;
    private PerlinNoise perlinNoise;
    private float directionX, directionY;

    public ScreenShake(E_Vector direction, float duration) {
        this.duration = duration;
        direction = direction.scaleResult(GLOBAL_MODIFIER);
        directionX = direction.x;
        directionY = direction.y;
        timeLeft = duration;
        perlinNoise = defaultNoise();
    }

    private static PerlinNoise defaultNoise() {
        return new PerlinNoise(.01f, 4, seed++);
    }

    public void update(float dt) {
        timeLeft -= dt;
    }

    public boolean isActive() {
        return timeLeft > 0;
    }

    public E_Vector addValue(E_Vector shake) {
        if (timeLeft > 0) {
            // Noise is sampled at elapsed seconds times 50, and the easing input timeLeft/duration
            // falls from 1 toward 0. With a duration of 0 nothing is ever added.
            float noiseValue = perlinNoise.valueAt((duration - timeLeft) * 50.f)*E_Math.easeIn(2, timeLeft / (float)duration);
            shake.add(directionX*noiseValue, directionY*noiseValue);
        }
        return shake;
    }
}
