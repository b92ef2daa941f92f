/*
 * Draws a square icon on one level row and calls the subclass's onClick when an Offset input lands
 * inside it. The icon's x comes from offsetX, in inches from the row's left side, times the
 * viewport's ppiX, and its y is the row's rowY, so the row's render must set width and rowY before
 * hits are tested. Each input first goes to a PressTracker, whose pressed flag chooses which of
 * two tinted copies of the atlas region is drawn.
 */
package levelselect;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import app.screen.Pane;
import app.screen.RenderContext;
import app.screen.UiRoot;
import app.screen.Viewport;
import app.ui.PressTracker;
import colors.Palette;
import geom.HitTester;
import shape.Acceptor;
import shape.Element;
import shape.Offset;

public abstract class IconButton implements HitTester<Object>, Acceptor
{
	final LevelButton row;
	UiRoot context;
	public float offsetX;
	Pane<Object> upSprite;
	Pane<Object> downSprite;
	PressTracker hoverState;

	public IconButton(LevelButton row, UiRoot context, String iconPath,
			float offsetX)
	{
		this.row = row;
		this.context = context;
		this.offsetX = offsetX;
		final TextureAtlas sheet = context.getCore().getAtlas();
		upSprite = new Pane<Object>(sheet.findRegion(iconPath));
		upSprite.setColor(Palette.NORMAL);
		downSprite = new Pane<Object>(sheet.findRegion(iconPath));
		downSprite.setColor(Palette.ACCENT);
		hoverState = new PressTracker(this);
	}

	private float leftEdge()
	{
		// Adding 0.12, half the default 0.24 size, makes offsetX the icon's left side and the
		// result its center: with offsetX 0.336, ppiX 100 and row width 700, this gives -350 +
		// 45.6 = -304.4.
		return -row.width / 2f + (offsetX + 0.120000005f) * context.context.viewport.ppiX;
	}

	public void render(RenderContext renderContext, float hudOffset)
	{
		renderAt(renderContext, hudOffset, 0.24000001f);
	}

	public void accept(Element input)
	{
		hoverState.accept(input);
		if (input instanceof Offset)
		{
			Offset offset = (Offset) input;
			if (contains(offset.dx, offset.dy))
			{
				onClick();
				// Setting enabled marks the input as used, so LevelButton and the screen stop
				// passing it on.
				input.enabled = true;
			}
		}
	}

	public void renderAt(RenderContext renderContext, float hudOffset,
			float buttonSize)
	{
		final Pane<Object> sprite;
		if (hoverState.pressed)
		{
			sprite = upSprite;
		}
		else
		{
			sprite = downSprite;
		}
		final Sprite spriteBatch = sprite.batch;
		final Viewport viewport = renderContext.viewport;
		spriteBatch.setSize(viewport.ppiX * buttonSize, viewport.ppiY * buttonSize);
		spriteBatch.setOriginCenter();
		sprite.setPosition(leftEdge() + hudOffset, row.rowY);
		sprite.draw(renderContext);
	}

	abstract void onClick();

	@Override
	public boolean contains(float x, float y)
	{
		// The hit square always uses the default 0.24-inch size, whatever size renderAt was given.
		float size = 0.24000001f * context.context.viewport.ppiX;
		if (x < leftEdge() - size / 2)
			return false;
		if (x > leftEdge() + size / 2)
			return false;
		if (y < row.rowY - size / 2)
			return false;
		if (y > row.rowY + size / 2)
			return false;
		return true;
	}
};
