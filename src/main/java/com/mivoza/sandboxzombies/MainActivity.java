/*
 * Hosts the game view in a fullscreen activity and publishes app-wide settings through static
 * fields. onCreate measures the screen, loads saved preferences, picks the seasonal theme,
 * attaches the view, checks for a save and starts the in-app purchase check. Purchase state moves
 * from QUERYING to LOCKED, UNLOCKED or NO_INTERNET through asynchronous billing callbacks. An
 * unlock is stored in preferences so later launches skip the query. Pause, resume and back-button
 * events go to the view, and purchase results come back through onActivityResult to the billing
 * helper.
 */
package com.mivoza.sandboxzombies;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.mivoza.androidutil.VLogger;
import com.mivoza.billingutil.IabHelper;
import com.mivoza.billingutil.IabResult;
import com.mivoza.billingutil.Inventory;
import com.mivoza.billingutil.Purchase;

import java.util.Calendar;
import java.util.TimeZone;

public class MainActivity extends Activity implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Physical size in inches, computed in onCreate as pixels divided by dots per inch.
     */
    public static float screenWidthInches;
    public static float screenHeightInches;

    public static int screenWidthPixels;
    public static int screenHeightPixels;

    public static int turtleSpawn;

    /**
     * 7 × 24 × 60 × 60 × 1000 milliseconds.
     */
    public static final long RATING_WAIT_DELAY_MILISECONDS = 604800000l; //1 week
    public static final int LEVEL_CREATE_RATING_THRESHOLD = 25;

    /**
     * True until RATING_PROMPT_COMPLETE is stored as true in preferences; set in onCreate.
     */
    public static boolean shouldPromptRating;
    public static String RATING_PROMPT_COMPLETE = "DONT_PROMPT_RATING";

    public static long rateLaterTime; //universal time when can ask for rating again
    public static String LATER_TIME_KEY = "RATING_LATER";

    public static String SHOW_ARROWS_KEY = "SHOW_ARROWS";
    public static String PROMPT_TUTORIAL_KEY = "PROMPT_TUTORIAL";
    public static String TIMES_CREATED_KEY = "LEVEL_CREATED";
    public static String IAP_KEY = "premium";

    public static int levelsCreated; //number of levels created
    public static boolean showArrows = true;
    public static boolean promptTutorial = true;
    /**
     * Opened in onCreate, so endTutorialPrompt and linkToStore need onCreate to have run before
     * they write through it.
     */
    public static SharedPreferences sharedPreferences;
    public static boolean saveExists = false;

    public static boolean turtleGun = false;

    /**
     * Written from billing callbacks, so it can change after onCreate has returned; read it
     * through isIapUnlocked.
     */
    public static IapState iapState = IapState.QUERYING;
    public static boolean isIapUnlocked () {
        return iapState == IapState.UNLOCKED;
    }
    /**
     * Created only when no stored purchase is found; otherwise it stays null.
     */
    IabHelper iapHelper;
    public static String versionName;

    private ZView glSurfaceView;

    public static Holiday holiday;

    public enum Holiday {
        NONE, HALLOWEEN
    }

    public enum IapState{
        QUERYING, NO_INTERNET, LOCKED, UNLOCKED
    }

    /**
     * Opens the store page for this package and falls back to a web page when no app can take the
     * market intent. The flags keep the store page out of this activity's history and open it as
     * its own task.
     */
    public void linkToStore () {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }

        //Stop app from constantly asking
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROMPT_TUTORIAL_KEY, false);
        editor.apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on every creation so a recreated activity runs the purchase check again.
        iapState = IapState.QUERYING;

        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            VLogger.i("MainActivity", "Version Name: " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "ERROR";
        }

        // Window features must be requested before setContentView, which is why this setup runs
        // ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //remove title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //fullscreen

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // For example, 1080 pixels at 480 dpi gives 2.25 inches.
        screenWidthInches = ((float) displayMetrics.widthPixels / displayMetrics.densityDpi);
        screenHeightInches = ((float) displayMetrics.heightPixels / displayMetrics.densityDpi);

        screenWidthPixels = displayMetrics.widthPixels;
        screenHeightPixels = displayMetrics.heightPixels;

        sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        showArrows = sharedPreferences.getBoolean(SHOW_ARROWS_KEY, true);
        promptTutorial = sharedPreferences.getBoolean(PROMPT_TUTORIAL_KEY, true);

        //Determine if we should prompt user to rate the app
        shouldPromptRating = !sharedPreferences.getBoolean(RATING_PROMPT_COMPLETE, false);
        levelsCreated =  sharedPreferences.getInt(TIMES_CREATED_KEY, 0);
        rateLaterTime = sharedPreferences.getLong(LATER_TIME_KEY, 0);

        holiday = getHoliday();
        VLogger.d("MainActivity", "Holiday: " + holiday);

        // Created before the layout is inflated, then added below to the gamelayout container,
        // filling it in both directions.
        glSurfaceView = new ZView(this);
        setContentView(R.layout.activity_main);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //Add view to layout
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.gamelayout);

        RelativeLayout.LayoutParams surfaceParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayout.addView(glSurfaceView, surfaceParam);

        //So volume doesn't interfere with effects and music
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Checked once per creation and not refreshed anywhere in this class.
        saveExists = Level.canLoad(this);

        //Check if IAP already purchased
        VLogger.i("MainActivity", "Checking IAP");
        // Only exceptions thrown synchronously here are caught; failures reported later through
        // the callbacks set NO_INTERNET themselves.
        try {
            // A stored purchase skips billing entirely, so iapHelper is never created on this
            // path.
            if (sharedPreferences.getBoolean(IAP_KEY, false)) {
                iapState = IapState.UNLOCKED;
                VLogger.i("MainActivity", "IAP already unlocked");
            } else {
                VLogger.i("MainActivity", "Setting up iapHelper");
                iapHelper = new IabHelper(this, generateKey());
                iapHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    @Override
                    public void onIabSetupFinished(IabResult result) {
                        if (!result.isSuccess()) {
                            VLogger.e("MainActivity", "Problem setting up In-app Billing: " + result);
                            iapState = IapState.NO_INTERNET;
                        } else {
                            VLogger.i("MainActivity", "iapHelper set up");
                            // The inventory query starts only inside a successful setup callback,
                            // because it needs the connected helper.
                            iapHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                                @Override
                                public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                                    if (result.isSuccess()) {
                                        VLogger.i("MainActivity", "query finished successfully");
                                        // A found item is cached in preferences so the next launch
                                        // takes the fast path above.
                                        if (inv.hasDetails(IAP_KEY)) {
                                            iapState = IapState.UNLOCKED;
                                            VLogger.i("MainActivity", "iap already purchased");

                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            editor.putBoolean(IAP_KEY, true);
                                            editor.apply();

                                        } else {
                                            iapState = IapState.LOCKED;
                                            VLogger.i("MainActivity", "iap not purchased");
                                        }
                                    } else {
                                        VLogger.e("MainActivity", "query failed");
                                        iapState = IapState.NO_INTERNET;
                                    }
                                }
                            });
                        }
                    }
                });
            }
        } catch (Exception e) {
            iapState = IapState.NO_INTERNET;
        }
    }

    private Holiday getHoliday() {
        // Calendar.MONTH is zero-based, so 9 is October and 10 is November.
        Calendar c = Calendar.getInstance(TimeZone.getDefault());

        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        VLogger.d("MainActivity", "getHoliday(): Month: " + month + " day: " + day);

        // Both ends are inclusive: October 25 and November 3 return HALLOWEEN, while October 24
        // and November 4 return NONE.
        if (month == 9 && day >= 25) { //October 25th to November 3rd
            return Holiday.HALLOWEEN;
        } else if (month == 10 && day <= 3) {
            return Holiday.HALLOWEEN;
        }

        return Holiday.NONE;
    }

    private String generateKey() {
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        return base64EncodedPublicKey;
    }

    @Override
    protected void onPause() {
        super.onPause();
        VLogger.i("MainActivity", "onPause");
        // Passed on so the game view pauses and resumes together with the activity.
        glSurfaceView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VLogger.i("MainActivity", "onResume");
        glSurfaceView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        VLogger.i("MainActivity", "onStop");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        VLogger.i("MainActivity", "onRestart");
    }

    @Override
    public void onStart() {
        super.onStart();
        VLogger.i("MainActivity", "onStart");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        VLogger.i("MainActivity", "onDestroy");
        // Releases the billing connection if one was made. Errors during disposal are ignored, and
        // the field is cleared afterwards.
        try {if (iapHelper != null) {iapHelper.dispose();}} catch (Exception e) {}
        iapHelper = null;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {}

    @Override
    public void onBackPressed() {
        // The view decides first; the activity handles the press only when the view returns true,
        // and otherwise the view has consumed it.
        if (glSurfaceView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Updates both the stored flag and the static field, so the current session and later launches
     * agree.
     */
    public static void endTutorialPrompt() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROMPT_TUTORIAL_KEY, false);
        editor.apply();
        promptTutorial = false;
    }

    /**
     * Starts the purchase flow with request code 0, whose result arrives through onActivityResult.
     * A success unlocks only when the returned SKU equals IAP_KEY, and the unlock is then stored.
     * The final argument is a payload built from the device model and the current second. An
     * exception while launching is logged and leaves iapState unchanged.
     */
    public void unlockIAP() {
        VLogger.i("MainActivity", "Attempting to unlock IAP1");
        //Start intent to unlock IAB
        try {
            iapHelper.launchPurchaseFlow(this, IAP_KEY, 0, new IabHelper.OnIabPurchaseFinishedListener() {
                @Override
                public void onIabPurchaseFinished(IabResult result, Purchase info) {
                    VLogger.i("MainActivity", "iapPurchase attempt finished");
                    if (result.isFailure()) {
                        VLogger.i("MainActivity", "IAP Purchase failed: 1");
                    } else {
                        VLogger.i("MainActivity", "sku code: " + info.getSku());
                        if (info.getSku().equals(IAP_KEY)) {
                            VLogger.i("MainActivity", "IAP Purchase succeeded");
                            iapState = IapState.UNLOCKED;

                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean(IAP_KEY, true);
                            editor.apply();
                        }
                    }
                }
            }, "Model: " + Build.MODEL + " Time: " + Calendar.getInstance().get(Calendar.SECOND));
        } catch (Exception e) {
            VLogger.i("MainActivity", "IAP Purchase failed: 0");
            VLogger.i("MainActivity", e.toString());
        }
        VLogger.i("MainActivity", "Attempted finished");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        VLogger.i("MainActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (!iapHelper.handleActivityResult(requestCode, resultCode, data)) {
            VLogger.i("MainActivity", "handle stuff");
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            VLogger.i("MainActivity", "onActivityResult handled by IABUtil.");
        }
    }
}
