/*
 * In Task, continueWithTask uses it to hand the settled task itself to its relay.
 */
package app.tasks.dispatch;

/** Called when a {@link Task} settles, whichever way. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
