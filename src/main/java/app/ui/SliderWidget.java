/*
 * Like AnchoredWidget2, but for a PercentWrapper. The off-screen start point on each axis depends
 * on the sign of the wrapper's scale vector: positive values start just beyond the positive edge
 * of the parent bounds, negative values beyond the negative edge, and zero starts at 0. The
 * manager's screenScale weights the move toward the wrapped position.
 */
package app.ui;

import app.screen.MultiListener;
import app.screen.ScreenManager;
import app.screen.Viewport;

import geom.Vec2;

import util.MathUtil;

public class SliderWidget extends PercentWrapper {
	private final ScreenManager timer;
	public SliderWidget(ScreenManager sc, MultiListener widget, Vec2<Object> anchor, Viewport viewport) {
		super(widget, anchor, viewport);
		this.timer = sc;
	}
	@Override
	public float getX() {
		float scale = timer.screenScale();
		float base = 0;
		if (this.scale.x > 0) {
			// Half the parent width plus this widget's width puts it fully past the right side.
			base = parentBounds.width * 0.5f + getWidth();
		} else if (this.scale.x < 0) {
			base = -parentBounds.width * 0.5f - getWidth();
		} 
		float to = super.getX();
		return MathUtil.lerp(base, to, scale);
	}
	@Override
	public float getY() {
		float scale = timer.screenScale();
		float base = 0;
		if (this.scale.y > 0) {
			base = parentBounds.height * 0.5f + getHeight();
		} else if (this.scale.y < 0) {
			base = -parentBounds.height * 0.5f - getHeight();
		} 
		float to = super.getY();
		return MathUtil.lerp(base, to, scale);
	}
			
}
