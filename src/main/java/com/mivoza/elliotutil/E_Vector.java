package com.mivoza.elliotutil;

/**
 * Mutable R2 vector. add, subtract, scale, set and invert change this vector and return it;
 * sum, difference, scaleResult and clone return a new one.
 */
public class E_Vector {
    public float x;
    public float y;

    public E_Vector(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static E_Vector zero() {
        return new E_Vector(0, 0);
    }

    /**
     * Returns the unit vector pointing at angle a from the positive x-axis.
     *
     * @param a Angle in radians
     */
    public static E_Vector unit(float a) {
        return new E_Vector(E_Math.cos(a), E_Math.sin(a));
    }

    public E_Vector set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public E_Vector add(E_Vector v) {
        return add(v.x, v.y);
    }

    public E_Vector add(float x, float y) {
        this.x += x;
        this.y += y;
        return this;
    }

    public E_Vector subtract(E_Vector v) {
        x -= v.x;
        y -= v.y;
        return this;
    }

    public E_Vector scale(float s) {
        x *= s;
        y *= s;
        return this;
    }

    public E_Vector invert() {
        x = -x;
        y = -y;
        return this;
    }

    public E_Vector sum(E_Vector v) {
        return new E_Vector(x + v.x, y + v.y);
    }

    /** Returns this - v. */
    public E_Vector difference(E_Vector v) {
        return new E_Vector(x - v.x, y - v.y);
    }

    public E_Vector scaleResult(float s) {
        return new E_Vector(x * s, y * s);
    }

    @Override
    public E_Vector clone() {
        return new E_Vector(x, y);
    }

    public float dist(E_Vector v) {
        return (float) Math.sqrt(squaredDist(v));
    }

    public float squaredDist(E_Vector v) {
        return (v.x - x) * (v.x - x) + (v.y - y) * (v.y - y);
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y);
    }

    /** Returns angle of vector from positive x-axis */
    public float angle() {
        return E_Math.atan2(y, x);
    }

    /** Returns the angle of the vector from v to this one. */
    public float angleBetween(E_Vector v) {
        return E_Math.atan2(y - v.y, x - v.x);
    }

    public boolean isZero() {
        return x == 0 && y == 0;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
