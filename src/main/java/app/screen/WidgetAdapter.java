/*
 * Abstract MultiListener base whose input callbacks do nothing and whose contains always reports a
 * miss. Every geometry, rotation and alpha accessor instead logs a message and ends the JVM with
 * exit status -1. A subclass must override each of those accessors that any caller may reach; one
 * left in place stops the whole process the first time it is called. Input handlers can be left as
 * they are.
 */
package app.screen;

import geom.Vec2;

abstract public class WidgetAdapter implements MultiListener {
    @Override
    public float getWidth() {
        Log.info("[WidgetAdapter] Unimplemented");
        System.exit(-1);
        // Never reached, because System.exit does not return normally; the compiler still needs a
        // return value.
        return 0f;
    }

    @Override
    public float getHeight() {
        Log.info("[WidgetAdapter] Unimplemented");
        System.exit(-1);
        return 0f;
    }

    @Override
    public boolean onChar(char key) {
        return false;
    }

    @Override
    public void onDrag(float deltaX, float deltaY) {

    }

    @Override
    public void onTouchUp(Vec2<Object> position, int pointer, boolean recurse) {
    }

    @Override
    public void onPinch(Vec2<Object> start, Vec2<Object> start2, Vec2<Object> end, Vec2<Object> end2, int id1, int id2) {
    }

    @Override
    public void onMessage(String message, Object sender) {

    }

    @Override
    public void onPress(Vec2<Object> position, int touchID) {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void setRotation(float f) {
        Log.info("[WidgetAdapter] Unimplemented");
        System.exit(-1);
    }

    @Override
    public void onScroll(Vec2<Object> delta, Vec2<Object> position, int amount) {

    }

    @Override
    public float getRotation() {
        Log.info("[WidgetAdapter] Unimplemented");
        System.exit(-1);
        return 0;
    }

    @Override
    public void setAlpha(float alpha) {
        Log.info("[WidgetAdapter] Unimplemented");
        System.exit(-1);
    }

    @Override
    public void onTouchEnd(Vec2<Object> position, int pointer) {

    }

    @Override
    public float getAlpha() {
        Log.info("[WidgetAdapter] Unimplemented");
        System.exit(-1);
        return 0f;
    }

    /**
     * Without an override the widget never reports a hit.
     */
    @Override
    public boolean contains(float x, float y) {
        return false;
    }

    @Override
    public float getX() {
        Log.info("[WidgetAdapter] Unimplemented");
        System.exit(-1);
        return 0f;
    }

    @Override
    public float getY() {
        Log.info("[WidgetAdapter] Unimplemented");
        System.exit(-1);
        return 0f;
    }

    @Override
    public void setX(float x) {
        Log.info("[WidgetAdapter] Unimplemented");
        System.exit(-1);
    }

    @Override
    public void setY(float y) {
        Log.info("[WidgetAdapter] Unimplemented");
        System.exit(-1);
    }
}
