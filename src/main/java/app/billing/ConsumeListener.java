/*
 * Callback given a result value together with a purchase token string.
 */
package app.billing;

import com.android.billingclient.api.e_2;

public interface ConsumeListener {
   void onConsumeResponse(e_2 result, String purchaseToken);
}
