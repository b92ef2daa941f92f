/*
 * Static logging wrappers over Gdx.app that write under the shared TAG; debug output is emitted
 * only when Config.debug is set.
 */
package app.screen;

import com.badlogic.gdx.Gdx;

public final class Log {
	/**
	 * Mutable, so changing it affects every later message.
	 */
	public static String TAG = "MossAux";

	public static void debug(String message) {
		if(Config.debug) Gdx.app.debug(TAG, message);
	}

	public static void debugTagged(String tag, String message) {
		if(Config.debug) Gdx.app.debug(TAG, message);
	}

	public static void info(String message) {
		Gdx.app.log(TAG, message);
	}

	public static void infoTagged(String tag, String message) {
		Gdx.app.log(TAG, message);
	}

	public static void error(String message) {
		Gdx.app.error(TAG, message);
	}
}
