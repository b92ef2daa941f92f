/*
 * Static helpers that write and read primitives as fixed-width big-endian bytes through buffered
 * streams, so loads must come in the same order as the saves that produced the data.
 */
package com.mivoza.elliotutil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class IOHelper {
    private IOHelper() {}

    public static void saveFloat(BufferedOutputStream out, float f) throws IOException {
        byte[] b = ByteBuffer.allocate(4).putFloat(f).array();
        out.write(b);
    }

    public static float loadFloat(BufferedInputStream in) throws IOException {
        byte[] b = new byte[4];
        in.read(b);
        return ByteBuffer.wrap(b).getFloat();
    }

    public static void saveBoolean(BufferedOutputStream out, boolean bool) throws IOException {
        // A boolean takes one byte, 1 for true and 0 for false.
        byte[] b = ByteBuffer.allocate(1).put((byte)(bool ? 1 : 0)).array();
        out.write(b);
    }

    public static boolean loadBoolean(BufferedInputStream in) throws IOException {
        byte[] b = new byte[1];
        in.read(b);
        // Only a byte equal to exactly 1 reads back as true.
        return ByteBuffer.wrap(b).get() == 1;
    }

    public static void saveVector2(BufferedOutputStream out, E_Vector vector) throws IOException {
        saveFloat(out, vector.x);
        saveFloat(out, vector.y);
    }

    /**
     * Reads x then y, matching saveVector2's write order, and returns them as {x, y}.
     */
    public static float[] loadVector2(BufferedInputStream in) throws IOException {
        return new float[]{loadFloat(in), loadFloat(in)};
    }
}
