package app.types;

public interface Keyed < T > extends Container {
  // marker type
}
