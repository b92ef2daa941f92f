/*
 * Moves a wrapped widget between its anchored place and a spot just past the screen edge it is
 * anchored to. getX and getY each pass MathUtil.lerp three things: an offset past that edge, the
 * anchored position from AnchoredWidget, and the manager's screenScale as the weight. Widgets
 * anchored to the center on an axis use an offset of 0 on that axis.
 */
package app.ui;

import app.screen.MultiListener;
import app.screen.ScreenManager;
import app.screen.UiRoot;

import com.badlogic.gdx.utils.Align;

import util.MathUtil;

public abstract class AnchoredWidget2 extends AnchoredWidget {
	/**
	 * Only used to read screenScale each time a coordinate is asked for, so the position follows
	 * the manager's transition with no state kept here.
	 */
	private final ScreenManager clock;

	public AnchoredWidget2(UiRoot context, MultiListener component, int anchor) {
		super(component, anchor, context.context.viewport);
		this.clock = context.getManager();
	}
	/**
	 * Top anchors push upward by half the height, the vertical unit converted to pixels through
	 * ppiY, and the widget's own height, so the widget sits past the top edge; bottom anchors use
	 * the same sum negated.
	 */
	private float verticalOffset() {
		if (Align.isTop(anchor)) {
			return getHalfHeight() + getVerticalUnit() * viewport.ppiY + widget.getHeight();
		} else if (Align.isBottom(anchor)) {
			return -getHalfHeight() - getVerticalUnit() * viewport.ppiY - widget.getHeight();
		} else {
			return 0;
		}
	}

	/**
	 * Left anchors use a negative offset and right anchors a positive one, built like the vertical
	 * case but from ppiX and widths.
	 */
	private float horizontalOffset() {
		if (Align.isLeft(anchor)) {
			return -getHalfWidth() - getHorizontalUnit() * viewport.ppiX - widget.getWidth();
		} else if (Align.isRight(anchor)) {
			return getHalfWidth() + getHorizontalUnit() * viewport.ppiX + widget.getWidth();
		} else {
			return 0;
		}
	}

	@Override
	public float getX() {
		float scale = clock.screenScale();
		float base = horizontalOffset();
		float to = super.getX();
		return MathUtil.lerp(base, to, scale);
	}
	
	@Override
	public float getY() {
		float scale = clock.screenScale();
		float base = verticalOffset();
		float to = super.getY();
		return MathUtil.lerp(base, to, scale);
	}
}
