package app.creature;

import geom.Vec2;

/**
 * Callback receiving a pair of coordinates and a point.
 */
public interface PointCallback
{
    /**
     * The source comes as raw floats, the target as a Vec2.
     */
    void onPoint(float fromX, float fromY, Vec2<Object> target);
}
