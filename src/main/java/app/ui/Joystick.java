/*
 * Draws an on-screen stick anchored near the lower-left or lower-right corner of the viewport,
 * with its handle displaced by offsetX and offsetY. The anchor is recomputed from the viewport on
 * every call, so it follows resizes and safe-area insets. While the owning DualAnchor has this
 * side as neither its active nor its pending side, update eases the offset back toward zero. Three
 * sprites are loaded once from the atlas, and draw picks the base sprite each frame.
 */
package app.ui;

import app.creature.Setting;
import app.creature.StateContext;
import app.screen.Pane;
import app.screen.RenderContext;
import app.screen.Viewport;
import app.screen.WidgetAdapter;
import geom.HitTest;
import geom.Vec2;

public class Joystick extends WidgetAdapter
{
	
	public float offsetX;
	public float offsetY;
	public final DualAnchor.Side side;
	private final DualAnchor owner;
	private final Setting settings;
	private final Viewport bounds;
	private Pane<Object> baseImage;
	private Pane<Object> handleImage;
	private Pane<Object> attackImage;
	
	public Joystick(StateContext ctx, DualAnchor.Side side, DualAnchor owner)
	{
		this.side = side;
		this.owner = owner;
		this.settings = ctx.screen.settings.southpawToggle;
		this.bounds = ctx.screen.context.viewport;
		this.baseImage = new Pane<>(ctx.getAtlas().createSprite("ui/joystick_base"));
		this.handleImage = new Pane<>(ctx.getAtlas().createSprite("ui/joystick_handle"));
		this.attackImage = new Pane<>(ctx.getAtlas().createSprite("ui/joystick_base_attack"));
	}
	
	@Override public void update(float delta)
	{
		if(!isActive()){
			// This is exponential decay: each frame removes 6.5·delta of the offset. At delta
			// 0.016 that is about 10.4%, so an offset of 1.0 becomes 0.896.
			offsetX -= offsetX * 6.5f * delta;
			offsetY -= offsetY * 6.5f * delta;
		}
	}
	
	@Override public void draw(RenderContext ctx)
	{
		float x = getX();
		float y = getY();
		float zone = 0.8f;
		// The attack base is shown when the side agrees with the southpaw setting (left with it
		// on, right with it off) and the handle is pushed at least 0.8 of full travel.
		boolean autoAttack = (side == DualAnchor.Side.LEFT) == settings.isEnabled()
			&& Vec2.length(offsetX, offsetY) >= 0.8f;
		Pane<Object> image = autoAttack ? attackImage : baseImage;
		image.batch.setSize(ctx.viewport.ppiX * zone, ctx.viewport.ppiY * zone);
		image.batch.setOriginCenter();
		image.setPosition(x, y);
		image.draw(ctx);
		handleImage.batch.setSize(ctx.viewport.ppiX * zone, ctx.viewport.ppiY * zone);
		handleImage.batch.setOriginCenter();
		// The offset is measured in half-sizes of the base, so an offset of 1 puts the handle
		// centre on the base's edge.
		handleImage.setPosition(x + ctx.viewport.ppiX * zone / 2 * offsetX,
			y + ctx.viewport.ppiY * zone / 2 * offsetY);
		handleImage.draw(ctx);
	}
	
	@Override public float getX()
	{
		// The centre sits 0.7·ppi in from the chosen edge, plus that side's inset, in coordinates
		// centred on the viewport.
		return side == DualAnchor.Side.LEFT ? -bounds.width / 2 + 0.70000005f * bounds.ppiX + bounds.insetLeft
			: bounds.width / 2 - 0.70000005f * bounds.ppiX - bounds.insetRight;
	}
	
	@Override public float getY()
	{
		return -bounds.height / 2 + 0.70000005f * bounds.ppiY + bounds.insetBottom;
	}
	
	@Override public boolean contains(float x, float y)
	{
		// The hit area uses the same 0.8·ppi size that draw gives the base sprite.
		return HitTest.inRect(x, y, getX(), getY(), bounds.ppiX * 0.8f, bounds.ppiY * 0.8f);
	}
	
	public boolean isActive()
	{
		return owner.activeSide == side || owner.pendingSide == side;
	}
	
}
