package com.mivoza.elliotutil;

import java.util.Random;

/**
 * Library of Additional math functions to augment the existing Java Math library
 * See: E_Vector for 2 dimensional vector operations.
 */
public final class E_Math {

    public static final float PI = (float) Math.PI;
    /**
     * Degrees per radian, about 57.3. Multiply radians by it to get degrees.
     */
    public static final float RAD = 180 / PI; // 1 rad measured in degrees (converting input rad -> degree)
    public static final float TAU = PI * 2.0f;

    private static Random rand = new Random();

    private E_Math() { /* Prevents instantiation */ }

    public static float cos(float param) {
        return (float) java.lang.Math.cos(param);
    }

    public static float sin(float param) {
        return (float) java.lang.Math.sin(param);
    }

    public static float atan2(float y, float x) {
        return (float) java.lang.Math.atan2(y, x);
    }

    /**
     * The upper bound comes before the lower, unlike the usual (value, min, max) order.
     */
    public static int clamp(int input, int upper, int lower){
        if (input < lower) return lower;
        else if (input > upper) return upper;
        else return input;
    }

    public static float clamp(float input, float upper, float lower){
        if (input < lower) return lower;
        else if (input > upper) return upper;
        else return input;
    }

    public static int clampMinZero(int input, int upper){
        return clamp(input, upper, 0);
    }

    public static float clampMinZero(float input, float upper){
        return clamp(input, upper, 0);
    }

    public static float pow(float input, float power) {
        return (float) java.lang.Math.pow(input, power);
    }


    /**
     * Generates a random float between -1 and 1.
     *
     * @return A random float between -1 and 1.
     */
    public static float rand() {
        // nextFloat is in [0, 1), so this is in [-1, 1).
        return (rand.nextFloat() - 0.5f) * 2.0f;
    }

    /**
     * This method creates a random-ish float from the number x, with x as a seed. This should be used in the case of
     * a one-time number generation from any given seed value, especially in repeatable or scripted events.
     * It is NOT "random" at all. This simple pseudo-random number generator takes X, and finds a random number from it.
     * Output range: -1 to +1
     *
     * @param x The value to use as a seed for the returned number. Returns the same value when called again with the same seed.
     * @return A random-ish float between -1 and 1, using x as a seed.
     */
    public static float rand(int x){
        // Products wrap on int overflow. The mask keeps a non-negative 31-bit value, and dividing
        // by 2^30 gives [0, 2). Example: x = 0 gives 1 - 1376312589 / 2^30, about -0.282.
        int a=1376312589, b=789221, c=15731;
        int m=x^(x<<13); // This is a simple shift by bits to increase randomness.
        return (float)(1.0-((m*(m*m*c+b)+a)&0x7fffffff)/1073741824.0); // range: -1 to +1
    }

    public static float randPos() {
        return rand.nextFloat();
    }

    public static float randPos(int x) {
        return Math.abs(rand(x));
    }

    public static float randAngle() {
        return rand.nextFloat() * TAU;
    }

    public static boolean angleWithinPrecision(float ang1, float ang2, float precision) {
        // atan2 of sin and cos wraps the difference into (-π, π], so 6.2 and 0.05 radians count as
        // about 0.13 apart.
        return Math.abs(atan2(sin(ang1 - ang2), cos(ang1 - ang2))) <= precision;
    }

    public static float easeInOut(int n, float p) {
        float result = 0;
        // Out-of-range progress logs and returns 0.
        if (p > 1 || p < 0) {
            Logger.w("VMath", "Invalid t input for easeInOut: " + p);
        } else if (p < 0.5) {
            // (2p)^n / 2 reaches 0.5 at p = 0.5. Cases 1 to 5 below also give 0.5 there and 1 at p
            // = 1.
            result = E_Math.pow(2, n) * E_Math.pow(p, n) / 2;
        } else switch (n) {
            case 1: // linear
                result = p;
                break;
            case 2: // quadratic
                result = -2 * p * p + 4 * p - 1;
                break;
            case 3: // cubic
                result = (p - 1) * (2 * p - 2) * (2 * p - 2) + 1;
                break;
            case 4: // quartic
                result = -8 * (p - 1) * (p - 1) * (p - 1) * (p - 1) + 1;
                break;
            case 5: // quintic
                result = 0.5f * pow(2 * p - 2, 5) + 1;
                break;
            default:
                Logger.w("VMath", "Invalid exponent input for easeInOut: " + n);
                result = p;
        }
        return result;
    }

    /**
     * Returns p raised to the n-th power, with p clamped to [0,1].
     *
     * @param n Power
     * @param p Progress in [0,1]
     * @return p^n
     */
    public static float easeIn(int n, float p) {
        if (p > 1) { // Invalid Input
            return 1;
        } else if (p < 0) {
            return 0;
        } else {
            return E_Math.pow(p, n);
        }
    }

