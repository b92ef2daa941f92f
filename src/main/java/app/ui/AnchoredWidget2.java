package app.ui;

import app.screen.MultiListener;
import app.screen.ScreenManager;
import app.screen.UiRoot;

import g0.a_2;

import z1.b_2;

public abstract class AnchoredWidget2 extends AnchoredWidget {
	private final ScreenManager clock;

	public AnchoredWidget2(UiRoot context, MultiListener component, int anchor) {
		super(component, anchor, context.context.viewport);
		this.clock = context.getManager();
	}
	private float verticalOffset() {
		if (a_2.d(anchor)) {
			return getHalfHeight() + getVerticalUnit() * viewport.ppiY + widget.getHeight();
		} else if (a_2.a(anchor)) {
			return -getHalfHeight() - getVerticalUnit() * viewport.ppiY - widget.getHeight();
		} else {
			return 0;
		}
	}

	private float horizontalOffset() {
		if (a_2.b(anchor)) {
			return -getHalfWidth() - getHorizontalUnit() * viewport.ppiX - widget.getWidth();
		} else if (a_2.c(anchor)) {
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
		return b_2.q(base, to, scale);
	}
	
	@Override
	public float getY() {
		float scale = clock.screenScale();
		float base = verticalOffset();
		float to = super.getY();
		return b_2.q(base, to, scale);
	}
}
