/*
 * Assembles two objects through builder-style calls: one nests an API number and two values read
 * from a result inside a details builder, next to an error code; the other holds only an error
 * code.
 */
package app.billing;

import com.android.billingclient.api.e_2;
import com.google.android.gms.internal.play_billing.c4;
import com.google.android.gms.internal.play_billing.d4;
import com.google.android.gms.internal.play_billing.g4;
import com.google.android.gms.internal.play_billing.h4;
import com.google.android.gms.internal.play_billing.j4;
import com.google.android.gms.internal.play_billing.l4;

public final class ProtoBuilders {
   public static d4 buildResultProto(int apiName, int errorCode, e_2 result) {
      c4 resultBuilder = d4.y();
      j4 detailsBuilder = l4.x();
      // The inner builder is filled before it is set on the outer one, and the outer builder's
      // output is then cast to the return type.
      detailsBuilder.l(result.b());
      detailsBuilder.k(result.a());
      detailsBuilder.m(apiName);
      resultBuilder.k(detailsBuilder);
      resultBuilder.l(errorCode);
      return (d4)resultBuilder.g();
   }

   public static h4 buildCodeProto(int errorCode) {
      g4 codeBuilder = h4.x();
      codeBuilder.k(errorCode);
      return (h4)codeBuilder.g();
   }
}
