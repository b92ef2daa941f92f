/*
 * Callback pair: one method receives a result value when service setup finishes, the other is told
 * the service disconnected.
 */
package app.billing;

import com.android.billingclient.api.e_2;

public interface ServiceConnectionListener {
   void onServiceSetupFinished(e_2 result);

   void onServiceDisconnected();
}
