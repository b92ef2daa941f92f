/*
 * Generic supplier: get returns a value of type T each time it is called.
 */
package app.provider;

public interface Provider<T> {
    T get();
}
