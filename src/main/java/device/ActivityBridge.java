package device;

import android.app.Activity;

/** Holds the Android Activity the game runs in. */
public class ActivityBridge {
    public final Activity activity;

    public ActivityBridge(Activity activity) {
        this.activity = activity;
    }
}
