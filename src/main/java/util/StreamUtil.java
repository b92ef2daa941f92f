package util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the floats and booleans that {@link ByteIo} writes.
 */
public final class StreamUtil {
	private StreamUtil() {}

	public static float readFloat(InputStream in) throws IOException {
		return new DataInputStream(in).readFloat();
	}

	public static boolean readBoolean(InputStream in) throws IOException {
		return new DataInputStream(in).readBoolean();
	}
}
