/*
 * Shows a short-lived text label when a "Selection" message carrying a SelectionDataNode arrives.
 * Subclasses supply the text, the value stored as the label's scale, and how long the label stays
 * fully visible. onMessage builds a new label and arms fadeTimer; update counts the timer down and
 * fades the alpha over its final half second. Position calls pass through to the inner TextHolder,
 * which only sizes, positions and draws its label.
 */
package app.ui;

import app.creature.StateContext;
import app.rowmode.SelectionDataNode;
import app.screen.Log;
import app.screen.RenderContext;
import app.screen.Viewport;
import app.screen.WidgetAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import util.MathUtil;

public abstract class SelectionTooltip extends AnchoredWidget
{
	
	TextHolder textHolder;
	float fadeTimer = 0;
	BitmapFont font;
	
	public SelectionTooltip(StateContext ctx)
	{
		// The TextHolder is created here and handed to the superclass, then read back from widget,
		// so textHolder and widget are the same object.
		super(new TextHolder(ctx.screen.context.batch, ctx.screen.context.viewport), 10, ctx.screen.context.viewport);
		font = ctx.screen.context.batch;
		textHolder = (TextHolder) widget;
	}
	
	@Override public float getHorizontalUnit()
	{
		// One arrow-button unit plus 0.65.
		return ArrowButton.horizontalUnit + 0.55f + 0.1f;
	}
	
	protected abstract float getTextY();
	protected abstract String formatText(SelectionDataNode data);
	protected abstract float getFadeDuration();
	
	@Override public void onMessage(String name, Object param)
	{
		if(name.equals("Selection")){
			// Other payloads are ignored, leaving the current label and timer as they were.
			if(!(param instanceof SelectionDataNode)) return;
			SelectionDataNode data = (SelectionDataNode) param;
			textHolder.label = new LabelWidget<>(font, formatText(data), viewport, 8, true, 2.25f);
			textHolder.label.setTint(Color.WHITE);
			textHolder.label.scale = getTextY();
			// The extra 0.5 s is the fade window. For example, a duration of 2 sets the timer to
			// 2.5: fully opaque for 2 s, then fading.
			fadeTimer = getFadeDuration() + 0.5f;
		}
	}
	
	@Override public void update(float delta)
	{
		if(fadeTimer > 0){
			fadeTimer -= delta;
			// Once the timer reaches zero the label becomes fully transparent. The timer then
			// stays at or below zero, so the tint no longer changes until the next selection.
			if(fadeTimer <= 0) textHolder.label.setTintRgba(1, 1, 1, 0f);
			else if(fadeTimer < 0.5f){
				// fadeTimer / 0.5 runs from 1 down to 0 across the fade window before it is eased.
				textHolder.label.setTintRgba(1, 1, 1, MathUtil.ease(5, fadeTimer / 0.5f));
			}
		}
	}
	
	@Override public void setX(float xy)
	{
		textHolder.setX(xy);
	}
	
	@Override public void setY(float xy)
	{
		textHolder.setY(xy);
	}
	
	@Override public boolean contains(float x, float y)
	{
		// Never reports a hit, so the tooltip does not take presses.
		return false;
	}
	
	/**
	 * Holds one replaceable label. Only size, draw and the two setters work; every other override
	 * logs and ends the process.
	 */
	public static class TextHolder extends WidgetAdapter
	{
		
		public LabelWidget label;
		
		public TextHolder(BitmapFont font, Viewport bounds)
		{
			label = new LabelWidget<>(font, "", bounds);
		}
		
		@Override public float getWidth()
		{
			// A fixed width of 2.25, the same figure passed to each label built in onMessage.
			return 2.25f;
		}
		
		@Override public float getHeight()
		{
			return label.getHeight();
		}
		
		@Override public void onMessage(String name, Object param)
		{
			Log.info("[TextHolder] Unimplemented");
			System.exit(-1);
		}
		
		@Override public void update(float delta)
		{
			Log.info("[TextHolder] Unimplemented");
			System.exit(-1);
		}
		
		@Override public void draw(RenderContext g)
		{
			label.draw(g);
		}
		
		@Override public void setX(float xy)
		{
			label.setX(xy);
		}
		
		@Override public float getX()
		{
			Log.info("[TextHolder] Unimplemented");
			System.exit(-1);
			return -1;
		}
		
		@Override public void setY(float xy)
		{
			label.setY(xy);
		}
		
		@Override public float getY()
		{
			Log.info("[TextHolder] Unimplemented");
			System.exit(-1);
			return -1;
		}
		
		@Override public boolean contains(float x, float y)
		{
			Log.info("[TextHolder] Unimplemented");
			System.exit(-1);
			return false;
		}
		
	}
	
}
