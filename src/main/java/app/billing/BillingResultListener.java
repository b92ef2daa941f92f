/*
 * Single-method callback handed one result value through onBillingResult.
 */
package app.billing;

import com.android.billingclient.api.e_2;

public interface BillingResultListener {
   void onBillingResult(e_2 result);
}
