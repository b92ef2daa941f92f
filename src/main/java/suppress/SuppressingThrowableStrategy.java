/*
 * Records one throwable as suppressed by another after rejecting null for either.
 */
package suppress;

import platform.ThrowableStrategy;

import checks.ParamChecks;

public class SuppressingThrowableStrategy extends ThrowableStrategy {
   @Override
    public void suppress(Throwable cause, Throwable exception) 
   {
      ParamChecks.requireNonNull(cause, "cause");
      ParamChecks.requireNonNull(exception, "exception");
      
      // Throwable.addSuppressed rejects a throwable suppressing itself.
      cause.addSuppressed(exception);
   }
}
