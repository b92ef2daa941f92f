package app.screen;

import com.badlogic.gdx.Gdx;

public class Viewport {
	public static int lastId = 0;
	public int height, width;
	public float ppiX;
	public float ppiY;
	public int worldWidth, worldHeight, screenWidth, screenHeight;

	public Viewport(int width, int height, float ppix, float ppiy, int dw, int dh, int back_w, int back_h) {
		this.height = height;
		this.width = width;
		ppiX = ppix;
		ppiY = ppiy;
		worldWidth = dw;
		worldHeight = dh;
		screenWidth = back_w;
		screenHeight = back_h;
	}

	public static void updateFromDevice(Viewport ui) {
		int backBufferWidth = Gdx.graphics.getSafeInsetLeft(), desktopWidth = Gdx.graphics.getSafeInsetTop(), backBufferHeight = Gdx.graphics.getSafeInsetRight();
		int maxDesktop = Math.max(desktopWidth, Gdx.graphics.getSafeInsetBottom());
		ui.screenWidth = ui.worldWidth = Math.max(backBufferWidth, backBufferHeight);
		ui.worldHeight = maxDesktop;
		ui.screenHeight = maxDesktop;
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
