package util;

import com.badlogic.gdx.math.MathUtils;

/** Random numbers from libGDX's generator. */
public final class RandomUtil {

	private RandomUtil() {
	}

	/** In [0, 1). */
	public static float nextFloat() {
		return MathUtils.random();
	}

	/** In [-1, 1). */
	public static float nextSignedFloat() {
		return MathUtils.random(-1f, 1f);
	}

	/** In [lo, hi). */
	public static float nextFloatBetween(float lo, float hi) {
		return MathUtils.random(lo, hi);
	}

	/** In [0, 2pi). */
	public static float nextAngle() {
		return MathUtils.random(MathUtils.PI2);
	}

	public static float nextGaussian() {
		return (float) MathUtils.random.nextGaussian();
	}

	/** In [lo, hi], both included. */
	public static int nextInt(int lo, int hi) {
		return MathUtils.random(lo, hi);
	}

	public static boolean nextBoolean() {
		return MathUtils.randomBoolean();
	}
}
