/*
 * Tracks whether the single premium in-app product is owned by setting IAPManager.iapState and the
 * stored preference flag. init trusts a stored true flag and otherwise calls checkOnline, which
 * rebuilds the IabHelper, waits for asynchronous setup and then queries the inventory.
 * initiatePurchase and the test consume reuse that helper, so checkOnline or consumeTestPurchase
 * has to have created it first. The hosting activity must forward onActivityResult to
 * handleActivityResult for a purchase flow to report back.
 */
package com.mivoza.sandboxzombies;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.mivoza.billingutil.IabHelper;
import com.mivoza.billingutil.IabResult;
import com.mivoza.billingutil.Inventory;
import com.mivoza.billingutil.Purchase;
import com.mivoza.elliotutil.Logger;

import java.util.Calendar;

/**
 * In-app purchase handler for Android
 */
public class AndroidIAPHandler implements IIAPHandler {

    private final Activity androidActivity;

    /**
     * Created by checkOnline, which replaces it on each call, or by consumeTestPurchase when
     * absent; it stays null until one of them runs.
     */
    private IabHelper iabHelper;

    public AndroidIAPHandler(Activity androidActivity) {
        this.androidActivity = androidActivity;
    }

    /**
     * A stored unlock sets UNLOCKED without querying billing; only a missing flag triggers the
     * online check.
     */
    @Override
    public void init(final MenuScreen menuScreen) {
        if (IAPManager.iapInPreferences()){
            IAPManager.iapState = IAPManager.IapState.UNLOCKED;
            Logger.d("AndroidIAPHandler", "SET UNLOCKED DUE TO PREFS");
        }
        else {
            Logger.d("AndroidIAPHandler", "NOT IN PREFS");
            checkOnline();
        }
    }

    /**
     * Product id used for the purchase, the ownership query and the test consume.
     */
    private static final String SKU1CODE = "premium";


    @Override
    public void consumeTestPurchase() {
        Logger.d("AndroidIAPHandler", "consumeTestPurchase " + iabHelper );
        // Without a helper, setup must finish before consuming; a setup failure is reported as
        // NO_INTERNET and nothing is consumed.
        if ( iabHelper == null){
            iabHelper = new IabHelper(androidActivity, IAPManager.generateKey());
            iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        Logger.e("AndroidIAPHandler", "Problem setting up In-app Billing: " + result);
                        IAPManager.iapState = IAPManager.IapState.NO_INTERNET;
                    }
                    else {
                        consume(androidActivity);
                    }
                }
            });
        }
        else consume(androidActivity);
    }

    /**
     * Resets the local unlock first, so the flag and state read LOCKED even if the later query or
     * consume does not complete.
     */
    private void consume(Activity activity) {
        IAPManager.setIapPreferences(false);
        IAPManager.iapState = IAPManager.IapState.LOCKED;

            // The inventory query is started on the UI thread; when the premium purchase is
            // present it is consumed, and the state is set to LOCKED again whatever the consume
            // result.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iabHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                        @Override
                        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                            boolean sku1 = (inv.getPurchase(SKU1CODE) != null);
                            if (sku1) {
                                Purchase purchase = inv.getPurchase(SKU1CODE);
                                iabHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                                    @Override
                                    public void onConsumeFinished(Purchase purchase, IabResult result) {
                                        IAPManager.setIapPreferences(false);
                                        IAPManager.iapState = IAPManager.IapState.LOCKED;
                                        Logger.d("AndroidIAPHandler", "Purchase consumed");
                                    }
                                });
                            }
                        }
                    });

                    }
            });
    }

    /**
     * Outcome mapping: a setup failure, a query failure or any synchronous exception gives
     * NO_INTERNET, an owned premium gives UNLOCKED and stores the flag, otherwise LOCKED. A
     * not-owned result leaves the stored flag as it was.
     */
    @Override
    public void checkOnline() {
            Logger.d("AndroidIAPHandler", "CHECKING ONLINE FOR PURCHASE");
        //Make a nonblocking request to see whether player owns the upgrade
            try {
                // The previous helper is disposed before a new one replaces it, so repeated checks
                // do not keep several connected helpers.
                if (iabHelper != null) iabHelper.dispose();
                iabHelper = new IabHelper(androidActivity, IAPManager.generateKey());
                iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    @Override
                    public void onIabSetupFinished(IabResult result) {
                        if (!result.isSuccess()) {
                            Logger.e("AndroidIAPHandler", "Problem setting up In-app Billing: " + result);
                            IAPManager.iapState = IAPManager.IapState.NO_INTERNET;
                        } else {
                            iabHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                                @Override
                                public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                                    if (result.isSuccess()) {
                                        if (inv.hasPurchase(SKU1CODE)) {
                                            Logger.d("AndroidIAPHandler", "purchaseTime: " + inv.getPurchase(SKU1CODE).getPurchaseTime());
                                            IAPManager.iapState = IAPManager.IapState.UNLOCKED;
                                            Logger.d("AndroidIAPHandler", "ONLINE QUERY RETURNED IAP IS OWNED");
                                            IAPManager.setIapPreferences(true);
                                        } else {
                                            IAPManager.iapState = IAPManager.IapState.LOCKED;
                                            Logger.d("AndroidIAPHandler", "ONLINE QUERY RETURNED IAP IS NOT OWNED");
                                        }
                                    } else {
                                        Logger.e("AndroidIAPHandler", "QUERY FAILED");
                                        IAPManager.iapState = IAPManager.IapState.NO_INTERNET;
                                    }
                                }
                            });
                        }
                    }
                });
            } catch (Exception e) {
                IAPManager.iapState = IAPManager.IapState.NO_INTERNET;
            }
    }

    /**
     * Needs a set-up helper; if iabHelper is null the resulting exception is caught and only
     * logged as failure 0, leaving the state unchanged.
     */
    @Override
    public void initiatePurchase() {
        Logger.d("AndroidIAPHandler", "Attempting to unlock IAP1");

        try {
            // Uses request code 0; the developer payload string combines Build.MODEL with the
            // current second of the minute, 0 to 59.
            iabHelper.launchPurchaseFlow(androidActivity, SKU1CODE, 0, new IabHelper.OnIabPurchaseFinishedListener() {
                @Override
                public void onIabPurchaseFinished(IabResult result,
                                                  Purchase info) {
                    Logger.d("AndroidIAPHandler", "iapPurchase attempt finished");
                    if (result.isFailure()) {
                        Logger.d("AndroidIAPHandler", "IAP Purchase failed: 1");
                         } else {
                        Logger.d("AndroidIAPHandler", "sku code: " + info.getSku());
                        // Only a result for the premium sku unlocks and stores the flag; a failed
                        // result changes nothing.
                        if (info.getSku().equals(SKU1CODE)) {
                            Logger.d("AndroidIAPHandler", "IAP Purchase succeeded");
                            IAPManager.iapState = IAPManager.IapState.UNLOCKED;
                            IAPManager.setIapPreferences(true);
                        }
                    }
                }
            }, "Model: " + Build.MODEL + " Time: " + Calendar.getInstance().get(Calendar.SECOND));
        } catch (Exception e){
            Logger.d("AndroidIAPHandler", "IAP Purchase failed: 0");
            Logger.d("AndroidIAPHandler", e.toString());

        }

    }

    /**
     * Returns false when no helper exists, so the activity can handle the result itself.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return  iabHelper != null && iabHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Restore reuses the online ownership query, so a found purchase unlocks and is stored in
     * preferences.
     */
    @Override
    public void initiateRestore() {
        checkOnline();
    }
}
