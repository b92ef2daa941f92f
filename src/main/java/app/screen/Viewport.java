/*
 * Screen size in pixels with pixels per unit on each axis and safe-area insets, used to convert
 * between units and pixels.
 */
package app.screen;

import com.badlogic.gdx.Gdx;

public class Viewport {
	public static int lastId = 0;
	public int height, width;
	public float ppiX;
	public float ppiY;
	public int insetLeft, insetTop, insetRight, insetBottom;

	public Viewport(int width, int height, float ppix, float ppiy, int insetLeft, int insetTop, int insetRight, int insetBottom) {
		this.height = height;
		this.width = width;
		ppiX = ppix;
		ppiY = ppiy;
		this.insetLeft = insetLeft;
		this.insetTop = insetTop;
		this.insetRight = insetRight;
		this.insetBottom = insetBottom;
	}

	/**
	 * Makes the insets symmetric: left 0 and right 44 give 44 on both sides, and top and bottom
	 * likewise share their maximum. Size and ppi are left unchanged.
	 */
	public static void updateFromDevice(Viewport ui) {
		int insetLeft = Gdx.graphics.getSafeInsetLeft(), insetTop = Gdx.graphics.getSafeInsetTop(), insetRight = Gdx.graphics.getSafeInsetRight();
		int insetVertical = Math.max(insetTop, Gdx.graphics.getSafeInsetBottom());
		ui.insetRight = ui.insetLeft = Math.max(insetLeft, insetRight);
		ui.insetTop = insetVertical;
		ui.insetBottom = insetVertical;
	}

	public float getHeightInches() {
		// For example, 1080 pixels at ppiY 400 gives 2.7.
		return height/ ppiY;
	}

	public float getWidthInches() {
		return width/ ppiX;
	}

	@Override
	public String toString() {
		return "[Viewport] w: "+width+" h: "+height+" ppix: "+ ppiX +" ppiy: "+ ppiY;
	}
}
