/*
 * Fixed libGDX colours shared by the menus, given as RGBA floats from 0 to 1. The private
 * constructor prevents instances.
 */
package colors;

import com.badlogic.gdx.graphics.Color;

/** The menu colours. */
public final class Palette {
	public static final Color TEXT = new Color(1f, 1f, 1f, 1f);
	public static final Color TITLE = new Color(1f, 1f, 1f, 1f);
	public static final Color SUBTITLE = new Color(0.75f, 0.75f, 0.75f, 1f);
	public static final Color NORMAL = new Color(0.279f, 0.371f, 0.162f, 1f);
	public static final Color ACCENT = new Color(0.85f, 0.7f, 0.2f, 1f);
	public static final Color ON = new Color(0.55f, 0.85f, 0.3f, 1f);

	private Palette() {
	}
}
