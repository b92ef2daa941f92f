/*
 * Writes one value to a character Writer and may fail with an IOException.
 */
package codec;

import java.io.IOException;
import java.io.Writer;

public interface ValueWriter {

    void write(Object value, Writer writer) throws IOException;

}
