/*
 * Callback receiving a result value and a list named productDetails.
 */
package app.billing;

import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;

import java.util.List;

public interface ProductDetailsResponseListener {
   void onProductDetailsResponse(e_2 result, List<f_2> productDetails);
}
