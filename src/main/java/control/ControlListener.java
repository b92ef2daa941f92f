package control;

import geom.Vec2;

/** The touches the play screen hands to the side control UI (points in inches from the screen centre). */
public interface ControlListener {
	void tap(Vec2<Object> point);

	void pressEdge(Vec2<Object> point);

	void cancelPress();

	void release();

	boolean isDragging();

	boolean isScrolling();

	void dragHorizontal(float delta);

	void scrollVertical(float delta, float x);
}
