package app.types;

import function.ValueSource;

public interface ValueHolder < V > extends ValueTagged < V >, ValueSource < V > {
  // marker type
}
