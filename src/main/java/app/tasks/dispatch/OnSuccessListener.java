/*
 * A task settled with setResult(null) calls it with null.
 */
package app.tasks.dispatch;

/** Called with the result of a {@link Task} that succeeded. */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
