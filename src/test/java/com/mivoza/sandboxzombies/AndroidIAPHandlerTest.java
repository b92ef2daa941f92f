/*
 * Runs AndroidIAPHandler under Robolectric through IAPManager and checks which lock state it
 * settles on. setUp installs a proxy Gdx.app, builds a live Activity for the handler, registers
 * the handler and puts the state back to QUERYING, so each test starts before any answer has been
 * read. One test shows that with nothing owned, both init and a purchase attempt end LOCKED and
 * leave nothing in preferences. The other shows that a purchase already recorded in preferences
 * unlocks on init.
 */
package com.mivoza.sandboxzombies;

import android.app.Activity;
import android.content.Context;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The Android store with the billing stand-in: nothing is owned, so the extras stay locked. */
@RunWith(RobolectricTestRunner.class)
public class AndroidIAPHandlerTest {
    /**
     * Built fresh for each test in setUp and registered as IAPManager's handler.
     */
    private AndroidIAPHandler handler;

    @Before
    public void setUp() {
        // Gdx.app only serves the preferences, over Android's own shared preferences.
        final Context context = RuntimeEnvironment.getApplication();
        // Every Application method except getPreferences returns null. Each preferences name maps
        // to a private shared-preferences file of the Robolectric application, so what the handler
        // saves is really stored.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
                (proxy, method, args) -> method.getName().equals("getPreferences")
                        ? new AndroidPreferences(context.getSharedPreferences((String) args[0], Context.MODE_PRIVATE)) : null);
        // setup() drives the Activity through its create, start and resume steps, so the handler
        // gets a running activity.
        handler = new AndroidIAPHandler(Robolectric.buildActivity(Activity.class).setup().get());
        IAPManager.setHandler(handler);
        // IAPManager's state is static and shared between tests. Resetting it to QUERYING keeps
        // one test's LOCKED or UNLOCKED result from carrying into the next.
        IAPManager.iapState = IAPManager.IapState.QUERYING;
    }

    @Test
    public void withoutPurchaseInitAndPurchaseLeaveTheGameLocked() {
        IAPManager.init(null);
        assertEquals(IAPManager.IapState.LOCKED, IAPManager.getIapState());

        IAPManager.initiatePurchase();
        assertEquals(IAPManager.IapState.LOCKED, IAPManager.getIapState());
        assertFalse(IAPManager.iapInPreferences());
        // The handler does not claim request code 0 with RESULT_OK and returns false, so the
        // activity is left to handle that result itself.
        assertFalse(handler.handleActivityResult(0, Activity.RESULT_OK, null));
    }

    @Test
    public void purchaseInPreferencesUnlocksWithoutAskingTheStore() {
        // The flag is written before init, so init can answer UNLOCKED from preferences alone.
        IAPManager.setIapPreferences(true);
        IAPManager.init(null);
        assertEquals(IAPManager.IapState.UNLOCKED, IAPManager.getIapState());
        // No billing helper was made; a stray activity result is not the store's.
        assertFalse(handler.handleActivityResult(0, Activity.RESULT_OK, null));
    }
}
