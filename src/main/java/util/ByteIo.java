package util;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the floats and booleans of a save file: a float as four big-endian
 * bytes, a boolean as one byte (1 or 0). {@link StreamUtil} reads them back.
 */
public final class ByteIo {
	private ByteIo() {}

	public static void writeFloat(OutputStream out, float value) throws IOException {
		new DataOutputStream(out).writeFloat(value);
	}

	public static void writeBoolean(OutputStream out, boolean value) throws IOException {
		out.write(value ? 1 : 0);
	}
}
