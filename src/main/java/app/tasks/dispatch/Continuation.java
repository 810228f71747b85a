/*
 * The method may throw and must return a task; the runner treats both a thrown exception and a
 * null return as failure.
 */
package app.tasks.dispatch;

/** Turns a settled {@link Task} into the task that the chain goes on with. */
public interface Continuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(Task<TResult> task) throws Exception;
}
