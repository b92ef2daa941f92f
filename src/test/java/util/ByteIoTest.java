/*
 * Writes floats and booleans with ByteIo and reads them back through StreamUtil, with one raw byte
 * after them to show that each value reads exactly as many bytes as were written.
 */
package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class ByteIoTest {

	@Test
	public void floatsAndBooleansRoundTripBetweenTheOtherBytesOfASave() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		BufferedOutputStream out = new BufferedOutputStream(bytes);
		ByteIo.writeFloat(out, 1.5f);
		ByteIo.writeBoolean(out, true);
		ByteIo.writeFloat(out, -123.25f);
		ByteIo.writeBoolean(out, false);
		out.write(7);
		// The buffered stream holds the bytes until flushed, so toByteArray would be short without
		// this.
		out.flush();

		byte[] written = bytes.toByteArray();
		// Two four-byte floats, two one-byte booleans and the raw byte: 4 + 1 + 4 + 1 + 1 = 11.
		assertEquals(11, written.length);
		// big-endian IEEE float, as the save files of earlier versions hold it
		assertArrayEquals(new byte[] {0x3F, (byte) 0xC0, 0, 0, 1}, Arrays.copyOf(written, 5));

		BufferedInputStream in = new BufferedInputStream(new ByteArrayInputStream(written));
		assertEquals(1.5f, StreamUtil.readFloat(in), 0f);
		assertTrue(StreamUtil.readBoolean(in));
		assertEquals(-123.25f, StreamUtil.readFloat(in), 0f);
		assertFalse(StreamUtil.readBoolean(in));
		assertEquals(7, in.read());
	}
}
