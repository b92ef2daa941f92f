package app.screen;

import com.badlogic.gdx.Gdx;

public class Viewport {
	public static int lastId = 0;
	public int height, width;
	public float ppiX;
	public float ppiY;
	public int deviceWidth, deviceHeight, backWidth, backHeight;

	public Viewport(int width, int height, float ppix, float ppiy, int dw, int dh, int back_w, int back_h) {
		this.height = height;
		this.width = width;
		ppiX = ppix;
		ppiY = ppiy;
		deviceWidth = dw;
		deviceHeight = dh;
		backWidth = back_w;
		backHeight = back_h;
	}

	public static void updateFromDevice(Viewport ui) {
		int backBufferWidth = Gdx.graphics.getSafeInsetLeft(), desktopWidth = Gdx.graphics.getSafeInsetTop(), backBufferHeight = Gdx.graphics.getSafeInsetRight();
		int maxDesktop = Math.max(desktopWidth, Gdx.graphics.getSafeInsetBottom());
		ui.backWidth = ui.deviceWidth = Math.max(backBufferWidth, backBufferHeight);
		ui.deviceHeight = maxDesktop;
		ui.backHeight = maxDesktop;
	}

	public float getHeightInches() {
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
