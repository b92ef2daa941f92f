/*
 * Carries one purchase token for a consume request, built through ConsumeParamsBuilder. build
 * rejects a null token, then writes it into the new instance through the package-private static
 * setter, since the field is private.
 */
package app.billing;

public final class ConsumeParams {
   private String purchaseToken;

   ConsumeParams(ConsumeParamsMarker consumeParamsMarker) {
   }

   /**
    * Each call returns a fresh builder with no token set.
    */
   public static ConsumeParamsBuilder newBuilder() {
      return new ConsumeParamsBuilder(null);
   }

   static void setPurchaseToken(ConsumeParams params, String token) {
      params.purchaseToken = token;
   }

   public String getPurchaseToken() {
      return this.purchaseToken;
   }

   public static final class ConsumeParamsBuilder {
      private String purchaseToken;

      ConsumeParamsBuilder(ConsumeParamsBuilderMarker consumeParamsBuilderMarker) {
      }

      public ConsumeParams build() {
         String purchaseToken = this.purchaseToken;
         // Because a null token throws here, every instance that build returns has a non-null
         // token.
         if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
         } else {
            ConsumeParams consumeParams = new ConsumeParams(null);
            ConsumeParams.setPurchaseToken(consumeParams, purchaseToken);
            return consumeParams;
         }
      }

      /**
       * Chainable; the last token set before build is the one used.
       */
      public ConsumeParamsBuilder setPurchaseToken(String purchaseToken) {
         this.purchaseToken = purchaseToken;
         return this;
      }
   }
}
