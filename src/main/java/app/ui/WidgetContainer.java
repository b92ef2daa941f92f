/*
 * A WidgetGroup whose children live in a public, mutable ArrayList. The container has no position
 * or size of its own: its getters return 0 and its setters ignore their input, so it only passes
 * events on to its children.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import app.screen.MultiListener;

import geom.HitTest;

public class WidgetContainer extends WidgetGroup {
	public final ArrayList<MultiListener> children = new ArrayList<>();
	@Override
	public List<MultiListener> getChildren() {
		return children;
	}
	@Override
	public float getX() {
		return 0;
	}
	@Override
	public void setX(float x) {}
	@Override
	public float getY() {
		return 0;
	}
	@Override
	public void setY(float y) { }
	@Override
	public float getWidth() {
		return 0;
	}
	@Override
	public float getHeight() {
		return 0;
	}
	@Override
	public boolean contains(float x, float y) {
		// With zero size this passes the container itself to HitTest as its own bounds.
		return HitTest.contains(x, y, this, this);
	}
}
