package geom;

import com.badlogic.gdx.math.MathUtils;

/**
 * A 2-D float vector. The type parameter only tags the vector's space; it is never read.
 * The instance operations return a new vector and leave this one as it is.
 */
public class Vec2<T> {

	public float x;
	public float y;

	public Vec2() {
	}

	public Vec2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vec2<T> add(Vec2<?> v) {
		return new Vec2<>(x + v.x, y + v.y);
	}

	public Vec2<T> add(float dx, float dy) {
		return new Vec2<>(x + dx, y + dy);
	}

	public Vec2<T> sub(Vec2<?> v) {
		return new Vec2<>(x - v.x, y - v.y);
	}

	public Vec2<T> times(float f) {
		return new Vec2<>(x * f, y * f);
	}

	public float len() {
		return length(x, y);
	}

	public float lengthSquared() {
		return x * x + y * y;
	}

	/** Angle of this vector, in radians. */
	public float angle() {
		return angle(x, y);
	}

	public float dst(Vec2<?> v) {
		return distance(x, y, v.x, v.y);
	}

	public boolean isZero() {
		return x == 0 && y == 0;
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}

	public static <T> Vec2<T> zero() {
		return new Vec2<>();
	}

	/** The vector of the given length pointing along the angle (radians). */
	public static <T> Vec2<T> polar(float angle, float length) {
		return new Vec2<>(projectX(angle, length), projectY(angle, length));
	}

	public static float projectX(float angle, float length) {
		return MathUtils.cos(angle) * length;
	}

	public static float projectY(float angle, float length) {
		return MathUtils.sin(angle) * length;
	}

	public static <T> Vec2<T> lerp(Vec2<?> a, Vec2<?> b, float t) {
		return new Vec2<>(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t);
	}

	public static float distance(float x1, float y1, float x2, float y2) {
		return length(x2 - x1, y2 - y1);
	}

	public static float distanceSquared(float x1, float y1, float x2, float y2) {
		return lengthSq(x2 - x1, y2 - y1);
	}

	public static float length(float x, float y) {
		return (float) Math.sqrt(x * x + y * y);
	}

	public static float lengthSq(float x, float y) {
		return x * x + y * y;
	}

	/** Angle (radians) of the vector (x, y). */
	public static float angle(float x, float y) {
		return MathUtils.atan2(y, x);
	}

	/** Angle (radians) of the direction from (fromX, fromY) to (toX, toY). */
	public static float angle(float toX, float toY, float fromX, float fromY) {
		return angle(toX - fromX, toY - fromY);
	}

	/** The same angle in [0, 2pi). */
	public static float wrapAngle(float angle) {
		float a = angle % MathUtils.PI2;
		return a < 0 ? a + MathUtils.PI2 : a;
	}
}
