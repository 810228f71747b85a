/*
 * Receives the stored exception, on the main thread unless another executor is passed.
 */
package app.tasks.dispatch;

/** Called with the exception of a {@link Task} that failed. */
public interface OnFailureListener {
    void onFailure(Exception exception);
}
