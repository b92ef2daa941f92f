package app.types;

/**
 * No member uses R; it only separates Tagged types at compile time.
 */
public interface Tagged<R> {
  // marker type
}
