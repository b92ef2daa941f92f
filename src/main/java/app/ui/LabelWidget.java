package app.ui;

import app.screen.BaseComponent;
import app.screen.RenderContext;
import app.screen.Viewport;

import geometry.HitTest;
import geometry.Vec2;

import l.a_2;

import m.b_2;
import m.d_2;

public class LabelWidget<T> extends BaseComponent<T> {
	public final b_2 renderer;
	public final d_2 metrics;
	protected Vec2<T> position = new Vec2<>();
	public float scale = 1;
	public int layer = 1;
	public boolean mirrored = false;
	public final String text;
	protected float spacing = 0;
	public a_2 tint = new a_2(a_2.e);
	public final Viewport context;

	public LabelWidget(b_2 renderer, String text, Viewport context) {
		this.renderer = renderer;
		this.text = text;
		this.context = context;
		metrics = new d_2();
		renderer.w().l(1);
		metrics.h(renderer, this.text);
	}

	public LabelWidget(b_2 renderer, String text, Viewport context, int layer) {
		this(renderer, text, context);
		this.layer = layer;
	}

	public LabelWidget(b_2 renderer, String text, Viewport context, int layer, boolean mirror, float spacing) {
		this(renderer, text, context);
		this.layer = layer;
		this.mirrored = mirror;
		this.spacing = spacing;
	}

	@Override
	public float getWidth() {
		return (metrics.d + 2) * scale;
	}

	@Override
	public float getHeight() {
		return scale * metrics.e;
	}
	
	public float getCenterY() {
		return getTopY() + 3 * scale;
	}

	protected float getBaseY() {
		return position.y - 4 * scale;
	}

	protected float getTopY() {
		return getBaseY() + 7 * scale;
	}

	public void setTint(a_2 color) {
		tint.h(color);
	}

	public void setTintRgb(float r, float g, float b) {
		tint.g(r, g, b, 1);
	}

	public void setTintRgba(float r, float g, float b, float a) {
		tint.g(r, g, b, a);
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
		return w / metrics.d * 13;
	}

	public float normalize(float h) {
		return h / 13;
	}

	public float fitToMetrics(float h) {
		return normalize(scaleByMetrics(h));
	}

	public float fitSize(float h, float w) {
		return Math.min(fitToMetrics(h), normalize(w));
	}

	@Override
	public boolean contains(float x, float y) {
		return HitTest.check(x, y, this, this);
	}

	public void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
	}

	@Override
	public void draw(RenderContext context) {
		if (renderer.y() != scale) {
			renderer.w().l(scale);
		}
		renderer.B(tint);
		renderer.p(context.root, text, position.x, position.y, spacing * this.context.ppiX, layer, mirrored);
	}
}
