/*
 * Signals success with one int value, which the parameter calls id.
 */
package callback;

public interface IntOkCallback {
    void onOk(int id);
}
