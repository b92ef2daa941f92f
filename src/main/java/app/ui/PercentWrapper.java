/*
 * Places a wrapped widget at a fixed fraction of the parent viewport. getX and getY return
 * width·scale.x and height·scale.y, and draw pushes that position into the wrapped widget before
 * drawing it. Size, input, update and back calls are forwarded unchanged, while onMessage does
 * nothing with its message. Calling setX or setY logs and ends the process, so the position can
 * change only through scale or the viewport's size.
 */
package app.ui;

import app.screen.Log;
import app.screen.MultiListener;
import app.screen.RenderContext;
import app.screen.Viewport;
import geom.HitTest;
import geom.Vec2;

public class PercentWrapper implements MultiListener
{
	
	public MultiListener wrapped;
	public Vec2<Object> scale;
	public final Viewport parentBounds;
	
	public PercentWrapper(MultiListener wrapped, Vec2<Object> scale, Viewport parentBounds)
	{
		this.wrapped = wrapped;
		this.scale = scale;
		this.parentBounds = parentBounds;
	}
	
	@Override public float getWidth()
	{
		return wrapped.getWidth();
	}
	
	@Override public float getHeight()
	{
		return wrapped.getHeight();
	}
	
	@Override public boolean onChar(char c)
	{
		return wrapped.onChar(c);
	}
	
	@Override public void onDrag(float dx, float dy)
	{
		wrapped.onDrag(dx, dy);
	}
	
	@Override public void onTouchUp(Vec2<Object> backPoint, int fingerId, boolean secondary)
	{
		wrapped.onTouchUp(backPoint, fingerId, secondary);
	}
	
	@Override public void onPinch(Vec2<Object> initialP1, Vec2<Object> initialP2, Vec2<Object> p1,
																Vec2<Object> p2, int pointer1, int pointer2)
	{
		wrapped.onPinch(initialP1, initialP2, p1, p2, pointer1, pointer2);
	}
	
	@Override public void onMessage(String name, Object param)
	{
	
	}
	
	@Override public void update(float delta)
	{
		wrapped.update(delta);
	}
	
	@Override public void onPress(Vec2<Object> point, int fingerId)
	{
		wrapped.onPress(point, fingerId);
	}
	
	@Override public void draw(RenderContext batch)
	{
		// The position is re-derived at draw time, so a resized viewport moves the widget. For
		// example, scale.x 0.5 on a width of 800 gives x 400.
		wrapped.setX(getX());
		wrapped.setY(getY());
		wrapped.draw(batch);
	}
	
	@Override public void onBack()
	{
		wrapped.onBack();
	}
	
	@Override public void setX(float x)
	{
		// Ends the process with status -1, so callers must never position this wrapper directly.
		Log.info("[PercentUI] Unimplemented");
		System.exit(-1);
	}
	
	@Override public void onScroll(Vec2<Object> anchor, Vec2<Object> delta, int amount)
	{
		wrapped.onScroll(anchor, delta, amount);
	}
	
	@Override public float getX()
	{
		// The position depends only on the parent's size, not on the wrapped widget's stored
		// position.
		return parentBounds.width * scale.x;
	}
	
	@Override public void setY(float y)
	{
		Log.info("[PercentUI] Unimplemented");
		System.exit(-1);
	}
	
	@Override public void onTouchEnd(Vec2<Object> backPoint, int button)
	{
		wrapped.onTouchEnd(backPoint, button);
	}
	
	@Override public float getY()
	{
		return parentBounds.height * scale.y;
	}
	
	@Override public boolean contains(float x, float y)
	{
		// The wrapper itself is passed for both arguments, so the test uses the fraction-based
		// position and the forwarded size.
		return HitTest.contains(x, y, this, this);
	}
	
}
