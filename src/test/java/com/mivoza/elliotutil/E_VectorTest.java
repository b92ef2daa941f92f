/*
 * Checks E_Vector's arithmetic and IOHelper's binary round trip. The first test sorts the vector
 * methods into those that change the receiver and return it (add, subtract, scale, set, invert)
 * and those that leave it alone and return a new vector (sum, difference, scaleResult, clone). The
 * second fixes which way angleBetween points. The third writes a vector, a boolean and a float,
 * then reads them back in the same order.
 */
package com.mivoza.elliotutil;

import org.junit.Test;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class E_VectorTest {
    private static final float EPS = 1e-5f;

    /**
     * Both coordinates are compared within EPS because the angle and distance in the second test
     * come from float trigonometry.
     */
    private static void assertVector(float x, float y, E_Vector v) {
        assertEquals(x, v.x, EPS);
        assertEquals(y, v.y, EPS);
    }

    @Test
    public void addSubtractScaleSetInvertChangeTheVectorTheOthersCopy() {
        E_Vector v = new E_Vector(1, 2);
        E_Vector w = new E_Vector(3, 5);
        assertVector(4, 7, v.sum(w));
        assertVector(-2, -3, v.difference(w));
        assertVector(2, 4, v.scaleResult(2));
        E_Vector copy = v.clone();
        assertNotSame(v, copy);
        copy.x = 9;
        // Setting the clone's x to 9 leaves v at (1, 2), so the clone is a separate vector.
        assertVector(1, 2, v);

        assertSame(v, v.add(w));
        assertVector(4, 7, v);
        assertSame(v, v.subtract(w).scale(2));
        assertVector(2, 4, v);
        assertSame(v, v.add(1, 1).invert());
        assertVector(-3, -5, v);
        assertSame(v, v.set(0, 0));
        assertTrue(v.isZero());
        // w is still (3, 5) after every in-place call on v, so only the receiver changes.
        assertVector(3, 5, w);
    }

    @Test
    public void angleBetweenIsTheAngleFromTheArgumentToThisVector() {
        E_Vector target = new E_Vector(2, 5);
        E_Vector from = new E_Vector(2, 1);
        // The offset from (2, 1) to (2, 5) is (0, 4), straight along +y, which gives π/2: the
        // angle is measured from the argument toward the vector it is called on.
        assertEquals((float) Math.PI / 2, target.angleBetween(from), EPS);
        // unit(π/2) is (0, 1), and scaling it by the distance 4 rebuilds the offset (0, 4).
        assertVector(0, 4, E_Vector.unit(target.angleBetween(from)).scale(target.dist(from)));
    }

    @Test
    public void savedVectorAndValuesLoadBackInOrder() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BufferedOutputStream out = new BufferedOutputStream(bytes);
        IOHelper.saveVector2(out, new E_Vector(-1.5f, 42.25f));
        IOHelper.saveBoolean(out, true);
        IOHelper.saveFloat(out, 0.125f);
        // flush moves the buffered bytes into the byte array; without it toByteArray could come
        // back short.
        out.flush();

        BufferedInputStream in = new BufferedInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        // The vector is read back as two loadFloat calls, x then y.
        assertEquals(-1.5f, IOHelper.loadFloat(in), 0);
        assertEquals(42.25f, IOHelper.loadFloat(in), 0);
        assertTrue(IOHelper.loadBoolean(in));
        assertEquals(0.125f, IOHelper.loadFloat(in), 0);
    }
}
