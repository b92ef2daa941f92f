/*
 * Callback that takes a value and a consumer and may fail with an IOException.
 */
package codec;

import java.io.IOException;

public interface BiSink<T> {

    void accept(Object value, Object consumer) throws IOException;

}
