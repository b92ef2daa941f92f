/*
 * Callback that writes a value to a consumer object and may throw an IOException.
 */
package codec;

import java.io.IOException;

public interface BiWriter<T> {

    void accept(Object value, Object consumer) throws IOException;

}
