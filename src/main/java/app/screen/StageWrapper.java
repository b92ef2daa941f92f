/*
 * Adapts any Component into a MultiListener. Position getters and setters go to the target as
 * well, while every input handler does nothing and onChar returns false. Because contains passes
 * the wrapper to HitTest, the hit test reads the target's geometry through these forwarding
 * getters. The wrapper keeps no state beyond the target reference, so several wrappers over one
 * component all see and change the same values.
 */
package app.screen;

import geom.HitTest;
import geom.Vec2;

/**
 * Wraps a component, forwarding size, rotation, alpha and drawing to it
 */
public class StageWrapper implements MultiListener {

    /**
     * Set once at construction; every forwarded call goes to this object.
     */
    public final Component<Object> target;

    public StageWrapper(Component<Object> target) {
        this.target = target;
    }

    @Override
    public float getWidth() {
        return target.getWidth();
    }

    @Override
    public float getHeight() {
        return target.getHeight();
    }

    @Override
    public boolean onChar(char key) {
        return false;
    }

    @Override
    public void onDrag(float deltaX, float deltaY) {

    }

    @Override
    public void onTouchUp(Vec2<Object> position, int pointer, boolean relative) {
    }

    @Override
    public void onPinch(Vec2<Object> start, Vec2<Object> start2, Vec2<Object> end, Vec2<Object> end2, int id1, int id2) {
    }

    @Override
    public void onMessage(String message, Object sender) {

    }

    @Override
    public void update(float delta) {
    }

    @Override
    public float getX() {
        return target.getX();
    }

    @Override
    public float getY() {
        return target.getY();
    }

    @Override
    public void setX(float x) {
        target.setX(x);
    }

    @Override
    public void setY(float y) {
        target.setY(y);
    }

    @Override
    public void onPress(Vec2<Object> position, int touchID) {

    }

    @Override
    public void draw(RenderContext batch) {
        target.draw(batch);
    }

    @Override
    public void onBack() {

    }

    @Override
    public void setRotation(float f) {
        target.setRotation(f);
    }

    @Override
    public void onScroll(Vec2<Object> delta, Vec2<Object> position, int amount) {

    }

    @Override
    public float getRotation() {
        return target.getRotation();
    }

    @Override
    public void setAlpha(float alpha) {
        target.setAlpha(alpha);
    }

    @Override
    public void onTouchEnd(Vec2<Object> position, int pointer) {

    }

    @Override
    public float getAlpha() {
        return target.getAlpha();
    }

    @Override
    public boolean contains(float x, float y) {
        // The wrapper stands in for the component here; its forwarded getters supply the target's
        // position and size.
        return HitTest.contains(x, y, this, this);
    }
}