    /**
     * Eases in, then back again at the end. Produces a parabola that rises from 0 to 1 at p = 0.5 and falls back to 0 at p = 1.
     * @param p percent completion of animation
     * @return Current Y coordinate
     */
    public static float easeInEaseBack(float p) {
        return -4*p*p+4*p;
    }

    public static float cosineInterpolation(float y1, float y2, float percentRun) {
        // Cosine shapes the blend. Example: percentRun 0.5 gives 0.5, the midpoint of y1 and y2.
        float percent = (1 - E_Math.cos(percentRun * PI)) * 0.5f;
        return y1 * (1.0f - percent) + y2 * percent;
    }

    /**
     * @param p       Point in R2
     * @param r       Radius of Circle
     * @param center  Center of rectangle
     * @param unitsX  Width of rectangle (+'ve)
     * @param unitsY  Height of rectangle (+'ve)
     * @return Vector of corresponding displacement from circle center to snap rectangle to outside of the circle
     * (subtract it from p). Returns null if the rectangle does not currently intersect with the circle.
     */
    public static E_Vector circleIntersectsRect(E_Vector p, float r, E_Vector center, float unitsX, float unitsY) {
        E_Vector clamp = p.clone();
        float left = center.x - unitsX / 2;
        float right = left + unitsX;
        // Top is the smaller y and bot the larger.
        float top = center.y - unitsY / 2;
        float bot = top + unitsY;
        // True only when p is strictly inside on both axes.
        boolean within = false; // whether p is within the rectangle coordinate space
        if (p.x > right) clamp.x = right;
        else if (p.x < left) clamp.x = left;
        else if (p.y > top) {
            if (p.y < bot) {
                within = true;
                // p is completely within boundary, push to close edge
                float lDist = p.x - left;
                float rDist = right - p.x;
                if (lDist < rDist) clamp.x = left;
                else clamp.x = right;
            }
        }
        // else no adjustment, leave as p
        if (within) {
            float tDist = p.y - top;
            float bDist = bot - p.y;
            if (tDist < bDist) clamp.y = top;
            else clamp.y = bot;
        } else if (p.y > bot) clamp.y = bot;
        else if (p.y < top) clamp.y = top;
        // else no adjustment, leave as p
        // When inside, keep only the push along the axis with the smaller adjustment
        if (within) {
            // Keeps only the shallower axis, so an inside point is pushed out through its nearest
            // edge.
            if (Math.abs(clamp.x - p.x) > Math.abs(clamp.y - p.y)) clamp.x = p.x;
            else clamp.y = p.y;
        }
        // Runs from p to the clamped point. Inside, it cannot be zero, since p is strictly inside.
        E_Vector vector = clamp.difference(p);
        if (within) {
            // Move N units normal to original from clamped point to *on* circle
            E_Vector res = vector.scaleResult(r / vector.length()); // Determines vector matching the length of the radius and the orientation of the original vector
            res.add(vector); // add cvp to corresponding circle center --> circle vector position.
            res = res.invert();
            return res;
        } else if (dot(vector, vector) < r * r) {
            // Move N units along original vector to get from clamped point to *on* circle
            E_Vector res = vector.scaleResult(r / vector.length()); // Determines vector matching the length of the radius and the orientation of the original vector
            // Outside, only the part of the radius not yet covered is returned.
            res = res.subtract(vector);
            return res;
        } else {
            // Not within circle boundaries
            return null;
        }
    }

    /**
     * Finds where the line segment from s to e first intersects the given circle.
     *
     * @param s  Start point of the segment
     * @param e  End point of the segment
     * @param c  Center of the circle
     * @param r  Radius of the circle
     * @return The first intersection point along the segment, or null if the segment does not cross the circle
     */
    public static E_Vector lineSegCircleIntersection(E_Vector s, E_Vector e, E_Vector c, float r) {
        E_Vector d = e.difference(s);
        E_Vector f = s.difference(c);

        // Quadratic in t for s + t*d on the circle, with t in [0, 1] lying on the segment.
        float a = dot(d, d);
        float b = 2 * dot(f, d);
        float c2 = dot(f, f) - r * r;
        float discriminant = b * b - 4 * a * c2;

        if (discriminant < 0) {
            return null;
            // No collision
        } else {
            // Solutions
            discriminant = ((float) Math.sqrt(discriminant));
            // With a > 0, t1 <= t2. A start inside the circle has t1 < 0 and yields the exit point
            // t2.
            float t1 = (-b - discriminant) / (2 * a);
            float t2 = (-b + discriminant) / (2 * a);

            // Analyze results
            if (t1 >= 0 && t1 <= 1) {
                return d.scale(t1).add(s);
                // t1 is the first collision
            } else if (t2 >= 0 && t2 <= 1) {
                return d.scale(t2).add(s);
                // t2 is the second collision
            } else {
                // No intersection within the segment
                return null;
            }
        }
    }

