/*
 * Pairs a result value with a raw list of purchases and returns both unchanged; the constructor
 * keeps the references it is given, so a null list stays null.
 */
package app.billing;

import com.android.billingclient.api.e_2;

import java.util.List;

public final class PurchasesResult {
   private final List purchases;
   private final e_2 billingResult;

   public PurchasesResult(e_2 billingResult, List purchases) {
      this.purchases = purchases;
      this.billingResult = billingResult;
   }

   public final e_2 getBillingResult() {
      return this.billingResult;
   }

   public final List getPurchasesList() {
      return this.purchases;
   }
}
