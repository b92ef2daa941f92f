/*
 * Positions its children in a row or column starting from a mutable origin, and moves each child
 * just before drawing it, so the layout is redone on every draw. A horizontal row advances by 1.3
 * times each child's width. A vertical column steps downward. setX, setY, getX and getY all read
 * or write that same origin.
 */
package app.ui;

import app.screen.MultiListener;
import app.screen.RenderContext;
import geom.Orientation;
import geom.Vec2;

public class BoxLayout extends WidgetContainer
{
	
	public final Orientation orientation;
	public final Vec2<Object> origin;
	
	public BoxLayout(Orientation orientation)
	{
		this(orientation, new Vec2<>());
	}
	
	public BoxLayout(Orientation orientation, Vec2<Object> origin)
	{
		this.orientation = orientation;
		this.origin = origin;
	}
	
	public float shareOfSpace(float space)
	{
		final float count = children.size();
		// Each gap is 0.3 of a share. For example, 3 children and space 10 give 10 / (3 + 0.6) ≈
		// 2.78. With no children the divisor is -0.3, so the result is negative.
		return space / (count + (count - 1f) * 0.3f);
	}
	
	@Override public float getWidth()
	{
		return 0;
	}
	
	@Override public float getHeight()
	{
		float h = 0;
		for(MultiListener c: children)
			h += c.getHeight() * 1.3f;
		return h;
	}
	
	@Override public void draw(RenderContext g)
	{
		float position = orientation == Orientation.HORIZONTAL ? origin.x : origin.y;
		for(MultiListener cx: children){
			if(orientation == Orientation.HORIZONTAL){
				cx.setX(position);
				cx.setY(origin.y);
				position += cx.getWidth() * 1.3f;
			}else{
				// The child's top sits half its height below the running position. The next
				// position is a further 0.8 heights down, so each child uses 1.3 heights, which
				// matches getHeight.
				final float y = position - cx.getHeight() * 0.5f;
				cx.setX(origin.x);
				cx.setY(y);
				position = y - cx.getHeight() * 0.8f;
			}
			cx.draw(g);
		}
	}
	
	@Override public void setX(float xy)
	{
		origin.x = xy;
	}
	
	@Override public void setY(float xy)
	{
		origin.y = xy;
	}
	
	@Override public float getX()
	{
		return origin.x;
	}
	
	@Override public float getY()
	{
		return origin.y;
	}
	
}
