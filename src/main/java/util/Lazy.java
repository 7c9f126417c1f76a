/*
 * Lazy value contract: getValue yields the value, and isInitialized reports whether that has
 * already happened.
 */
package util;

public interface Lazy<T> {
  T getValue();

  boolean isInitialized();
}
