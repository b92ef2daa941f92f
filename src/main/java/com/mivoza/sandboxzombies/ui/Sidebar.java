package com.mivoza.sandboxzombies.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.sandboxzombies.ConcentricCore;

/**
 * A class that fades onto the screen holding UI elements. This class contains
 * logic for various different menus to fade in and out from the screen.
 */
public abstract class Sidebar {

	/** Speed at which the sidebar snaps when let go. */
	private static final float SNAP_SPEED = 4;

	/** How much momentum degrades per second. */
	private static final float MOMENTUM_DEGRADATION_RATE = 1.5f;

	/** Current dist from the side of its final target. */
	public float dist;
	/** If this current panel is sliding horizontally to turn off the selector. */
	protected boolean slideRight = true;

	/** Is the screen currently being held. */
	private boolean grabbed = false;
	/** The total amount that the screen has been dragged during the current grab. */
	private float pannedGesture = 0;

	/** Let go of the screen. */
	public void releaseGrab() {
		grabbed = false;
		// A release after a net drag of more than 0.2 inch toward the edge slides the bar off;
		// anything less slides it back in.
		slideRight = (pannedGesture) < -0.2f;
		pannedGesture = 0;
	}

	/** Press down. Override onPressDown to customize. */
	public final void pressDown(E_Vector location) {
		onPressDown(location);
	}

	/** When the user presses down and stays for long enough. */
	public void dismissHold() {
		// Blank unless overridden
	}

	/** Release. Override onRelease to customize. */
	public final void release(E_Vector location) {
		onRelease(location);
	}

	/** The panel was panned the given distance in the negative direction. */
	public final void pan(float changeDist) {
		this.changeDist(changeDist);
		pannedGesture += changeDist;
		grabbed = true;
		// The first pan hides the on-screen arrows once.
		if (ConcentricCore.showArrows) {
			ConcentricCore.showArrows = false;
			ConcentricCore.hideArrows();
		}

		onPan(changeDist);
	}

	public boolean isGrabbed() {
		return grabbed;
	}

	/** Scroll. Override onScroll to customize. */
	public final void scroll(float scrollDist, float touchY) {
		onScroll(scrollDist, touchY);
	}

	/** Simulates a time lapse of dt. */
	public final void simulate(float dt) {

		// dist 0 means fully hidden and parked; onShow moves it off 0 so motion resumes.
		if (!grabbed && dist != 0) {
			if (slideRight) {
				changeDist(-SNAP_SPEED * dt);
			}
			else if (dist < maxDist()) {
				changeDist(SNAP_SPEED * dt);
			}
		}
		onSimulate(dt);
	}

	/** Alter our current dist and clamp to within acceptable range. */
	private void changeDist(float changeDist) {
		dist += changeDist;
		// Keeps dist between 0 and maxDist(); Infobar relies on 0 meaning fully hidden.
		dist = E_Math.clamp(dist, maxDist(), 0);
	}

	public abstract boolean isScrolling();

	protected abstract float maxDist();

	protected abstract void onPan(float changeDist);

	protected abstract void onPressDown(E_Vector location);

	protected abstract void onRelease(E_Vector location);

	protected abstract void onScroll(float scrollDist, float touchY);

	protected abstract void onSimulate(float dt);

	/** Draw the sidebar to the screen. */
	public abstract void render(SpriteBatch spriteBatch);

	/** Set ourselves to be ready for on screen. */
	public void onShow() {
		// A nonzero start lets simulate move the bar, and keeps Infobar from hiding at once.
		this.dist = 0.1f;
		this.grabbed = false;
	}
}
