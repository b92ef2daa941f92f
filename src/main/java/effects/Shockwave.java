package effects;

import geom.Vec2;
import util.MathUtil;
import util.Trig;

/** A screen shake along an angle that dies down over its duration (summed by Level.accumulateShockwaves). */
public class Shockwave {
    private final float dirX, dirY;
    private final float duration;
    private float timeLeft;

    public Shockwave(float angle, float magnitude, float duration) {
        this.dirX = Trig.cos(angle) * magnitude * 0.5f;
        this.dirY = Trig.sin(angle) * magnitude * 0.5f;
        this.duration = duration;
        this.timeLeft = duration;
    }

    public void update(float delta) {
        timeLeft -= delta;
    }

    public boolean isAlive() {
        return timeLeft > 0;
    }

    /** Adds the current offset of the shake to acc. */
    public void accumulate(Vec2<Object> acc) {
        if (timeLeft > 0) {
            float wave = Trig.cos((duration - timeLeft) * 50f) * MathUtil.easeIn(2, timeLeft / duration);
            acc.x += dirX * wave;
            acc.y += dirY * wave;
        }
    }
}
