package app.screen;

public final class Log {
	public static String TAG = "MossAux";

	public static void debug(String message) {
		if(Config.debug) d.i_2.a.g(TAG, message);
	}

	public static void debugTagged(String tag, String message) {
		if(Config.debug) d.i_2.a.g(TAG, message);
	}

	public static void info(String message) {
		d.i_2.a.j(TAG, message);
	}

	public static void infoTagged(String tag, String message) {
		d.i_2.a.j(TAG, message);
	}

	public static void error(String message) {
		d.i_2.a.k(TAG, message);
	}
}
