/*
 * Receives a single boolean outcome when an operation reports completion.
 */
package callback;

public interface BoolCompleteCallback {
    void onComplete(boolean result);
}
