/*
 * Lets the implementer produce a T on success, or receive a Throwable on failure.
 */
package callback;

public interface TaskCallback<T> {
    T onSuccess();

    void onFailure(Throwable e);
}
