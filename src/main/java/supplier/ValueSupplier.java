/*
 * Generic supplier: get returns a value of type T on demand.
 */
package supplier;

public interface ValueSupplier<T> {
    public T get();
}
