package app.screen;

import app.render.SpriteSheet.ImageRef;
import app.util.HitTest;
import app.util.Hittable;
import app.util.Vec2;

public class Pane<T> implements Sized<T>, Hittable<T> {
	public final m.j_2 batch;

	public Pane(m.j_2 batch) {
		batch.H();
		this.batch = batch;
	}

	public Pane(ImageRef reference) {
		this(new m.j_2(reference));
	}

	public Pane(ImageRef reference, float x, float y) {
		this(reference);
		batch.M(x, y);
		batch.H();
	}

	public Pane(ImageRef reference, float x, float y, float w, float h) {
		this(reference, x, y);
		D(w, h);
	}

	public static Pane<Object> createScaled(ImageRef reference, float x, float y, Viewport viewport) {
		var batch = new m.j_2(reference);
		batch.M(x * viewport.ppiX, y * viewport.ppiY);
		batch.H();
		return new Pane<>(batch);
	}

	public float heightInUnits(Viewport viewport) {
		return batch.o() / viewport.ppiY;
	}

	public float widthInUnits(Viewport viewport) {
		return batch.u() / viewport.ppiX;
	}

	public void setRotation(float rotation) {
		batch.x(rotation * 57.295776f);
	}

	public void centerOrigin(float x, float y) {
		batch.F(batch.u() / 2 + x, batch.o() / 2 + y);
	}

	public void setPosition(float x, float y) {
		batch.G(x, y);
	}

	public void setPositionScaled(float x, float y, Viewport viewport) {
		float scale = viewport.ppiX;
		batch.G(x * scale, y * scale);
	}

	public void setPositionFromPoint(Vec2<Object> point, Viewport viewport) {
		float scale = viewport.ppiX;
		batch.G(point.x * scale, point.y * scale);
	}

	public void resizeScaled(float x, float y, Viewport viewport) {
		float scale = viewport.ppiX;
		batch.M(x * scale, y * scale);
		batch.H();
	}

	public void setSizeByWidth(float x, Viewport viewport) {
		float scale = viewport.ppiX,
			ratio = batch.b() / (float)batch.c();
		batch.M(x * scale, ratio * x * scale);
		batch.H();
	}

	public void setScale(float x, float y) {
		batch.N(x, y);
	}

	@Override
	public float getWidth() {
		return batch.u();
	}

	@Override
	public float getHeight() {
		return batch.o();
	}

	@Override
	public void setColor(l.a_2 color) {
		batch.D(color);
	}

	@Override
	public void act(float delta) {
		batch.A(delta);
	}

	@Override
	public void update(float delta) {
		batch.K(delta);
	}

	@Override
	public void draw(RenderContext context) {
		batch.m(context.root);
	}

	@Override
	public void setScale(float x) {
		batch.J(x * 57.295776f);
	}

	@Override
	public void setX(float x) {
		batch.G(x, getY());
	}

	@Override
	public float getX() {
		return batch.v() + batch.p();
	}

	@Override
	public void setY(float y) {
		batch.G(getX(), y);
	}

	@Override
	public void setPosition(Vec2<T> point) {
		batch.G(point.x, point.y);
	}

	@Override
	public float getY() {
		return batch.w() + batch.q();
	}

	@Override
	public boolean contains(float x, float y) {
		return HitTest.contains(x, y, this, this);
	}

	public l.a_2 getColor() {
		return batch.n();
	}
}
