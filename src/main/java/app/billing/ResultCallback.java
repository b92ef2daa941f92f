/*
 * Single-method callback handed one result value through onResult.
 */
package app.billing;

import com.android.billingclient.api.a_2;

public interface ResultCallback {
   void onResult(a_2 result);
}
