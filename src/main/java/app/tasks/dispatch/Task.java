/*
 * Holds one outcome and a queue of runnables. Each add method wraps its listener in a runnable
 * that checks the outcome and dispatches to an executor, and whenComplete either queues that
 * runnable or runs it at once. settle records the outcome under the lock and then drains the
 * queue, so every runnable runs exactly once, whether it was added before or after settling.
 * continueWithTask chains a new SettableTask through a relay that receives this task once it
 * settles.
 */
package app.tasks.dispatch;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The outcome of asynchronous work. It settles once, with a result, an exception or a cancel;
 * listeners added before or after that are called on their executor, the main thread by default.
 */
public class Task<TResult> {
    /**
     * Runs the command on the calling thread: the one that settled the task, or the one adding a
     * listener to a task that has already settled.
     */
    static final Executor DIRECT = Runnable::run;
    /**
     * Posts to the main looper, so a listener added on the main thread to a settled task runs
     * later, not inside the add call.
     */
    static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;

    public TResult getResult() {
        synchronized (lock) {
            if (exception != null) {
                throw new IllegalStateException(exception);
            }
            return result;
        }
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(MAIN_THREAD, listener);
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        TaskCallbackHolder<TResult> holder = new TaskCallbackHolder<>(listener);
        return whenComplete(() -> {
            if (!canceled && exception == null) executor.execute(new TaskSuccessNotifier(holder, this));
        });
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(MAIN_THREAD, listener);
    }

    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return whenComplete(() -> {
            if (exception != null) executor.execute(() -> listener.onFailure(exception));
        });
    }

    public Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        return whenComplete(() -> {
            if (canceled) executor.execute(listener::onCanceled);
        });
    }

    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Executor executor, Continuation<TResult, TContinuationResult> continuation) {
        SettableTask<TContinuationResult> next = new SettableTask<>();
        OnCompleteListener<TResult> relay = new TaskContinuationRelay<>(executor, continuation, next);
        whenComplete(() -> relay.onComplete(this));
        return next;
    }

    /** Settles the task unless it has settled already, then runs what waited for it. */
    void settle(TResult result, Exception exception, boolean canceled) {
        List<Runnable> waiting;
        synchronized (lock) {
            if (complete) return;
            complete = true;
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
            // The queue is copied and cleared under the lock, so a whenComplete racing with settle
            // either lands in this copy or sees complete and runs its runnable itself.
            waiting = new ArrayList<>(pending);
            pending.clear();
        }
        // The runnables run outside the lock, so DIRECT callbacks that call back into the task, or
        // run long, do not hold it.
        for (Runnable runnable : waiting) runnable.run();
    }

    private Task<TResult> whenComplete(Runnable runnable) {
        synchronized (lock) {
            if (!complete) {
                pending.add(runnable);
                return this;
            }
        }
        runnable.run();
        return this;
    }
}
