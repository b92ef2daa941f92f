/*
 * Writes strings and booleans, returning a writer so calls can be chained.
 */
package codec;

import java.io.IOException;

public interface PrimitiveWriter {

    PrimitiveWriter writeString(String data) throws IOException;

    PrimitiveWriter writeBoolean(boolean data) throws IOException;
}
