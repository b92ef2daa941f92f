/*
 * Keeps a single pressed flag that is updated by gesture callbacks and by shape elements visited
 * through accept. A press only ever sets the flag, touch-up and touch-end always clear it, and
 * pinch and scroll overwrite it with a fresh hit test. Character, drag and back events leave it
 * unchanged.
 */
package app.ui;

import app.screen.GestureListener;
import shape.Acceptor;
import shape.Box;
import shape.Circle;
import shape.Element;
import shape.Line;
import shape.Offset;
import shape.Scale;
import geom.HitTester;
import geom.Vec2;

/**
 * Tracks whether a pointer is pressed inside the area of a given {@link HitTester}.
 */
public class PressTracker implements GestureListener, Acceptor
{
	
	public boolean pressed = false;
	private HitTester<Object> hitTester;
	
	public PressTracker(HitTester<Object> hitTester)
	{
		this.hitTester = hitTester;
	}
	
	@Override public void accept(Element trg)
	{
		if(trg instanceof Circle){
			Circle target = (Circle) trg;
			// Only the circle's centre is tested; its radius plays no part.
			pressed = hitTester.contains(target.x, target.y);
		}else if(trg instanceof Line){
			Line line = (Line) trg;
			// A line counts when either endpoint is inside, so a line crossing the area with both
			// ends outside is not detected.
			pressed = this.hitTester.contains(line.startX, line.startY)
				|| this.hitTester.contains(line.endX, line.endY);
		}else if(trg instanceof Scale){
			Scale scale = (Scale) trg;
			// A scale can only set the flag; it never clears it.
			if(this.hitTester.contains(scale.scaleX, scale.scaleY)) pressed = true;
		}else if(trg instanceof Offset || trg instanceof Box){
			// Element types not listed here leave the flag as it was.
			pressed = false;
		}
	}
	
	@Override public boolean onChar(char c)
	{
		return false;
	}
	
	@Override public void onDrag(float dx, float dy)
	{
	
	}
	
	@Override public void onTouchUp(Vec2<Object> backPoint, int fingerId, boolean secondary)
	{
		pressed = false;
	}
	
	@Override public void onPinch(Vec2<Object> initialP1, Vec2<Object> initialP2, Vec2<Object> p1,
																Vec2<Object> p2, int pointer1, int pointer2)
	{
		// Only the second pointer is tested, at its initial and current positions; pointer one is
		// ignored.
		pressed = hitTester.contains(initialP2.x, initialP2.y) || hitTester.contains(p2.x, p2.y);
	}
	
	@Override public void onPress(Vec2<Object> point, int fingerId)
	{
		if(this.hitTester.contains(point.x, point.y)) pressed = true;
	}
	
	@Override public void onBack()
	{
	
	}
	
	@Override public void onScroll(Vec2<Object> anchor, Vec2<Object> delta, int amount)
	{
		pressed = hitTester.contains(delta.x, delta.y);
	}
	
	@Override public void onTouchEnd(Vec2<Object> backPoint, int button)
	{
		pressed = false;
	}
	
}
