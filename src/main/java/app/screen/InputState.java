/*
 * Mutable per-input flags; reset clears consumed but keeps scrollAmount.
 */
package app.screen;

public class InputState {
    public boolean consumed = false;
    public float scrollAmount = 0f;
    public void reset() {
        consumed = false;
    }
}
