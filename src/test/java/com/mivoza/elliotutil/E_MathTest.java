package com.mivoza.elliotutil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules that collisions, hits and the screen's noise rest on. */
public class E_MathTest {
    private static final float EPS = 1e-4f;

    @Test
    public void circleIntersectsRectGivesThePushOutOfATileByItsCenterOrNull() {
        E_Vector tileCenter = new E_Vector(10, 10); // a 10x10 tile from (5,5) to (15,15)
        // The circle at x = 19 with radius 3 reaches only x = 16, past the tile's right edge at
        // 15, so there is no overlap.
        assertNull(E_Math.circleIntersectsRect(new E_Vector(19, 10), 3, tileCenter, 10, 10));

        // Overlapping the right edge by 1: subtracting the push leaves the circle touching the edge.
        E_Vector pos = new E_Vector(17, 10);
        // The circle spans x = 14 to 20, 1 into the tile. The push is (-1, 0) and points into the
        // tile, so the caller subtracts it.
        pos.subtract(E_Math.circleIntersectsRect(pos, 3, tileCenter, 10, 10));
        assertEquals(18, pos.x, EPS);
        assertEquals(10, pos.y, EPS);

        // Center inside the tile, nearest the bottom edge: pushed out through that edge.
        pos = new E_Vector(9, 6);
        // The center is 1 from the bottom edge at y = 5. The push takes it to 5 - 2 = 3, so the
        // circle's rim sits on that edge.
        pos.subtract(E_Math.circleIntersectsRect(pos, 2, tileCenter, 10, 10));
        assertEquals(9, pos.x, EPS);
        assertEquals(3, pos.y, EPS);
    }

    @Test
    public void lineSegCircleIntersectionGivesTheFirstHitPointOrNull() {
        E_Vector start = new E_Vector(0, 0);
        E_Vector end = new E_Vector(10, 0);
        // Along x from 0 to 10, the circle's near side at x = 4 is met before its far side at 6;
        // the nearer point is returned.
        E_Vector hit = E_Math.lineSegCircleIntersection(start, end, new E_Vector(5, 0), 1);
        assertEquals(4, hit.x, EPS);
        assertEquals(0, hit.y, EPS);
        assertEquals(0, start.x, 0); // the segment's ends are left as they were
        assertEquals(10, end.x, 0);

        assertNull(E_Math.lineSegCircleIntersection(start, end, new E_Vector(5, 3), 1));
        // The segment stops at x = 3, short of the circle's near side at 4.
        assertNull(E_Math.lineSegCircleIntersection(start, new E_Vector(3, 0), new E_Vector(5, 0), 1));
    }

    @Test
    public void clampTakesTheUpperBoundBeforeTheLower() {
        // The argument order is value, max, min.
        assertEquals(3f, E_Math.clamp(5f, 3f, 0f), 0);
        assertEquals(0f, E_Math.clamp(-1f, 3f, 0f), 0);
        assertEquals(2f, E_Math.clamp(2f, 3f, 0f), 0);
        // clampMinZero bounds its value between 0 and the given max.
        assertEquals(0, E_Math.clampMinZero(-2, 5));
        assertEquals(5, E_Math.clampMinZero(7, 5));
        assertEquals(2.5f, E_Math.clampMinZero(4f, 2.5f), 0);
    }

    @Test
    public void perlinNoiseRunsOnWithoutJumpsAtWholeNumbers() {
        PerlinNoise noise = new PerlinNoise(0.05f, 3, 7);
        for (int i = 1; i < 40; i++) {
            // Compares just below each whole number with the value at it; a step of 0.01 or more
            // means a seam between noise segments.
            float before = noise.valueAt(i - 0.0001f);
            float at = noise.valueAt(i);
            assertTrue("jump at " + i + ": " + before + " -> " + at, Math.abs(at - before) < 0.01f);
        }
    }
}
