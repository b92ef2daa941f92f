/*
 * A Pane over a sprite that fulfils MultiListener with handlers that do nothing, so subclasses
 * override only the input events they need. onChar reports every key as unhandled, and hit testing
 * is delegated to HitTest.
 */
package app.screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import geom.HitTest;
import geom.Vec2;

public class InteractiveWidget extends Pane<Object> implements MultiListener {

    public InteractiveWidget(Sprite object) {
        super(object);
    }

    /**
     * Returning false reports the character as not handled.
     */
    @Override
    public boolean onChar(char key) {
        return false;
    }

    @Override
    public void onDrag(float deltaX, float deltaY) {

    }

    @Override
    public void onTouchUp(Vec2<Object> position, int pointer, boolean b) {
    }

    @Override
    public void onPinch(Vec2<Object> vec2, Vec2<Object> vec22, Vec2<Object> vec23, Vec2<Object> vec24, int i, int i1) {
    }

    @Override
    public void onMessage(String message, Object sender) {

    }

    @Override
    public void update(float delta) {
    }

    @Override
    public void onPress(Vec2<Object> position, int touchID) {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void onScroll(Vec2<Object> delta, Vec2<Object> position, int amount) {

    }

    @Override
    public void onTouchEnd(Vec2<Object> position, int pointer) {

    }

    /**
     * Passes itself as both arguments, so the test uses this widget's own position and size.
     */
    @Override
    public boolean contains(float x, float y) {
        return HitTest.contains(x, y, this, this);
    }
}
