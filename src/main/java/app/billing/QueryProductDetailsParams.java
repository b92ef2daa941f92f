/*
 * Holds a product type string fixed at construction, built through
 * QueryProductDetailsParamsBuilder. build refuses a null type and passes itself to the
 * constructor, which reads the type through a static accessor. Changing the builder afterwards
 * therefore leaves params that were already built unchanged.
 */
package app.billing;

public final class QueryProductDetailsParams {
   private final String productType;

   QueryProductDetailsParams(QueryProductDetailsParamsBuilder builder, QueryProductDetailsParamsMarker marker) {
      this.productType = QueryProductDetailsParamsBuilder.getProductType(builder);
   }

   public static QueryProductDetailsParamsBuilder newBuilder() {
      return new QueryProductDetailsParamsBuilder(null);
   }

   public final String getProductType() {
      return this.productType;
   }

   public static class QueryProductDetailsParamsBuilder {
      private String productType;

      QueryProductDetailsParamsBuilder(QueryProductDetailsParamsBuilderMarker builderMarker) {
      }

      static String getProductType(QueryProductDetailsParamsBuilder builder) {
         return builder.productType;
      }

      public final QueryProductDetailsParams build() {
         // The null check in build is the only guard, so every built instance has a non-null
         // product type.
         if (this.productType == null) {
            throw new IllegalArgumentException("Product type must be set");
         } else {
            return new QueryProductDetailsParams(this, null);
         }
      }

      /**
       * Chainable; the last value set before build wins.
       */
      public final QueryProductDetailsParamsBuilder setProductType(String type) {
         this.productType = type;
         return this;
      }
   }
}
