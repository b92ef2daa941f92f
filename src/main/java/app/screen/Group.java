/*
 * A Node that holds an ordered list of Sized children and passes color, scale, rotation, alpha,
 * position and drawing on to each child in list order. It keeps no transform of its own. Its
 * reported size is zero, and its position falls back to 0,0 when it has no children.
 */
package app.screen;

import com.badlogic.gdx.graphics.Color;
import java.util.ArrayList;

import geom.Vec2;

public class Group<T> extends Node<T> {

    /**
     * List order is draw order: later entries are drawn after earlier ones.
     */
    protected ArrayList<Sized<T>> children = new ArrayList<>();

    @Override
    public float getWidth() {
        return 0;
    }

    @Override
    public float getHeight() {
        return 0;
    }

    public Group() {
        super();
    }

    public void addChild(Sized<T> c) {
        children.add(c);
    }

    /**
     * Puts the child first, so it is drawn before the others and becomes the child whose
     * coordinates getX and getY report.
     */
    public void insertChild(Sized<T> c) {
        children.add(0, c);
    }

    @Override
    public void setColor(Color color) {
        for (Sized<T> child : children)
            child.setColor(color);
    }

    @Override
    public void setScale(float scale) {
        for (Sized<T> child : children)
            child.setScale(scale);
    }

    @Override
    public void draw(RenderContext batch) {
        for (Sized<T> child : children)
            child.draw(batch);
    }

    // Should spread changes to all children

    @Override
    public void setRotation(float rot) {
        for (Sized<T> child : children)
            child.setRotation(rot);
    }

    @Override
    public void setAlpha(float alpha) {
        for (Sized<T> child : children)
            child.setAlpha(alpha);
    }

    @Override
    public void setPosition(Vec2<T> transform) {
        // Every child receives the same absolute position, not an offset, so any spacing between
        // children is replaced.
        for (Sized<T> child : children)
            child.setPosition(transform);
    }

    @Override
    public void setX(float x) {
        for (Sized<T> child : children)
            child.setX(x);
    }

    @Override
    public void setY(float y) {
        for (Sized<T> child : children)
            child.setY(y);
    }

    // A group stands where its first child stands

    @Override
    public float getX() {
        return children.isEmpty() ? 0 : children.get(0).getX();
    }

    @Override
    public float getY() {
        return children.isEmpty() ? 0 : children.get(0).getY();
    }
}
