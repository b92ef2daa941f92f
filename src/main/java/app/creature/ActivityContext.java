/*
 * Builds a context whose bridge is an ActivityBridge wrapping the given Android Activity.
 */
package app.creature;

import android.app.Activity;

import device.ActivityBridge;

public class ActivityContext extends BaseContext {
    public ActivityContext(Activity activity) {
        bridge = new ActivityBridge(activity);
    }
}
