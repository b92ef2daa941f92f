package util;

import com.badlogic.gdx.math.MathUtils;

/** Float helpers. Mind the argument order of clamp: (value, max, min). */
public final class MathUtil {

	private MathUtil() {
	}

	public static float clamp(float value, float max, float min) {
		return value < min ? min : value > max ? max : value;
	}

	public static int clamp(int value, int max, int min) {
		return value < min ? min : value > max ? max : value;
	}

	public static float min(float a, float b) {
		return Math.min(a, b);
	}

	public static float max(float a, float b) {
		return Math.max(a, b);
	}

	public static float pow(float base, float exponent) {
		return (float) Math.pow(base, exponent);
	}

	/** t^n: the callers that pass a whole power give it first (SettingsScreen's and LevelSelectScreen's slides). */
	public static float pow(int n, float t) {
		return (float) Math.pow(t, n);
	}

	public static float lerp(float from, float to, float t) {
		return MathUtils.lerp(from, to, t);
	}

	/** Two progress values in [0, 1] taken together. */
	public static float blend(float a, float b) {
		return a * b;
	}

	/** t^n, with t clamped to [0, 1]. */
	public static float easeIn(int n, float t) {
		return pow(clamp(t, 1, 0), n);
	}

	/** 1 - (1 - t)^n, with t clamped to [0, 1]. */
	public static float easeOut(int n, float t) {
		return 1 - easeIn(n, 1 - t);
	}

	/** easeIn over the first half, easeOut over the second. */
	public static float ease(int n, float t) {
		t = clamp(t, 1, 0);
		return t < 0.5f ? easeIn(n, 2 * t) / 2 : 0.5f + easeOut(n, 2 * t - 1) / 2;
	}

	/** Turns the angle current toward goal along the shorter way, by at most maxStep (radians). */
	public static float approach(float goal, float current, float maxStep) {
		float diff = angleDiff(goal, current);
		if (Math.abs(diff) <= maxStep) {
			return goal;
		}
		return current + Math.signum(diff) * maxStep;
	}

	/** Whether the angles a and b lie within tolerance of each other (radians). */
	public static boolean isWithinAngle(float a, float b, float tolerance) {
		return Math.abs(angleDiff(a, b)) <= tolerance;
	}

	/** a - b, brought into [-pi, pi). */
	private static float angleDiff(float a, float b) {
		float d = (a - b) % MathUtils.PI2;
		if (d >= MathUtils.PI) {
			d -= MathUtils.PI2;
		} else if (d < -MathUtils.PI) {
			d += MathUtils.PI2;
		}
		return d;
	}
}
