/*
 * A text button made of a LabelWidget drawn over a shared nine-patch background. Size and position
 * come from the label, and draw lays the background out around it. Every input event is forwarded
 * to a PressTracker, whose pressed flag picks the label colour at draw time.
 */
package app.ui;

import app.screen.MultiListener;
import app.screen.RenderContext;
import app.screen.UiRoot;

import geom.HitTest;
import geom.Vec2;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.graphics.g2d.NinePatch;

public class ButtonWidget implements MultiListener {
	public LabelWidget<Object> label;
	/**
	 * Static, so every button shares one NinePatch, built from the atlas of the first button
	 * constructed.
	 */
	private static NinePatch background;
	public static final Color normalColor = new Color(0.279f, 0.371f, 0.162f, 1);
	public static final Color pressedColor = new Color(0.33f, 0, 0, 1);
	public Color upColor = normalColor;
	public Color downColor = pressedColor;
	/**
	 * Receives all forwarded input; draw reads its pressed field to choose downColor or upColor.
	 */
	public PressTracker listener = new PressTracker(this);

	public ButtonWidget(UiRoot context, String text, float height) {
		label = new LabelWidget(context.getCore().getFont(), text, context.context.viewport);
		// normalize divides by 13, so a height of 26 gives scale 2.
		label.scale = label.normalize(height);
		context.getCore().getFont();
		if (background == null) {
			background = createBackground(context);
		}
	}
	
	@Override
	public float getX() {
		return label.getX();
	}

	@Override
	public void setX(float x) {
		label.setX(x);
	}

	@Override
	public float getY() {
		return label.getY();
	}

	@Override
	public float getWidth() {
		// Adds 3 units of padding on each side, scaled: at scale 2 the width is the label width
		// plus 12.
		return label.getWidth() + 2 * 3 * label.scale;
	}

	@Override
	public float getHeight() {
		// From LabelWidget, the center is position.y + 6*scale and the bottom is position.y -
		// 7*scale, so this is 13*scale; at scale 2 that is 26, the height passed to the
		// constructor.
		return label.getCenterY() - label.getBottomY();
	}

	@Override
	public boolean contains(float x, float y) {
		return HitTest.contains(x, y, this, this);
	}

	@Override
	public void setY(float y) {
		label.setY(y);
	}

	@Override
	public void draw(RenderContext context) {
		float w = getWidth();
		float h = getHeight();
		// The background is centered horizontally on the label's x position.
		float left = label.position.x - w / 2;
		float b = label.getBottomY();
		background.draw(context.root, left, b, w, h);
		label.tint.set(listener.pressed ? downColor : upColor);
		label.draw(context);
		// label.draw set the font scale to label.scale, so this sets it back to 1 for later users
		// of the same BitmapFont.
		label.renderer.getData().setScale(1);

	}

	/**
	 * Builds the background from the "ui/buttons/empty" region, with 10-pixel stretch borders on
	 * every side; subclasses can override it to use another look.
	 */
	protected NinePatch createBackground(UiRoot context) {
		return new NinePatch(context.getCore().getAtlas().findRegion("ui/buttons/empty"), 10, 10, 10, 10);
	}
	@Override
	public boolean onChar(char character) {
		return false;
	}
	@Override
	public void onPress(Vec2<Object> pos, int pointer) {
		listener.onPress(pos, pointer);
	}
	@Override
	public void onPinch(Vec2<Object> initialPointer1, Vec2<Object> initialPointer2, Vec2<Object> pointer1, Vec2<Object> pointer2, int pp1, int pp2) {
		listener.onPinch(initialPointer1, initialPointer2, pointer1, pointer2, pp1, pp2);		
	}
	@Override
	public void onTouchUp(Vec2<Object> pos, int pointer, boolean inside) {
		listener.onTouchUp(pos, pointer, inside);
		
	}
	@Override
	public void onTouchEnd(Vec2<Object> pos, int pointer) {
		listener.onTouchEnd(pos, pointer);
		
	}
	@Override
	public void onScroll(Vec2<Object> pos, Vec2<Object> amount, int pointer) {
		listener.onScroll(pos, amount, pointer);	
	}
	@Override
	public void onBack() {
		listener.onBack();
		
	}
	@Override
	public void onDrag(float dx, float dy) {
		listener.onDrag(dx, dy);
		
	}

	@Override
	public void update(float deltaTime) {
	}

	@Override
	public void onMessage(String message, Object payload) {
	}
}
