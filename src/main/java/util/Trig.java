package util;

import com.badlogic.gdx.math.MathUtils;

/** Sine, cosine and arc tangent in radians, by libGDX's tables. */
public final class Trig {

	private Trig() {
	}

	public static float sin(float radians) {
		return MathUtils.sin(radians);
	}

	public static float cos(float radians) {
		return MathUtils.cos(radians);
	}

	public static float atan2(float y, float x) {
		return MathUtils.atan2(y, x);
	}
}
