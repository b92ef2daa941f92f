/*
 * Joins ValueTagged with Kotlin's Function0, whose invoke returns the V.
 */
package app.types;

import kotlin.jvm.functions.Function0;

public interface ValueHolder < V > extends ValueTagged < V >, Function0 < V > {
  // marker type
}
