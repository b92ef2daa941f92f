/*
 * Unchecked exception that carries a message and, if given, the exception that caused it.
 */
package codec;

public final class DescriptorException extends RuntimeException {

    public DescriptorException(String message) {
        super(message);
    }

    public DescriptorException(String message, Exception cause) {
        super(message, cause);
    }

}
