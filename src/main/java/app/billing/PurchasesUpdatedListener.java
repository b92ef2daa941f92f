/*
 * Callback given a result value and a list of Purchase objects when purchases are updated.
 */
package app.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.e_2;

import java.util.List;

public interface PurchasesUpdatedListener {
   void onPurchasesUpdated(e_2 result, List<Purchase> purchases);
}
