/*
 * Signals that an operation finished, without carrying any value with it.
 */
package callback;

public interface VoidOkCallback {
    void onOk();
}
