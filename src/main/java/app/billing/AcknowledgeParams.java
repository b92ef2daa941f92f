/*
 * Carries one purchase token for an acknowledge request, built through AcknowledgeParamsBuilder.
 * The builder collects the token and build rejects a missing one. The package-private static
 * setter is how build writes the private field of the new instance.
 */
package app.billing;

public final class AcknowledgeParams {
   private String purchaseToken;

   AcknowledgeParams(AcknowledgeParamsMarker acknowledgeParamsMarker) {
   }

   /**
    * Each call returns a fresh builder with no token set.
    */
   public static AcknowledgeParamsBuilder newBuilder() {
      return new AcknowledgeParamsBuilder(null);
   }

   static void setPurchaseToken(AcknowledgeParams params, String token) {
      params.purchaseToken = token;
   }

   public String getPurchaseToken() {
      return this.purchaseToken;
   }

   public static final class AcknowledgeParamsBuilder {
      private String purchaseToken;

      AcknowledgeParamsBuilder(AcknowledgeParamsBuilderMarker acknowledgeParamsBuilderMarker) {
      }

      public AcknowledgeParams build() {
         String purchaseToken = this.purchaseToken;
         // Because a null token throws here, every instance that build returns has a non-null
         // token.
         if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
         } else {
            AcknowledgeParams acknowledgeParams = new AcknowledgeParams(null);
            AcknowledgeParams.setPurchaseToken(acknowledgeParams, purchaseToken);
            return acknowledgeParams;
         }
      }

      /**
       * Returns the same builder so calls can be chained; calling it again before build replaces
       * the token.
       */
      public AcknowledgeParamsBuilder setPurchaseToken(String token) {
         this.purchaseToken = token;
         return this;
      }
   }
}
