/*
 * When run, cancels a Future that is still running, with interruption, logs a warning and then
 * runs the optional onTimeout callback.
 */
package app.billing;

import java.util.concurrent.Future;

public final class FutureTimeoutTask implements Runnable {
   public final Future future;
   public final Runnable onTimeout;

   public FutureTimeoutTask(Future f, Runnable onTimeout) {
      this.future = f;
      this.onTimeout = onTimeout;
   }

   @Override
   public final void run() {
      Future future = this.future;
      Runnable onTimeout = this.onTimeout;
      // A future that has already finished or been cancelled is left alone, and onTimeout is not
      // run.
      if (!future.isDone() && !future.isCancelled()) {
         future.cancel(true);
         android.util.Log.w("BillingClient", "Async task is taking too long, cancel it!");
         if (onTimeout != null) {
            onTimeout.run();
         }

      }
   }
}
