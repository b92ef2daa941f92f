/*
 * A Renderable that can also be moved and rotated, either by an offset or to an absolute value.
 */
package com.mivoza.androidutil;

public interface Drawable extends Renderable {
    void rotate(float radians);

    void translate(float[] displacement);

    void setPos(float[] pos);

    void setRot(float rot);
}
