/*
 * Reports an exception thrown by the continuation, or a null return, to the relay as a failure.
 * Otherwise it subscribes the relay to all three outcomes of the returned task with DIRECT, so
 * each outcome is forwarded on whichever thread settles that task.
 */
package app.tasks.dispatch;

/**
 * Runs the continuation of a {@link TaskContinuationRelay} on the settled source task and hands the
 * outcome of the task it returns back to the relay.
 */
public final class ContinuationRunnable<TResult, TContinuationResult> implements Runnable {
    public final TaskContinuationRelay<TResult, TContinuationResult> relay;
    public final Task<TResult> task;

    public ContinuationRunnable(TaskContinuationRelay<TResult, TContinuationResult> relay, Task<TResult> task) {
        this.relay = relay;
        this.task = task;
    }

    @Override
    public void run() {
        Task<TContinuationResult> next;
        try {
            next = relay.continuation.then(task);
        } catch (Exception e) {
            relay.onFailure(e);
            return;
        }
        // A null task is reported as a NullPointerException rather than thrown.
        if (next == null) {
            relay.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        next.addOnSuccessListener(Task.DIRECT, relay);
        next.addOnFailureListener(Task.DIRECT, relay);
        next.addOnCanceledListener(Task.DIRECT, relay);
    }
}
