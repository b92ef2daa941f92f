/*
 * Wraps a Sprite as a positionable, hittable element whose position means the sprite's origin,
 * which is normally its centre. Sizes can be given in pixels or in units converted through the
 * viewport's ppi, and rotation is taken in radians.
 */
package app.screen;

import app.util.Hittable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import geom.HitTest;
import geom.Vec2;
import com.badlogic.gdx.math.MathUtils;

public class Pane<T> implements Sized<T>, Hittable<T> {
	public final Sprite batch;

	public Pane(Sprite batch) {
		// Centering the origin here means every constructor starts with the sprite's centre as the
		// anchor for position and rotation.
		batch.setOriginCenter();
		this.batch = batch;
	}

	public Pane(TextureRegion reference) {
		this(new Sprite(reference));
	}

	public Pane(TextureRegion reference, float x, float y) {
		this(reference);
		batch.setSize(x, y);
		batch.setOriginCenter();
	}

	public Pane(TextureRegion reference, float x, float y, float w, float h) {
		this(reference, x, y);
		// Shifts the origin by (w, h) from the centre, so later positioning and rotation use that
		// offset point.
		centerOrigin(w, h);
	}

	public static Pane<Object> createScaled(TextureRegion reference, float x, float y, Viewport viewport) {
		var batch = new Sprite(reference);
		// Size in units times pixels per unit: 2 by 1 at ppi 160 becomes 320 by 160 pixels.
		batch.setSize(x * viewport.ppiX, y * viewport.ppiY);
		batch.setOriginCenter();
		return new Pane<>(batch);
	}

	public float heightInUnits(Viewport viewport) {
		return batch.getHeight() / viewport.ppiY;
	}

	public float widthInUnits(Viewport viewport) {
		return batch.getWidth() / viewport.ppiX;
	}

	@Override
	public void setRotation(float rotation) {
		batch.setRotation(rotation * MathUtils.radiansToDegrees);
	}

	@Override
	public void setAlpha(float alpha) {
		batch.setAlpha(alpha);
	}

	public void centerOrigin(float x, float y) {
		batch.setOrigin(batch.getWidth() / 2 + x, batch.getHeight() / 2 + y);
	}

	public void setPosition(float x, float y) {
		// Places the origin, not the lower-left corner, at (x, y).
		batch.setOriginBasedPosition(x, y);
	}

	public void setPositionScaled(float x, float y, Viewport viewport) {
		// ppiX scales both axes here, as it does in the next two methods.
		float scale = viewport.ppiX;
		batch.setOriginBasedPosition(x * scale, y * scale);
	}

	public void setPositionFromPoint(Vec2<Object> point, Viewport viewport) {
		float scale = viewport.ppiX;
		batch.setOriginBasedPosition(point.x * scale, point.y * scale);
	}

	public void resizeScaled(float x, float y, Viewport viewport) {
		float scale = viewport.ppiX;
		batch.setSize(x * scale, y * scale);
		batch.setOriginCenter();
	}

	public void setSizeByWidth(float x, Viewport viewport) {
		float scale = viewport.ppiX,
			ratio = batch.getRegionHeight() / (float)batch.getRegionWidth();
		batch.setSize(x * scale, ratio * x * scale);
		batch.setOriginCenter();
	}

	public void setScale(float x, float y) {
		batch.translate(x, y);
	}

	@Override
	public float getWidth() {
		return batch.getWidth();
	}

	@Override
	public float getHeight() {
		return batch.getHeight();
	}

	@Override
	public void setColor(Color color) {
		batch.setColor(color);
	}

	@Override
	public void setScale(float scale) {
		batch.setScale(scale);
	}

	@Override
	public void draw(RenderContext context) {
		batch.draw(context.root);
	}

	@Override
	public void setX(float x) {
		batch.setOriginBasedPosition(x, getY());
	}

	@Override
	public float getX() {
		// Adds the origin offset, so getX and getY report the same anchor point that setPosition
		// set.
		return batch.getX() + batch.getOriginX();
	}

	@Override
	public void setY(float y) {
		batch.setOriginBasedPosition(getX(), y);
	}

	@Override
	public void setPosition(Vec2<T> point) {
		batch.setOriginBasedPosition(point.x, point.y);
	}

	@Override
	public float getY() {
		return batch.getY() + batch.getOriginY();
	}

	@Override
	public boolean contains(float x, float y) {
		return HitTest.contains(x, y, this, this);
	}

	public Color getColor() {
		return batch.getColor();
	}
}