    /**
     * Checks whether p lies within the rectangle with corners corner, cv1, cv2, cv3 (in order) and returns the
     * vector from p to a nearby edge, or null if p is outside the rectangle.
     */
    public static E_Vector pointInRectangle(E_Vector p, E_Vector corner, E_Vector cv1, E_Vector cv2, E_Vector cv3) {
        E_Vector pc = p.difference(corner);
        E_Vector d1 = cv1.difference(corner);
        E_Vector d2 = cv3.difference(corner);
        // p is inside when its projections on both sides from the corner lie within those sides.
        // The first test rejects p on the corner's own side line.
        float pcd1 = dot(pc, d1);
        float pcd2 = dot(pc, d2);
        if (0 >= pcd1) return null;
        else if (pcd1 > dot(d1, d1)) return null;
        else if (0 > pcd2) return null;
        else if (pcd2 > dot(d2, d2)) return null;
        else {
            // Feet on the two sides through the corner. The nearer one is then compared with the
            // opposite side through cv1 or cv3.
            E_Vector d1Projection = footPoint(corner, pc, d1);
            E_Vector d2Projection = footPoint(corner, pc, d2);
            float mid1d = d1Projection.squaredDist(p);
            float mid2d = d2Projection.squaredDist(p);
            if (mid1d < mid2d) {
                E_Vector pc2 = p.difference(cv1);
                E_Vector d3 = cv2.difference(cv1);
                E_Vector projection2 = footPoint(cv1, pc2, d3);
                E_Vector usefulProjection;
                if (projection2.squaredDist(p) < mid1d) {
                    usefulProjection = projection2;
                } else {
                    usefulProjection = d1Projection;
                }
                return usefulProjection.difference(p);
            } else {
                E_Vector pc2 = p.difference(cv3);
                E_Vector d3 = cv2.difference(cv3);
                E_Vector projection2 = footPoint(cv3, pc2, d3);
                E_Vector usefulProjection;
                if (projection2.squaredDist(p) < mid2d) {
                    usefulProjection = projection2;
                } else {
                    usefulProjection = d2Projection;
                }
                return usefulProjection.difference(p);
            }
        }
    }

    public static boolean pointIntersectsCircle(E_Vector p, E_Vector c, float r) {
        return p.squaredDist(c) <= r * r;
    }

    public static boolean circlesIntersect(E_Vector c1, E_Vector c2, float r1, float r2) {
        // Touching circles do not count, while pointIntersectsCircle counts a point on the rim.
        return c1.squaredDist(c2) < (r1 + r2) * (r1 + r2);
    }

    private static float dot(E_Vector v1, E_Vector v2) {
        return v1.x * v2.x + v1.y * v2.y;
    }

    /** The point at which n + l1 projects onto the line through n in direction l2. */
    private static E_Vector footPoint(E_Vector n, E_Vector l1, E_Vector l2) {
        return l2.scaleResult(dot(l1, l2) / dot(l2, l2)).add(n);
    }


    /**
     * Returns the lowest power of 2 equal to or greater than the given number.
     * @param x     Input value to "power of 2"-ify
     * @return      power of 2 equal to or above x (at most 2^30)
     */
    public static int lowestPowerOfTwo(int x) {
        int t = 1;
        while (t<x && t < (1 << 30)) t *= 2;
        return t;
    }

    public static int powInt(int base, int exp) {
        int result = 1;
        // A negative exponent gives 1, and large results wrap.
        for(int i = 0; i < exp; i++) result *= base;
        return result;
    }

    /**
     * Returns a new rotation in radians from start towards the goal, moving at most amount in the given angle.
     * @param goal Desired angle
     * @param start Angle turning from
     * @param amount Change (more than 0)
     * @return New Angle
     */
    public static float turnTowards(float goal, float start, float amount) {
        // Java's % keeps the sign, so the loops bring both angles into [0, TAU).
        goal %= TAU;
        while (goal < 0) goal += TAU;
        start %= TAU;
        while (start < 0) start +=TAU;
        // Turns the shorter way round. The result is not rewrapped and may fall below 0 or reach
        // TAU.
        if (Math.abs(goal - start) <= amount) return goal;
        else if (((start >= PI) && (goal < start && goal > start - Math.PI))
                || ((start < Math.PI) && (goal  > start + PI || goal  < start))) return start - amount;
        else return start + amount;
    }

    /**
     * Returns a value on the line segment between and including v1 and v2 for p in the range [0,1]
     * @param v1 A value
     * @param v2 Another value
     * @param p Percent along between and including v1 and v2
     * @return The weighted average
     */
    public static float weight(float v1, float v2, float p) {
        // p is not clamped, and values outside [0, 1] extrapolate.
        return v1 * (1 - p) + v2 * p;
    }
}
