/*
 * Reports to its caller, as one boolean, whether an operation succeeded.
 */
package callback;

public interface BoolSuccessCallback {
    void onSuccess(boolean success);
}
