/*
 * Checked exception for reflection failures, keeping the underlying cause.
 */
package reflect;

public class ReflectException extends Exception {
	public ReflectException(String message, Throwable cause) {
		super(message, cause);
	}
}
