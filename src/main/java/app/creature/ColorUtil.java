package app.creature;

import com.badlogic.gdx.graphics.Color;

/**
 * Colour conversions.
 */
public final class ColorUtil {
	private ColorUtil() {}

	/** @param h hue in [0,1) @return {r, g, b} */
	public static float[] hsvToRgb(float h, float s, float v) {
		Color c = new Color().fromHsv(h * 360f, s, v);
		return new float[] {c.r, c.g, c.b};
	}
}
