/*
 * Generic interface extending Kotlin's KDeclarationContainer, declaring no members itself.
 */
package app.types;

import kotlin.reflect.KDeclarationContainer;

public interface Keyed < T > extends KDeclarationContainer {
  // marker type
}
