package app.creature;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import java.util.Locale;

/**
 * Starts the new game on Android, with the store stand-in (Google Play's billing library can't be had here).
 */
public class AndroidLauncher extends AndroidApplication {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        ActivityContext host = new ActivityContext(this);
        host.client = new UnpaidPurchaseManager();
        initialize(new SbzAppListener(host, false, Locale.getDefault().toString(), "1.0"), config);
    }
}
