package app.types;

/**
 * Narrows Tagged to a value type parameter and adds no members.
 */
public interface ValueTagged < V > extends Tagged < V > {
  // marker type
}
