/*
 * A text widget that draws a string with a BitmapFont at a stored position, scale, tint and
 * alignment. Text size is measured once at scale 1, and the width, height and vertical guide lines
 * are derived from that by multiplying by scale. The sizing helpers turn a target size into a
 * scale using a 13-unit reference.
 */
package app.ui;

import app.screen.BaseComponent;
import app.screen.RenderContext;
import app.screen.Viewport;

import geom.HitTest;
import geom.Vec2;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

public class LabelWidget<T> extends BaseComponent<T> {
	public final BitmapFont renderer;
	public final GlyphLayout metrics;
	protected Vec2<T> position = new Vec2<>();
	public float scale = 1;
	public int layer = 1;
	public boolean mirrored = false;
	public final String text;
	protected float spacing = 0;
	public Color tint = new Color(Color.WHITE);
	public final Viewport context;

	public LabelWidget(BitmapFont renderer, String text, Viewport context) {
		this.renderer = renderer;
		this.text = text;
		this.context = context;
		metrics = new GlyphLayout();
		// The font scale is reset before measuring, so metrics always holds the size at scale 1
		// and getWidth and getHeight can simply multiply by scale.
		renderer.getData().setScale(1);
		metrics.setText(renderer, this.text);
	}

	public LabelWidget(BitmapFont renderer, String text, Viewport context, int layer) {
		this(renderer, text, context);
		this.layer = layer;
	}

	public LabelWidget(BitmapFont renderer, String text, Viewport context, int layer, boolean mirror, float spacing) {
		this(renderer, text, context);
		this.layer = layer;
		this.mirrored = mirror;
		this.spacing = spacing;
	}

	@Override
	public float getWidth() {
		// Adds 2 units to the measured width before scaling.
		return (metrics.width + 2) * scale;
	}

	@Override
	public float getHeight() {
		return scale * metrics.height;
	}
	
	/**
	 * Relative to position.y: the base is -4*scale, the top +3*scale, the center +6*scale and the
	 * bottom -7*scale.
	 */
	public float getCenterY() {
		return getTopY() + 3 * scale;
	}

	public float getBaseY() {
		return position.y - 4 * scale;
	}

	public float getTopY() {
		return getBaseY() + 7 * scale;
	}

	public void setTint(Color color) {
		tint.set(color);
	}

	public void setTintRgb(float r, float g, float b) {
		tint.set(r, g, b, 1);
	}

	public void setTintRgba(float r, float g, float b, float a) {
		tint.set(r, g, b, a);
	}

	@Override
	public float getY() {
		return position.y;
	}

	public float getBottomY() {
		return getBaseY() + -3 * scale;
	}

	@Override
	public void setY(float y) {
		position.y = y;
	}

	@Override
	public float getX() {
		return position.x;
	}

	@Override
	public void setX(float x) {
		position.x = x;
	}

	public float scaleByMetrics(float w) {
		// The target width divided by the measured width, multiplied by 13. Feeding this to
		// normalize cancels the 13, leaving w / metrics.width.
		return w / metrics.width * 13;
	}

	public float normalize(float h) {
		return h / 13;
	}

	public float fitToMetrics(float h) {
		return normalize(scaleByMetrics(h));
	}

	/**
	 * Takes the smaller of first-argument / metrics.width and second-argument / 13. With a
	 * measured width of 50, fitSize(100, 39) gives min(2, 3) = 2.
	 */
	public float fitSize(float h, float w) {
		return Math.min(fitToMetrics(h), normalize(w));
	}

	@Override
	public boolean contains(float x, float y) {
		return HitTest.contains(x, y, this, this);
	}

	public void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
	}

	@Override
	public void draw(RenderContext context) {
		// The font is scaled only when its current scale differs from this label's scale.
		if (renderer.getScaleX() != scale) {
			renderer.getData().setScale(scale);
		}
		renderer.setColor(tint);
		// In libGDX's BitmapFont.draw(batch, text, x, y, targetWidth, halign, wrap), spacing times
		// ppiX is the target width, layer is the alignment (the default of 1 is Align.center), and
		// mirrored decides wrapping.
		renderer.draw(context.root, text, position.x, position.y, spacing * this.context.ppiX, layer, mirrored);
	}
}
