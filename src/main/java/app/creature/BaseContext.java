package app.creature;

import com.badlogic.gdx.pay.PurchaseManager;

import device.ActivityBridge;

/**
 * What the host platform hands to the game: its store, the debug consumer of the test purchase,
 * who wants to hear of the IapManager, and on Android the bridge to the Activity.
 */
public class BaseContext extends ScreenBase {
    public PurchaseManager client;
    public Consumer consumer;
    public ContextCallback callback;
    public ActivityBridge bridge;

    public interface Consumer {
        void consume();
    }
}
