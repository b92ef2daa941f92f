/*
 * Receives broadcast messages, each a string key with an optional value.
 */
package app.screen;

public interface MessageListener {
	public void onMessage(String message, Object value);
}
