/*
 * Task has no default executor for this listener, so callers always pass one.
 */
package app.tasks.dispatch;

/** Called when a {@link Task} is canceled. */
public interface OnCanceledListener {
    void onCanceled();
}
