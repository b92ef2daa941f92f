package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.math.MathUtils;

import geom.Vec2;

public class MathUtilTest {

	@Test
	public void clampTakesTheMaximumBeforeTheMinimum() {
		// The second argument is the upper bound and the third the lower: 2 between 32 and 7 gives
		// 7.
		assertEquals(1f, MathUtil.clamp(3f, 1f, 0f), 0f);
		assertEquals(0f, MathUtil.clamp(-3f, 1f, 0f), 0f);
		assertEquals(7, MathUtil.clamp(2, 32, 7));
	}

	@Test
	public void anglesTurnAndCompareAcrossTheWrap() {
		// from 0.1 toward 2pi - 0.1 the shorter way is down through 0
		assertEquals(0.05f, MathUtil.approach(MathUtils.PI2 - 0.1f, 0.1f, 0.05f), 1e-4f);
		// A step larger than the gap lands on the target and does not overshoot.
		assertEquals(2f, MathUtil.approach(2f, 1.9f, 0.5f), 0f);
		// 0.05 and 2pi - 0.05 are 0.1 apart across the wrap, within 0.2.
		assertTrue(MathUtil.isWithinAngle(0.05f, MathUtils.PI2 - 0.05f, 0.2f));
	}

	@Test
	public void circleIsPushedOutOfABoxOrNullWhenApart() {
		// circle of radius 10 reaching 4 into the left side of a 42 x 42 tile centred on (21, 21)
		Vec2<Object> push = Collision.circleRectPush(-6, 21, 10, 21, 21, 42, 42);
		assertNotNull(push);
		assertEquals(4f, push.x, 1e-4f);
		assertEquals(0f, push.y, 1e-4f);
		// The push is subtracted: -6 - 4 = -10 puts the circle's edge on the tile's side at 0, and
		// touching counts as apart.
		assertNull(Collision.circleRectPush(-6 - push.x, 21, 10, 21, 21, 42, 42));
		// centre inside, near the top: out through the top
		push = Collision.circleRectPush(21, 40, 10, 21, 21, 42, 42);
		// 40 - (-12) = 52, the box's edge at 42 plus the radius 10.
		assertEquals(-12f, push.y, 1e-4f);
	}

	@Test
	public void addingToAVectorLeavesItAsItIs() {
		Vec2<Object> centre = new Vec2<>(21, 21);
		Vec2<Object> a = centre.add(new Vec2<>(-5, 0));
		Vec2<Object> b = centre.add(new Vec2<>(5, 0));
		// add gives a new vector and leaves centre at 21.
		assertEquals(21f, centre.x, 0f);
		assertEquals(16f, a.x, 0f);
		assertEquals(26f, b.x, 0f);
	}
}
