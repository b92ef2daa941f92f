package com.mivoza.androidutil;

import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;

import java.util.Random;

/**
 * Library of Additional math functions to augment the existing Java Math library
 * See: Vector2 for 2 dimensional vector operations.
 */
public final class VMath {

    public static final float PI = (float) Math.PI;
    public static final float RAD = 180 / PI; // 1 rad measured in degrees (converting input rad -> degree)
    public static final float TAU = PI * 2.0f;

    private static Random rand = new Random();

    private VMath() { /* Prevents instantiation */ }

    public static float cos(float param) {
        return (float) java.lang.Math.cos(param);
    }

    public static float sin(float param) {
        return (float) java.lang.Math.sin(param);
    }

    public static float atan2(float y, float x) {
        return (float) java.lang.Math.atan2(y, x);
    }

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

    public static float pow(float input, float power) {
        return (float) java.lang.Math.pow(input, power);
    }


    /**
     * Generates a random float between -1 and 1.
     *
     * @return A random float between -1 and 1.
     */
    public static float rand() {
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

    public static boolean angleWithinPrecision(float ang1, float ang2, float precision) {
        return Math.abs(atan2(sin(ang1 - ang2), cos(ang1 - ang2))) <= precision;
    }

    public static float easeInOut(@IntRange(from = 1, to = 5) int n, @FloatRange(from = 0.0, to = 1.0) float p) {
        float result = 0;
        if (p > 1 || p < 0) {
            VLogger.w("VMath", "Invalid t input for easeInOut: " + p);
        } else if (p < 0.5) {
            result = VMath.pow(2, n) * VMath.pow(p, n) / 2;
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
                VLogger.w("VMath", "Invalid exponent input for easeInOut: " + n);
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
    public static float easeIn(int n, @FloatRange(from = 0.0, to = 1.0) float p) {
        if (p > 1) { // Invalid Input
            return 1;
        } else if (p < 0) {
            return 0;
        } else {
            return VMath.pow(p, n);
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

    public static float cosineInterpolation(float y1, float y2, @FloatRange(from = 0.0, to = 1.0) float percentRun) {
        float percent = (1 - VMath.cos(percentRun)) * 0.5f;
        return y1 * (1.0f - percent) + y2 * percent;
    }

    /**
     * @param p       Point in R2
     * @param r       Radius of Circle
     * @param corner  Top Left corner of rectangle (leftmost, or closest to origin for the x and y plane, respectively)
     * @param unitsX  X Distance from corner (+'ve)
     * @param unitsY  Y Distance from corner (+'ve)
     * @return Vector of corresponding displacement from circle center to snap rectangle to outside of the circle.
     * Returns the 0 vector if the rectangle does not currently intersect with the circle.
     */
    public static float[] circleIntersectsRect(float[] p, float r, float[] corner, float unitsX, float unitsY) {
        float[] clamp = new float[2];
        clamp[0] = p[0];
        clamp[1] = p[1];
        float left = corner[0];
        float right = left + unitsX;
        float top = corner[1];
        float bot = top + unitsY;
        boolean within = false; // whether p is within the rectangle coordinate space
        if (p[0] > right) clamp[0] = right;
        else if (p[0] < left) clamp[0] = left;
        else if (p[1] > top) {
            if (p[1] < bot) {
                within = true;
                // p is completely within boundary, push to close edge
                float lDist = p[0] - left;
                float rDist = right - p[0];
                if (lDist < rDist) clamp[0] = left;
                else clamp[0] = right;
            }
        }
        // else no adjustment, leave as p
        if (within) {
            float tDist = p[1] - top;
            float bDist = bot - p[1];
            if (tDist < bDist) clamp[1] = top;
            else clamp[1] = bot;
        } else if (p[1] > bot) clamp[1] = bot;
        else if (p[1] < top) clamp[1] = top;
        // else no adjustment, leave as p
        // When inside, keep only the push along the axis with the smaller adjustment
        if (within) {
            if (Math.abs(clamp[0] - p[0]) > Math.abs(clamp[1] - p[1])) clamp[0] = p[0];
            else clamp[1] = p[1];
        }
        float[] vector = Vector2.difference(clamp, p);
        if (within) {
            // Move N units normal to original from clamped point to *on* circle
            float[] res = Vector2.scale(Vector2.normal(vector), r); // Determines vector matching the length of the radius and the orientation of the original vector
            Vector2.addTo(res, vector); // add cvp to corresponding circle center --> circle vector position.
            res = Vector2.invert(res);
            return res;
        } else if (Vector2.twoNorm(vector) < r * r) {
            // Move N units along original vector to get from clamped point to *on* circle
            float[] res = Vector2.scale(Vector2.normal(vector), r); // Determines vector matching the length of the radius and the orientation of the original vector
            res = Vector2.subtractFrom(res, vector);
            return res;
        } else {
            // Not within circle boundaries
            return Vector2.zero();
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
    @Nullable
    public static float[] lineSegCircleIntersection(float[] s, float[] e, float[] c, float r) {
        float[] d = Vector2.difference(e, s);
        float[] f = Vector2.difference(s, c);

        float a = Vector2.dot(d, d);
        float b = 2 * Vector2.dot(f, d);
        float c2 = Vector2.dot(f, f) - r * r;
        float discriminant = b * b - 4 * a * c2;

        if (discriminant < 0) {
            return null;
            // No collision
        } else {
            // Solutions
            discriminant = ((float) Math.sqrt(discriminant));
            float t1 = (-b - discriminant) / (2 * a);
            float t2 = (-b + discriminant) / (2 * a);

            // Analyze results
            if (t1 >= 0 && t1 <= 1) {
                return Vector2.addTo(Vector2.scale(d, t1), s);
                // t1 is the first collision
            } else if (t2 >= 0 && t2 <= 1) {
                return Vector2.addTo(Vector2.scale(d, t2), s);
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
    public static float[] pointInRectangle(float[] p, float[] corner, float[] cv1, float[] cv2, float[] cv3) {
        float[] pc = Vector2.difference(p, corner);
        float[] d1 = Vector2.difference(cv1, corner);
        float[] d2 = Vector2.difference(cv3, corner);
        float pcd1 = Vector2.dot(pc, d1);
        float pcd2 = Vector2.dot(pc, d2);
        if (0 >= pcd1) return null;
        else if (pcd1 > Vector2.dot(d1, d1)) return null;
        else if (0 > pcd2) return null;
        else if (pcd2 > Vector2.dot(d2, d2)) return null;
        else {
            float[] d1Projection = Vector2.footPoint(corner, pc, d1);
            float[] d2Projection = Vector2.footPoint(corner, pc, d2);
            float mid1d = Vector2.squaredDist(d1Projection, p);
            float mid2d = Vector2.squaredDist(d2Projection, p);
            if (mid1d < mid2d) {
                float[] pc2 = Vector2.difference(p, cv1);
                float[] d3 = Vector2.difference(cv2, cv1);
                float[] projection2 = Vector2.footPoint(cv1, pc2, d3);
                float[] usefulProjection;
                if (Vector2.squaredDist(projection2, p) < mid1d) {
                    usefulProjection = projection2;
                } else {
                    usefulProjection = d1Projection;
                }
                return Vector2.difference(usefulProjection, p);
            } else {
                float[] pc2 = Vector2.difference(p, cv3);
                float[] d3 = Vector2.difference(cv2, cv3);
                float[] projection2 = Vector2.footPoint(cv3, pc2, d3);
                float[] usefulProjection;
                if (Vector2.squaredDist(projection2, p) < mid1d) {
                    usefulProjection = projection2;
                } else {
                    usefulProjection = d1Projection;
                }
                return Vector2.difference(usefulProjection, p);
            }
        }
    }

    public static boolean pointIntersectsCircle(float[] p, float[] c, float r) {
        return Vector2.squaredDist(p, c) <= r * r;
    }

    public static boolean circlesIntersect(float[] c1, float[] c2, float r1, float r2) {
        return Vector2.squaredDist(c1, c2) < (r1 + r2) * (r1 + r2);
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
        goal %= TAU;
        while (goal < 0) goal += TAU;
        start %= TAU;
        while (start < 0) start +=TAU;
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
        return v1 * (1 - p) + v2 * p;
    }
}
