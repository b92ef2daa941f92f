package com.mivoza.androidutil;

import com.mivoza.elliotutil.E_Math;

/**
 * Simple Vector2 (R2) operations on float arrays, where (x,y) corresponds to [0, 1] respectively
 */
public final class Vector2 {
    public static final int X = 0;
    public static final int Y = 1;

    private Vector2(){ /* prevent instantiation */ }


    public static float[] zero() {
        return new float[]{0, 0};
    }

    /**
     * Changes terminus in place and returns it for chaining. origin is left unchanged.
     */
    public static float[] addTo(float[] terminus, float[] origin){
        terminus[X] += origin[X];
        terminus[Y] += origin[Y];
        return terminus;
    }

    public static float[] sum(float[] a, float[] b) {
        return new float[]{a[X] + b[X], a[Y] + b[Y]};
    }

    public static float[] subtractFrom(float[] terminus, float[] origin){
        terminus[X] -= origin[X];
        terminus[Y] -= origin[Y];
        return terminus;
    }

    public static float[] difference(float[] a, float[] b) {
        return new float[]{a[X] - b[X], a[Y] - b[Y]};
    }

    public static float dist(float[] a, float[] b) {
        return length(difference(b, a));
    }

    /**
     * Squared distance avoids the sqrt, which is enough for comparing distances.
     */
    public static float squaredDist(float[] a, float[] b) {
        return twoNorm(difference(b, a));
    }

    /**
     * Destructively scales a vector by the given scale in place.
     */
    public static float[] scale(float[] v, float s) {
        v[X] *= s;
        v[Y] *= s;
        return v;
    }

    public static float[] scaleResult(float[] v, float s) {
        return new float[]{v[X]*s, v[Y]*s};
    }

    public static float[] midPoint(float[] p1, float[] p2) {
        // difference returns a new array, so scaling it in place leaves p1 and p2 untouched. For
        // example, (0,0) and (4,2) give (2,1).
        return sum(p1, scale(difference(p2, p1), 0.5f));
    }

    /**
     * Returns the unit vector pointing at angle a from the positive x-axis.
     *
     * @param a Angle in radians
     * @return Vector at angle a from positive x axis
     */
    public static float[] unit(float a) {
        return new float[] {E_Math.cos(a), E_Math.sin(a)};
    }

    /** Returns angle of vector from positive x-axis */
    public static float angle(float[] v) {
        return E_Math.atan2(v[Y], v[X]);
    }

    /**
     * Returns the unit vector of the given vector
     * @param v [x,y] Vector
     * @return normal(v) <==> v.length == 1
     */
    public static float[] normal(float[] v) {
        // A zero vector has norm 0, so the result is NaN.
        float norm = length(v);
        return new float[]{v[X]/norm, v[Y]/norm};
    }

    /**
     * In-place version of normal. A zero vector becomes NaN here too.
     */
    public static float[] normalize(float[] v) {
        float norm = length(v);
        v[X]/=norm;
        v[Y]/=norm;
        return v;
    }

    /**
     * Returns length or the norm of the given vector
     * @param v -> [x,y] Vector
     * @return ||v||
     */
    public static float length(float[] v) {
        return (float) Math.sqrt(v[X] * v[X] + v[Y] * v[Y]);
    }

    /**
     * Returns the squared norm
     *
     * Avoids the sqrt() needed for the norm itself.
     * @param v -> [x,y] Vector
     * @return ||v||^2
     */
    public static float twoNorm(float[] v) {
        return (v[X] * v[X] + v[Y] * v[Y]);
    }

    public static float[] inversion(float[] v) {
        return new float[]{-v[X], -v[Y]};
    }

    public static float[] invert(float[] v) {
        v[X] = -v[X];
        v[Y] = -v[Y];
        return v;
    }

    public static float dot(float[] v1, float[] v2) {
        return v1[X]*v2[X] + v1[Y]*v2[Y];
    }

    /** Returns: v projected onto "onto". */
    public static float[] projection(float[] v, float[] onto) {
        // Theory: (v dot onto) / ||onto||^2 is the projection scale, multiplied by "onto" for the magnitude.
        return scaleResult(onto, dot(v, onto) / twoNorm(onto));
    }

    /**
     * Calculate the point at which a point projects onto a line
     * @param n Point on line
     * @param l1 Vector from n to the point being projected
     * @param l2 Direction of the line
     * @return The coordinates in R2 of the point of projection onto the line
     */
    public static float[] footPoint(float[] n, float[] l1, float[] l2) {
        // projection returns a new array, so addTo changes only that array, not n. For example, n
        // (1,1), l1 (2,3), l2 (1,0) gives (3,1).
        return Vector2.addTo(projection(l1, l2), n);
    }

    public static boolean isZero(float[] v){
        // Uses exact float equality. -0.0 counts as zero, but tiny rounding residue does not.
        return v[X] == 0 && v[Y] == 0;
    }

    public static String toString(float[] vector){
        return "(" + vector[X] + ", " + vector[Y] + ")";
    }
}
