/*
 * Writes named fields, either a long or any value, and returns a writer so calls can be chained.
 */
package codec;

import java.io.IOException;

public interface FieldWriter {

    FieldWriter writeLong(FieldDescriptor field, long data) throws IOException;

    FieldWriter writeValue(FieldDescriptor field, Object data) throws IOException;

}
