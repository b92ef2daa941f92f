package app.creature;

import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** On Android the game's host is an ActivityContext: it hands the game the bridge to its Activity. */
@RunWith(RobolectricTestRunner.class)
public class ActivityContextTest {
    @Test
    public void theListenerAsTheAndroidLauncherBuildsItHoldsTheBridgeToTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SbzAppListener game = new SbzAppListener(new ActivityContext(activity), false, "en_US", "1.0");
        // assertSame checks that the bridge holds the very Activity Robolectric built, reached
        // through the listener's host field.
        assertSame(activity, ((BaseContext) NewRun.field(game, "host")).bridge.activity);
    }
}
