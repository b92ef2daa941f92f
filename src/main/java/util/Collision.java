package util;

import geom.Vec2;

/** Overlap tests of circles, segments and axis-aligned boxes. */
public final class Collision {

	private Collision() {
	}

	public static boolean circleOverlaps(float x1, float y1, float x2, float y2, float r1, float r2) {
		return Vec2.distanceSquared(x1, y1, x2, y2) < (r1 + r2) * (r1 + r2);
	}

	/** Whether the segment from (x1, y1) to (x2, y2) touches the circle. */
	public static boolean segmentHitsCircle(float x1, float y1, float x2, float y2, float cx, float cy, float r) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		float len2 = dx * dx + dy * dy;
		float t = len2 == 0 ? 0 : MathUtil.clamp(((cx - x1) * dx + (cy - y1) * dy) / len2, 1, 0);
		return Vec2.distanceSquared(x1 + t * dx, y1 + t * dy, cx, cy) <= r * r;
	}

	/**
	 * How far the circle (cx, cy, r) reaches into the box of size w x h centred on (bx, by): the vector to
	 * subtract from the circle's centre to push it out of the box, or null when they don't overlap.
	 */
	public static Vec2<Object> circleRectPush(float cx, float cy, float r, float bx, float by, float w, float h) {
		float left = bx - w / 2, right = bx + w / 2, bottom = by - h / 2, top = by + h / 2;
		if (cx >= left && cx <= right && cy >= bottom && cy <= top) {
			// Centre inside: out through the nearest side
			float toLeft = cx - left, toRight = right - cx, toBottom = cy - bottom, toTop = top - cy;
			float m = Math.min(Math.min(toLeft, toRight), Math.min(toBottom, toTop));
			if (m == toLeft) return new Vec2<>(toLeft + r, 0);
			if (m == toRight) return new Vec2<>(-(toRight + r), 0);
			if (m == toBottom) return new Vec2<>(0, toBottom + r);
			return new Vec2<>(0, -(toTop + r));
		}
		float dx = MathUtil.clamp(cx, right, left) - cx;
		float dy = MathUtil.clamp(cy, top, bottom) - cy;
		float d2 = dx * dx + dy * dy;
		if (d2 >= r * r) {
			return null;
		}
		float d = (float) Math.sqrt(d2);
		return new Vec2<>(dx / d * (r - d), dy / d * (r - d));
	}
}
