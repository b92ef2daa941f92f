/*
 * Hands the host the IapManager when the context is ready.
 */
package app.creature;

public interface ContextCallback {
    void onContextReady(IapManager iapManager);
}
