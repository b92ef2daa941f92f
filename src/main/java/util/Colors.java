package util;

import com.badlogic.gdx.graphics.Color;

/**
 * The project's own colours; libGDX's Color serves the rest. Unpainted (default, none, neutral) is
 * Color.WHITE itself: paint is compared by identity.
 */
public final class Colors {

	private Colors() {
	}

	/** Paint of a unit in teleporter armour: it keeps the armour and may still join a team. */
	public static final Color LOCKED = new Color(0.6f, 0.8f, 1f, 1f);
	public static final Color SURVIVOR_COLOR = new Color(0.937f, 0.753f, 0.498f, 1f);
	public static final Color DEMONIC_COLOR = new Color(0.502f, 0.063f, 0.063f, 1f);
}
